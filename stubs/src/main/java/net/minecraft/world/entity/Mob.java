// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.entity;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class Mob extends LivingEntity {
    private final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final Random random = new Random();
    private LivingEntity target;

    /**
     * Unlike Minecraft's Mob, this constructor registers goals without checking whether the level
     * is client-side.
     */
    protected Mob(EntityType<? extends Mob> type, ServerLevel level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {}

    public GoalSelector getGoalSelector() { return goalSelector; }
    public PathNavigation getNavigation() { return navigation; }
    public Random getRandom() { return random; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }

    public boolean doHurtTarget(LivingEntity target) {
        // Deals only the attack damage attribute; Minecraft's version also adds enchantment
        // bonuses and knockback.
        return target.hurt(new DamageSource(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /** Runs the goals, then walks the path. */
    @Override
    public void tick() {
        super.tick();
        goalSelector.tick();
        navigation.tick();
    }
}
