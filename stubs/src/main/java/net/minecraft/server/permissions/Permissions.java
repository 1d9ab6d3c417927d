// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permission COMMANDS_GAMEMASTER = new Permission(2);

    private Permissions() {}
}
