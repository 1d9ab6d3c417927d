// Stand-in for Fabric Loader's launch of a dedicated server: reads fabric.mod.json, calls the mod's
// entrypoints, starts the stand-in server with one player, Steve, and runs its console.
package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class Launcher {
    private Launcher() {}

    /**
     * Starts the server and ticks it 20 times a second. A console line runs as the server console,
     * an operator; a line that starts with "/" runs as Steve, who is not one.
     */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(args.length > 0 && args[0].equals("client"));
        ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor();
        serverThread.scheduleAtFixedRate(server::tickServer, 50, 50, TimeUnit.MILLISECONDS);
        CommandSourceStack steve = server.getPlayerList().getPlayers().get(0).createCommandSourceStack();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (server.isRunning() && (line = console.readLine()) != null) {
            CommandSourceStack source = line.startsWith("/") ? steve : server.createCommandSourceStack();
            String command = line.startsWith("/") ? line.substring(1) : line;
            serverThread.submit(() -> server.getCommands().performCommand(source, command)).get();
        }
        if (server.isRunning()) serverThread.submit(server::stopServer).get();
        serverThread.shutdownNow();
    }

    /** Calls the entrypoints the way the loader does, then creates the server, its commands and Steve. */
    public static MinecraftServer start(boolean client) throws Exception {
        JsonObject entrypoints = Agent.modJson().getAsJsonObject("entrypoints");
        call(entrypoints, "main", ModInitializer.class, ModInitializer::onInitialize);
        if (client) {
            call(entrypoints, "client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        } else {
            call(entrypoints, "server", DedicatedServerModInitializer.class, DedicatedServerModInitializer::onInitializeServer);
        }
        MinecraftServer server = new MinecraftServer();
        server.loadLevel();
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommands().getDispatcher(), null,
            client ? Commands.CommandSelection.INTEGRATED : Commands.CommandSelection.DEDICATED);
        ServerPlayer steve = new ServerPlayer(server.overworld(), "Steve");
        steve.setPos(0.5, ServerLevel.GROUND_HEIGHT, 0.5);
        server.getPlayerList().placeNewPlayer(steve);
        return server;
    }

    private static <T> void call(JsonObject entrypoints, String key, Class<T> type, Consumer<T> init)
            throws ReflectiveOperationException {
        if (!entrypoints.has(key)) return;
        for (JsonElement name : entrypoints.getAsJsonArray(key)) {
            init.accept(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
        }
    }
}
