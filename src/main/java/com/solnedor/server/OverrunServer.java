package com.solnedor.server;

import com.solnedor.Overrun;
import com.solnedor.threat.ThreatPhase;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.minecraft.server.MinecraftServer;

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
        }

        HordeSpawner.tick(server, currentPhase);
        applyPhaseBasedMobEnhancements(server, currentPhase);
    }

    /**
     * Applies phase-based enhancements to mobs during horde events.
     */
    private static void applyPhaseBasedMobEnhancements(MinecraftServer server, ThreatPhase currentPhase) {
        if (server.getTickCount() % 20 != 0) return;
    }
}
