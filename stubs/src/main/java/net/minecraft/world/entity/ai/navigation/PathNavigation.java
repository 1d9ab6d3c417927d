// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Walks the mob straight toward where it was sent, over flat ground; a solid block stops it. */
public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speed;
    private BlockPos blockedPos;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    public boolean isDone() { return target == null; }
    public void stop() { target = null; }
    public BlockPos getTargetPos() { return target == null ? null : BlockPos.containing(target.x(), target.y(), target.z()); }
    /** The solid block, at the feet or the head, that stopped the last step; null if none did. */
    public BlockPos getBlockedPos() { return blockedPos; }

    public void tick() {
        blockedPos = null;
        if (target == null) return;
        double dx = target.x() - mob.getX();
        double dz = target.z() - mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double step = speed * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        if (distance <= step) {
            mob.setPos(target.x(), mob.getY(), target.z());
            target = null;
            return;
        }
        double x = mob.getX() + dx / distance * step;
        double z = mob.getZ() + dz / distance * step;
        ServerLevel level = mob.level();
        BlockPos feet = BlockPos.containing(x, mob.getY(), z);
        if (level.getBlockState(feet).isSolid()) blockedPos = feet;
        else if (level.getBlockState(feet.above()).isSolid()) blockedPos = feet.above();
        else mob.setPos(x, mob.getY(), z);
    }
}
