// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;

/** A hostile mob; skeletons, spiders, witches and the illagers are plain monsters here. */
public class Monster extends PathfinderMob {
    public Monster(EntityType<? extends Monster> type, ServerLevel level) {
        super(type, level);
    }
}
