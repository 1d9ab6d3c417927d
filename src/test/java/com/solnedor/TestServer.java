package com.solnedor;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.standin.Launcher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/**
 * The mod started once per test JVM the way the loader starts it, since its events and state are
 * static. Everything the server prints is kept, and still shown.
 */
final class TestServer {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    static final MinecraftServer SERVER;
    static final ServerPlayer STEVE;

    static {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                OUTPUT.write(b);
                console.write(b);
            }
        }, true));
        try {
            Files.deleteIfExists(Path.of("config", "overrun.json"));
            SERVER = Launcher.start(false);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        STEVE = SERVER.getPlayerList().getPlayers().get(0);
    }

    private TestServer() {}

    static String output() {
        return OUTPUT.toString(StandardCharsets.UTF_8);
    }

    /** Runs a line as the server console, or as Steve when it starts with "/"; returns what it printed. */
    static String run(String line) {
        int mark = output().length();
        if (line.startsWith("/")) {
            SERVER.getCommands().performCommand(STEVE.createCommandSourceStack(), line.substring(1));
        } else {
            SERVER.getCommands().performCommand(SERVER.createCommandSourceStack(), line);
        }
        return output().substring(mark);
    }

    /** Steps the server; returns what it printed meanwhile. */
    static String tick(int ticks) {
        int mark = output().length();
        for (int i = 0; i < ticks; i++) {
            SERVER.tickServer();
        }
        return output().substring(mark);
    }

    /**
     * A fresh scene: no mobs, Steve whole at the spawn point, the given phase and clock time (a
     * time on day 0 keeps the phase where it is set), evaluated by the phase manager.
     */
    static void reset(int phase, int time) {
        for (Entity entity : level().getAllEntities()) {
            if (!(entity instanceof Player)) entity.discard();
        }
        STEVE.setHealth(STEVE.getMaxHealth());
        STEVE.setPos(0.5, ServerLevel.GROUND_HEIGHT, 0.5);
        run("time set " + time);
        run("overrun phase " + phase);
        tick(2);
    }

    static ServerLevel level() {
        return SERVER.overworld();
    }

    static <T extends Mob> T spawn(EntityType<T> type, double x, double z) {
        T mob = type.create(level(), EntitySpawnReason.EVENT);
        mob.setPos(x, ServerLevel.GROUND_HEIGHT, z);
        level().addFreshEntity(mob);
        return mob;
    }
}
