// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.server.permissions;

/** What a command source may do, from its operator level: 0 for a player who is not an operator. */
public record PermissionSet(int level) {
    public boolean hasPermission(Permission permission) { return level >= permission.level(); }
}
