/*
 * Defines six escalating threat phases and the lookups around them. Each phase carries a number
 * from 1 to 6, a display color, a name, health, damage and speed multipliers, and a night-vision
 * flag. Phases can be found from world age or from number, or stepped to a neighbor. Stepping and
 * lookup assume the numbers run 1 to 6 in declaration order.
 */
package com.solnedor.threat;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public enum ThreatPhase {
    // 6 phases from basic survival to full apocalypse
    PHASE_1(1, 0xFFFFFF, "The Surge", 1.0, 1.0, 1.0, false),
    PHASE_2(2, 0xFFFF00, "The Swarm", 1.2, 1.2, 1.2, false),
    /**
     * Colors are 0xRRGGBB values, and only PHASE_3 and PHASE_4 set night vision.
     */
    PHASE_3(3, 0xFFAA00, "The Breach", 1.5, 1.5, 1.5, true),
    PHASE_4(4, 0xFF5500, "Overrun", 1.8, 1.8, 1.8, true),
    PHASE_5(5, 0x9944FF, "The Cataclysm", 2.2, 2.2, 2.2, false),
    PHASE_6(6, 0xAA0000, "OVERRUN", 2.8, 2.5, 2.5, false);

    private final int phaseNumber;
    private final int color;
    private final String name;
    private final double healthMultiplier;
    private final double damageMultiplier;
    private final double speedMultiplier;
    private final boolean nightVision;

    ThreatPhase(int phaseNumber, int color, String name, double healthMultiplier, double damageMultiplier, double speedMultiplier, boolean nightVision) {
        this.phaseNumber = phaseNumber;
        this.color = color;
        this.name = name;
        this.healthMultiplier = healthMultiplier;
        this.damageMultiplier = damageMultiplier;
        this.speedMultiplier = speedMultiplier;
        this.nightVision = nightVision;
    }

    public int getPhaseNumber() { return phaseNumber; }
    public int getColor() { return color; }
    public String getName() { return name; }

    public double getHealthMultiplier() { return healthMultiplier; }
    public double getDamageMultiplier() { return damageMultiplier; }
    public double getSpeedMultiplier() { return speedMultiplier; }
    public boolean hasNightVision() { return nightVision; }

    public boolean isHostile() { return phaseNumber >= 3; }
    public boolean isAggressive() { return phaseNumber >= 4; }
    public boolean isApocalyptic() { return phaseNumber >= 6; }

    public static ThreatPhase fromWorldAge(long worldAgeTicks) {
        // Days 0-7 map to PHASE_1, 8-20 to PHASE_2, 21-40 to PHASE_3, 41-65 to PHASE_4, 66-75 to
        // PHASE_5, and 76 onward to PHASE_6. For example, 500000 ticks is day 20, which is PHASE_2.
        long worldAgeDays = worldAgeTicks / 24000;

        // Thresholds are tested from highest down, so the first match wins. The argument is in
        // ticks, and a negative age yields PHASE_1.
        if (worldAgeDays >= 76) return PHASE_6;
        if (worldAgeDays >= 66) return PHASE_5;
        if (worldAgeDays >= 41) return PHASE_4;
        if (worldAgeDays >= 21) return PHASE_3;
        if (worldAgeDays >= 8) return PHASE_2;
        return PHASE_1;
    }

    public static ThreatPhase fromNumber(int phaseNumber) {
        for (ThreatPhase phase : values()) {
            if (phase.phaseNumber == phaseNumber) {
                return phase;
            }
        }
        // A number outside 1 to 6, such as 0 or 7, falls back to PHASE_1.
        return PHASE_1;
    }

    public static ThreatPhase getNext(ThreatPhase current) {
        int next = current.phaseNumber + 1;
        // PHASE_6 has no successor and returns itself, just as getPrevious keeps PHASE_1.
        if (next > values().length) return current;
        return fromNumber(next);
    }

    public static ThreatPhase getPrevious(ThreatPhase current) {
        int prev = current.phaseNumber - 1;
        if (prev < 1) return current;
        return fromNumber(prev);
    }

    public Identifier getId() {
        return Identifier.fromNamespaceAndPath("overrun", "phase_" + phaseNumber);
    }

    public String getDisplayName() {
        return name;
    }

    public String getFormattedName() {
        return String.format("Phase %d: %s", phaseNumber, name);
    }

    public float getProgress() {
        // Phases are spread evenly over 0 to 1: PHASE_1 is 0, PHASE_3 is 0.4 and PHASE_6 is 1.
        return (float) (phaseNumber - 1) / (values().length - 1);
    }

    public double getScaledMultiplier() {
        // Only the health multiplier is clamped to 1 to 10. Every declared value already lies
        // inside that range, so it comes back unchanged.
        return Mth.clamp(healthMultiplier, 1.0, 10.0);
    }
}
