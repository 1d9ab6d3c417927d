// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.item;

public final class Items {
    public static final Item BOW = new Item();

    private Items() {}
}
