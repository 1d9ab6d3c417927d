package com.solnedor.server;

import com.solnedor.Overrun;
import com.solnedor.threat.ThreatPhase;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Overrun Server Initializer
 *
 * This class handles server-side logic for the Overrun mod on a dedicated server.
 */
public class OverrunServer implements DedicatedServerModInitializer {

    @Override
    public void onInitializeServer() {
        Overrun.LOGGER.info("Overrun server initializer starting...");
        Overrun.LOGGER.info("Overrun server initializer complete.");
    }

    /**
     * Server tick callback.
     * Updates the threat phase and handles horde spawning.
     */
    public static void onServerTick(MinecraftServer server) {
        // The manager updates first, so the phase and horde flag read below reflect this tick.
        Overrun.threatPhaseManager.tick(server);

        ThreatPhase currentPhase = Overrun.threatPhaseManager.getCurrentPhase();
        boolean isHordeActive = Overrun.threatPhaseManager.isHordeActive();

        // Outside the horde window the spawner is not called, so its timer does not advance
        // either.
        if (!isHordeActive) return;

        if (Overrun.CONFIG.enable_block_breaking && currentPhase.getPhaseNumber() >= 3) {
            breakBlocksInWay(server.overworld());
        }

        HordeSpawner.tick(server, currentPhase);
        applyPhaseBasedMobEnhancements(server, currentPhase);
    }

    /**
     * Each hostile mob chasing a player breaks the solid block one step toward that player at its
     * head height, unless the block's id is in protected_blocks.
     */
    private static void breakBlocksInWay(ServerLevel world) {
        for (Entity entity : world.getAllEntities()) {
            if (!(entity instanceof Monster mob) || !(mob.getTarget() instanceof Player target)) continue;
            double dx = target.getX() - mob.getX();
            double dz = target.getZ() - mob.getZ();
            double distance = Math.sqrt(dx * dx + dz * dz);
            if (distance < 1) continue;
            BlockPos pos = BlockPos.containing(mob.getX() + dx / distance, mob.getEyeY(), mob.getZ() + dz / distance);
            BlockState state = world.getBlockState(pos);
            String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
            if (state.isSolid() && !Overrun.CONFIG.protected_blocks.contains(id)) {
                world.destroyBlock(pos, true);
            }
        }
    }

    /**
     * Applies phase-based enhancements to mobs during horde events.
     */
    private static void applyPhaseBasedMobEnhancements(MinecraftServer server, ThreatPhase currentPhase) {
        if (server.getTickCount() % 20 != 0) return;
    }
}
