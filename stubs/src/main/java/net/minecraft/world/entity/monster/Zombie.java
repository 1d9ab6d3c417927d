// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, ServerLevel level) {
        super(type, level);
    }
}
