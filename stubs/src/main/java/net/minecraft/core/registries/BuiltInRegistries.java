// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    static {
        // Reading a field loads each class, whose constants fill the registries.
        Object[] bootstrap = {Blocks.AIR, EntityType.ZOMBIE};
    }

    private BuiltInRegistries() {}
}
