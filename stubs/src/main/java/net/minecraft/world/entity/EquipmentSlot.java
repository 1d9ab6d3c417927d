// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND
}
