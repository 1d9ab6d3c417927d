package com.solnedor.ai.goal;

import com.solnedor.Overrun;
import com.solnedor.threat.ThreatPhase;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/**
 * Phase-based melee attack goal for zombies.
 * Makes zombies more aggressive in attacks as the threat phase progresses.
 */
public class PhaseBasedMeleeGoal extends MeleeAttackGoal {
    private final PathfinderMob mob;
    private final double baseAttackSpeed;

    public PhaseBasedMeleeGoal(PathfinderMob mob, double speed, boolean followTarget) {
        super(mob, speed, followTarget);
        this.mob = mob;
        this.baseAttackSpeed = mob.getAttribute(Attributes.ATTACK_SPEED).getBaseValue();
    }

    /**
     * Below phase 2 this goal never starts, whatever the target.
     */
    @Override
    public boolean canUse() {
        ThreatPhase currentPhase = Overrun.threatPhaseManager.getCurrentPhase();
        
        // Only allow melee attacks in phase 2+
        if (currentPhase.getPhaseNumber() < 2) {
            return false;
        }

        return super.canUse();
    }

    @Override
    public void tick() {
        super.tick();
        
        ThreatPhase currentPhase = Overrun.threatPhaseManager.getCurrentPhase();
        
        // In higher phases, increase attack speed
        if (currentPhase.getPhaseNumber() >= 3) {
            double speedMultiplier = currentPhase.getSpeedMultiplier();
            mob.getAttribute(Attributes.ATTACK_SPEED).setBaseValue(baseAttackSpeed * speedMultiplier);
        }
    }
}
