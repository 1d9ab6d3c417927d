// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
}
