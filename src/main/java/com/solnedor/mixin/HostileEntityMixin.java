package com.solnedor.mixin;

import com.solnedor.Overrun;
import com.solnedor.ai.goal.PhaseBasedMeleeGoal;
import com.solnedor.ai.goal.PhaseBasedTargetGoal;
import com.solnedor.ai.goal.PhaseBasedWanderGoal;
import com.solnedor.threat.ThreatPhase;

import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Unified mixin for all hostile/monster entities.
 * Applies base AI goals:
 * - BreakDoorGoal during hordes or from phase 2 onwards
 * - Player targeting via PhaseBasedTargetGoal
 * - Phase-based melee and wandering for zombies
 */
@Mixin(Monster.class)
public abstract class HostileEntityMixin {
    
    /**
     * Register common AI goals for all hostile entities.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void onRegisterGoals(CallbackInfo info) {
        // Monster declares no registerGoals of its own, so this runs at the end of its
        // constructor, after the mob's own goals; the phase and horde state are sampled once at
        // spawn. A mob created before phase 2 and outside a horde never gains door
        // breaking later.
        Monster monster = (Monster) (Object) this;
        GoalSelector goalSelector = monster.getGoalSelector();
        // A failure in either goal below is only logged, and the other goal is still added.
        if (goalSelector != null) {
            // Add BreakDoorGoal for all hostile entities (priority 1, high)
            try {
                ThreatPhase currentPhase = Overrun.threatPhaseManager.getCurrentPhase();
                if (Overrun.threatPhaseManager.isHordeActive() || currentPhase.getPhaseNumber() >= 2) {
                    // The predicate always returns true, so door breaking is allowed on every
                    // difficulty.
                    goalSelector.addGoal(1, new BreakDoorGoal(monster, 14, difficulty -> true));
                }
            } catch (Exception e) {
                Overrun.LOGGER.warn("Failed to add BreakDoorGoal: {}", e.getMessage());
            }
            
            // Add player targeting goal for all hostile entities (priority 2)
            try {
                // Priority 2 ranks below door breaking, because lower numbers run first.
                goalSelector.addGoal(2, new PhaseBasedTargetGoal(monster, Player.class, 1.0f));
            } catch (Exception e) {
                Overrun.LOGGER.warn("Failed to add PhaseBasedTargetGoal: {}", e.getMessage());
            }

            // Zombies fight and roam by phase
            if (monster instanceof Zombie zombie) {
                goalSelector.addGoal(3, new PhaseBasedMeleeGoal(zombie, 1.0, false));
                goalSelector.addGoal(7, new PhaseBasedWanderGoal(zombie, 1.0, 120));
            }
        }
    }
}
