package com.solnedor.mixin;

import com.solnedor.Overrun;
import com.solnedor.threat.ThreatPhase;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Creeper.class)
public abstract class CreeperEntityMixin {
    /**
     * Fields added to every Creeper, so each creeper keeps its own breach state. isBreachTargeted is
     * cleared when the cooldown runs out, so the creeper then looks for a wall again.
     */
    private boolean isBreachTargeted = false;
    private int breachCooldown = 0;

    /**
     * Runs at the start of every creeper tick, before the vanilla tick logic.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void onCreeperTick(CallbackInfo info) {
        Creeper creeper = (Creeper)(Object)this;
        ThreatPhase phase = Overrun.threatPhaseManager.getCurrentPhase();

        // Breach AI only active from phase 3 onwards
        if (phase.getPhaseNumber() < 3) {
            return;
        }

        // Only during active hordes for aggressive breaching
        if (!Overrun.threatPhaseManager.isHordeActive()) {
            return;
        }

        // Check if AI breaching is enabled
        if (!Overrun.CONFIG.creeper_wall_breach_ai) {
            return;
        }

        // Count down cooldown
        if (breachCooldown > 0) {
            // The cooldown only counts down while the checks above pass, so it pauses outside
            // hordes or below phase 3.
            breachCooldown--;
            if (breachCooldown == 0) {
                isBreachTargeted = false;
            }
            return;
        }

        // Look for nearby walls to breach
        if (!isBreachTargeted) {
            findAndTargetWall(creeper);
        }
    }

    /**
     * Find nearby walls and target them for breaching
     */
    private void findAndTargetWall(Creeper creeper) {
        // Check surrounding blocks
        for (int x = -5; x <= 5; x++) {
            // Scans 11 x 4 x 11 = 484 positions from the creeper's feet up, so the ground below
            // is never taken for a wall; the first match in x, y, z loop order wins, not the
            // nearest one.
            for (int y = 0; y <= 3; y++) {
                for (int z = -5; z <= 5; z++) {
                    BlockPos targetPos = creeper.blockPosition().offset(x, y, z);
                    BlockState state = creeper.level().getBlockState(targetPos);

                    // Check if this block looks like part of a wall
                    if (isBreakableWallBlock(state)) {
                        // Skip blocks from the protected list
                        if (!isProtectedBlock(state)) {
                            // Walk straight towards the block's center
                            creeper.getNavigation().moveTo(
                                    targetPos.getX() + 0.5,
                                    targetPos.getY(),
                                    targetPos.getZ() + 0.5,
                                    1.2 // Movement speed multiplier
                            );

                            isBreachTargeted = true;
                            // 200 ticks, which is 10 seconds at 20 ticks per second.
                            breachCooldown = 200; // 10 second cooldown
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Check if a block looks like a wall block that can be broken
     */
    private boolean isBreakableWallBlock(BlockState state) {
        // Vanilla blocks that look like walls
        String descriptionId = state.getBlock().getDescriptionId();
        // Matches substrings of the translation key, so any block whose key contains one of these
        // words qualifies.
        return descriptionId.contains("stone") ||
                descriptionId.contains("wood") ||
                descriptionId.contains("planks") ||
                descriptionId.contains("brick") ||
                descriptionId.contains("cobble");
    }

    /**
     * Check if a block is in the protected list
     */
    private boolean isProtectedBlock(BlockState state) {
        String descriptionId = state.getBlock().getDescriptionId();

        // Match against the block ids from config, without the vanilla namespace
        for (String protectedBlock : Overrun.CONFIG.protected_blocks) {
            // The "minecraft:" prefix is stripped, another namespace's colon becomes the key's dot,
            // and the match is by substring, so "obsidian" also matches a key containing
            // "crying_obsidian".
            if (descriptionId.contains(protectedBlock.replace("minecraft:", "").replace(':', '.'))) {
                return true;
            }
        }

        return false;
    }
}
