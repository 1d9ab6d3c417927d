// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;

public class Creeper extends Monster {
    public Creeper(EntityType<? extends Creeper> type, ServerLevel level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
    }
}
