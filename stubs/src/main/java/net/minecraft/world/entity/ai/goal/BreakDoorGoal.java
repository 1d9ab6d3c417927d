// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;

/** Breaks a door that stops the mob's walk, after doorBreakTime ticks of hitting it. */
public class BreakDoorGoal extends Goal {
    private final Mob mob;
    private final int doorBreakTime;
    private final Predicate<Difficulty> validDifficulties;
    private BlockPos doorPos;
    private int breakTime;

    public BreakDoorGoal(Mob mob, int doorBreakTime, Predicate<Difficulty> validDifficulties) {
        this.mob = mob;
        this.doorBreakTime = doorBreakTime;
        this.validDifficulties = validDifficulties;
    }

    @Override
    public boolean canUse() {
        doorPos = mob.getNavigation().getBlockedPos();
        // Unlike Minecraft, there is no mob-griefing rule check and no check that the door is
        // closed; any block whose id ends in _door counts.
        return isDoor(doorPos) && validDifficulties.test(mob.level().getDifficulty());
    }

    @Override
    public boolean canContinueToUse() { return breakTime < doorBreakTime && isDoor(doorPos); }

    @Override
    public void start() { breakTime = 0; }

    @Override
    public void tick() {
        if (++breakTime == doorBreakTime) mob.level().destroyBlock(doorPos, true);
    }

    private boolean isDoor(BlockPos pos) {
        return pos != null && mob.level().getBlockState(pos).getBlock().getDescriptionId().endsWith("_door");
    }
}
