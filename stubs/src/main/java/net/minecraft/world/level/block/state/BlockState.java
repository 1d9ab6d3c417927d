// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;
    private final boolean solid;
    private final int lightEmission;

    public BlockState(Block block, boolean solid, int lightEmission) {
        this.block = block;
        this.solid = solid;
        this.lightEmission = lightEmission;
    }

    public Block getBlock() { return block; }
    public boolean isAir() { return block == Blocks.AIR; }
    /**
     * Fixed at construction here; Minecraft's version derives it from the block's collision shape.
     */
    public boolean isSolid() { return solid; }
    public int getLightEmission() { return lightEmission; }
}
