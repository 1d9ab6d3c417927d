/*
 * Holds a server's live threat state: current phase, an escalation lock, the horde flag, a day
 * count and per-player threat totals. tick reads the overworld clock on every second call, sets
 * the horde flag from the configured window and raises the phase to match world age, broadcasting
 * each rise. tick never lowers the phase, while setPhase assigns directly and setWorldAgeDays
 * ignores the lock.
 */
package com.solnedor.threat;

import com.solnedor.Overrun;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class ThreatPhaseManager {
    private ThreatPhase currentPhase = ThreatPhase.PHASE_1;
    /**
     * When true, tick leaves the phase alone, but the setters still apply.
     */
    private boolean phaseLocked = false;
    private boolean hordeActive = false;
    private long worldAgeDays = 1;
    private int tickSkipCounter = 0;

    public void init() {
        Overrun.LOGGER.info("ThreatPhaseManager initialized.");
    }

    /**
     * Called every server tick. Updates horde activity and checks for phase escalation.
     */
    public void tick(MinecraftServer server) {
        ServerLevel overWorld = server.overworld();
        if (overWorld == null) return;

        tickSkipCounter++;
        // Work runs on every second call, so the horde flag and phase can lag by a tick.
        if (tickSkipCounter < 2) return;
        tickSkipCounter = 0;

        long dayTime = overWorld.getOverworldClockTime();
        long dayOfCycle = dayTime % 24000;

        // The window is [start, end) within one day. With start 13000 and end 23000, a clock of
        // 61000 gives 13000, which is active. An end at or before start never activates.
        hordeActive = dayOfCycle >= Overrun.CONFIG.horde_start_time &&
                     dayOfCycle < Overrun.CONFIG.horde_end_time;

        long worldDays = dayTime / 24000;
        // Day 0 is reported as 1, and the phase lookup below uses raw ticks rather than this
        // value.
        worldAgeDays = Math.max(1, worldDays);

        ThreatPhase newPhase = ThreatPhase.fromWorldAge(dayTime);
        // Only upward moves apply here. A phase set above the world age is kept, while one set
        // lower is raised again on the next run unless locked.
        if (newPhase.getPhaseNumber() > currentPhase.getPhaseNumber() && !phaseLocked) {
            ThreatPhase oldPhase = currentPhase;
            currentPhase = newPhase;

            Overrun.LOGGER.info("[Overrun] Phase escalated: {} -> {} (Day {})",
                oldPhase.getName(), newPhase.getName(), worldDays);

            String msg = String.format("[Overrun] Threat phase escalated: %s!", newPhase.getName());
            try {
                server.getPlayerList().broadcastSystemMessage(
                    Component.literal(msg).withStyle(getPhaseFormatting(newPhase)), false);
            } catch (Exception e) {
                Overrun.LOGGER.warn("Failed to broadcast phase escalation message: {}", e.getMessage());
            }
        }
    }

    public void setPhase(ThreatPhase phase, MinecraftServer server) {
        this.currentPhase = phase;
    }

    public void setPhase(int phaseNumber, MinecraftServer server) {
        this.currentPhase = ThreatPhase.fromNumber(phaseNumber);
    }

    public void setWorldAgeDays(long days) {
        this.worldAgeDays = Math.max(1, days);
        long dayTime = worldAgeDays * 24000;
        this.currentPhase = ThreatPhase.fromWorldAge(dayTime);
    }

    public ThreatPhase getCurrentPhase() { return currentPhase; }

    public boolean isHordeActive() { return hordeActive; }

    public boolean isPhaseLocked() { return phaseLocked; }

    public void setPhaseLocked(boolean locked) { this.phaseLocked = locked; }

    public long getWorldAgeDays() { return worldAgeDays; }

    private ChatFormatting getPhaseFormatting(ThreatPhase phase) {
        return switch (phase) {
            case PHASE_2 -> ChatFormatting.YELLOW;
            case PHASE_3 -> ChatFormatting.GOLD;
            case PHASE_4 -> ChatFormatting.RED;
            case PHASE_5 -> ChatFormatting.LIGHT_PURPLE;
            case PHASE_6 -> ChatFormatting.DARK_RED;
            default -> ChatFormatting.GREEN;
        };
    }

    public float getPhaseProgress() {
        int interval = Overrun.CONFIG.threat_scaling_interval_days;
        // interval must be positive, because modulo by zero throws ArithmeticException. With
        // interval 7 on day 10 this returns 3/7, about 0.43.
        return Math.min(1.0f, (float)(worldAgeDays % interval) / interval);
    }

    private final Map<UUID, Integer> playerThreatLevels = new HashMap<>();

    public void addPlayerThreatLevel(UUID playerId, int amount) {
        // Adds to an existing total or starts a new one. Absent players read as 0, and reset
        // removes the entry.
        playerThreatLevels.merge(playerId, amount, Integer::sum);
    }

    public int getPlayerThreatLevel(UUID playerId) {
        return playerThreatLevels.getOrDefault(playerId, 0);
    }

    public void resetPlayerThreatLevel(UUID playerId) {
        playerThreatLevels.remove(playerId);
    }

    public int getTicksInPhase() {
        return 0;
    }
}
