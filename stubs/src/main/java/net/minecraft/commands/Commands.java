// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

/** The server's command dispatcher, holding the vanilla "time set" and "stop" for operators. */
public class Commands {
    private static final Predicate<CommandSourceStack> OPERATOR =
        source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(literal("time")
            .requires(OPERATOR)
            .then(literal("set").then(argument("time", IntegerArgumentType.integer(0)).executes(ctx -> {
                int time = IntegerArgumentType.getInteger(ctx, "time");
                ctx.getSource().getServer().overworld().setOverworldClockTime(time);
                ctx.getSource().sendSuccess(() -> Component.literal("Set the time to " + time), true);
                return 1;
            }))));
        // Operator level 2 is enough here, while vanilla's stop needs level 4.
        dispatcher.register(literal("stop")
            .requires(OPERATOR)
            .executes(ctx -> {
                ctx.getSource().getServer().stopServer();
                return 1;
            }));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs one typed line; a line that does not parse gets the parser's error as feedback. */
    public void performCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    public enum CommandSelection {
        DEDICATED, INTEGRATED
    }
}
