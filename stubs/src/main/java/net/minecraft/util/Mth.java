// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }

    public static double clamp(double value, double min, double max) { return Math.max(min, Math.min(max, value)); }

    public static int floor(double value) { return (int) Math.floor(value); }
}
