// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED, GOLD, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW
}
