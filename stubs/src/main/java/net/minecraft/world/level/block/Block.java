// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String descriptionId;
    private final BlockState defaultState;

    public Block(String descriptionId, boolean solid, int lightEmission) {
        this.descriptionId = descriptionId;
        this.defaultState = new BlockState(this, solid, lightEmission);
    }

    public String getDescriptionId() { return descriptionId; }

    public BlockState defaultBlockState() { return defaultState; }
}
