// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A dedicated server with one world, the overworld. */
public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");

    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private ServerLevel overworld;
    private int tickCount;
    private boolean running = true;

    public void loadLevel() {
        LOGGER.info("Preparing level \"world\"");
        overworld = new ServerLevel(this);
    }

    public void stopServer() {
        LOGGER.info("Stopping server");
        running = false;
    }

    /** One game tick: the world's clock and entities, then the end-of-tick event. */
    public void tickServer() {
        tickCount++;
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public boolean isRunning() { return running; }
    public int getTickCount() { return tickCount; }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, "Server", 4); }
}
