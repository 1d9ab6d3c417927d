// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.server.permissions;

/** A permission held from the given operator level up. */
public record Permission(int level) {
}
