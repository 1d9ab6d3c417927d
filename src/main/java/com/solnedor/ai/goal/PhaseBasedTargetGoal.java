package com.solnedor.ai.goal;

import com.solnedor.Overrun;
import com.solnedor.threat.ThreatPhase;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Custom target goal for finding and targeting entities based on threat phase.
 * In higher phases, zombies have better target detection range.
 */
public class PhaseBasedTargetGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> targetClass;
    private LivingEntity target;
    /**
     * Compared with nextDouble() in [0, 1): 0 never accepts a non-player, 1 always does.
     */
    private final float probability; // Chance to acquire a non-player target
    
    public PhaseBasedTargetGoal(Mob mob, Class<? extends LivingEntity> targetClass, float probability) {
        this.mob = mob;
        this.targetClass = targetClass;
        this.probability = probability;
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        // Never replaces an existing target, including one set by other goals.
        if (mob.getTarget() != null) {
            return false; // Already has target
        }

        ThreatPhase currentPhase = Overrun.threatPhaseManager.getCurrentPhase();
        
        // Calculate search radius based on phase
        double searchRadius = getSearchDistance(currentPhase);
        
        // Find nearby living candidates of the target class
        List<? extends LivingEntity> possibleTargets = mob.level().getEntitiesOfClass(
            targetClass,
            mob.getBoundingBox().inflate(searchRadius),
            e -> e != mob && e.isAlive()
        );

        if (possibleTargets.isEmpty()) {
            return false;
        }

        // Sort by distance and pick closest
        possibleTargets.sort((a, b) -> Double.compare(
            mob.distanceToSqr(a),
            mob.distanceToSqr(b)
        ));

        // The list is non-empty here, so this is the nearest candidate.
        this.target = possibleTargets.get(0);
        
        // Players are always targeted; other entities only by probability
        if (this.target instanceof Player) {
            return true;
        }

        return this.target != null && mob.getRandom().nextDouble() < this.probability;
    }

    @Override
    public boolean canContinueToUse() {
        if (this.target == null || !this.target.isAlive()) {
            return false;
        }

        ThreatPhase currentPhase = Overrun.threatPhaseManager.getCurrentPhase();
        double searchRadius = getSearchDistance(currentPhase);
        
        // Don't de-aggro if target is still within search radius
        double distanceSqr = mob.distanceToSqr(this.target);
        return distanceSqr <= (searchRadius * searchRadius);
    }

    @Override
    public void start() {
        mob.setTarget(this.target);
        super.start();
    }

    @Override
    public void stop() {
        this.target = null;
        mob.setTarget(null);
        super.stop();
    }

    /**
     * Radius in blocks for both acquiring and keeping a target. Any phase not listed gets the
     * phase 1 value.
     */
    private double getSearchDistance(ThreatPhase phase) {
        // Increase search distance with each phase
        switch (phase) {
            case PHASE_1 -> { return 16.0; }
            case PHASE_2 -> { return 24.0; }
            case PHASE_3 -> { return 32.0; }
            case PHASE_4 -> { return 48.0; }
            case PHASE_5 -> { return 64.0; }
            case PHASE_6 -> { return 96.0; }
            default -> { return 16.0; }
        }
    }
}
