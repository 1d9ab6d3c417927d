// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;

/** Who runs a command: the server console (operator level 4) or a player. Feedback goes to the console. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final String name;
    private final PermissionSet permissions;

    public CommandSourceStack(MinecraftServer server, String name, int permissionLevel) {
        this.server = server;
        this.name = name;
        this.permissions = new PermissionSet(permissionLevel);
    }

    public MinecraftServer getServer() { return server; }
    public PermissionSet permissions() { return permissions; }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        System.out.println("[-> " + name + "] " + message.get());
    }

    public void sendFailure(Component message) {
        System.out.println("[-> " + name + "] " + message.withStyle(ChatFormatting.RED));
    }
}
