// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;

public class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, ServerLevel level) {
        super(type, level);
    }
}
