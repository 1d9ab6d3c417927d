package com.solnedor.ai.goal;

import com.solnedor.Overrun;
import com.solnedor.threat.ThreatPhase;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.phys.Vec3;

/**
 * Phase-based wandering AI for zombies.
 * Zombies wander over a wider range in aggressive phases.
 */
public class PhaseBasedWanderGoal extends RandomStrollGoal {
    private final PathfinderMob mob;

    public PhaseBasedWanderGoal(PathfinderMob mob, double speed, int chance) {
        super(mob, speed, chance);
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        ThreatPhase currentPhase = Overrun.threatPhaseManager.getCurrentPhase();
        
        if (currentPhase.getPhaseNumber() < 2) {
            return super.canUse();
        }
        
        if (mob.getRandom().nextInt(20) == 0) {
            return super.canUse();
        }
        
        return super.canUse();
    }

    @Override
    protected Vec3 getPosition() {
        ThreatPhase currentPhase = Overrun.threatPhaseManager.getCurrentPhase();
        
        // In higher phases, zombies explore more widely
        double speedMultiplier = currentPhase.getSpeedMultiplier();
        if (currentPhase.isAggressive()) {
            // Increase wander range, scaled by the phase speed multiplier
            wantedX = mob.getX() + (mob.getRandom().nextDouble() - 0.5) * 32.0 * speedMultiplier;
            wantedY = mob.getY() + (mob.getRandom().nextDouble() - 0.5) * 16.0 * speedMultiplier;
            wantedZ = mob.getZ() + (mob.getRandom().nextDouble() - 0.5) * 32.0 * speedMultiplier;
            return new Vec3(wantedX, wantedY, wantedZ);
        }
        
        // Default wandering behavior for non-aggressive phases
        return super.getPosition();
    }
}
