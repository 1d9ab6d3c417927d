// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** The blocks of the flat world and what is built on it, in the block registry. */
public final class Blocks {
    public static final Block AIR = register("air", false, 0);
    public static final Block GRASS_BLOCK = register("grass_block", true, 0);
    public static final Block STONE = register("stone", true, 0);
    public static final Block OBSIDIAN = register("obsidian", true, 0);
    public static final Block OAK_DOOR = register("oak_door", true, 0);
    public static final Block TORCH = register("torch", false, 14);

    private Blocks() {}

    private static Block register(String path, boolean solid, int lightEmission) {
        return BuiltInRegistries.BLOCK.register(Identifier.fromNamespaceAndPath("minecraft", path),
            new Block("block.minecraft." + path, solid, lightEmission));
    }
}
