/*
 * Checks the mod from start-up through its commands against the one shared TestServer. Some tests
 * only read what start-up printed or wrote to config/overrun.json. Others reset a scene with
 * TestServer.reset, then set the clock, tick or run console commands, and check the printed text,
 * the phase held by Overrun.threatPhaseManager and the spawned mobs. Tests that change the saved
 * config restore it in finally, because later tests read the same file and Overrun.CONFIG. The
 * day-to-phase mapping of ThreatPhase.fromWorldAge is checked directly, without ticking the
 * server.
 */
package com.solnedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnedor.threat.ThreatPhase;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 9: start, server lifecycle, phases, hordes and the /overrun commands. */
class ServerJobsTest {
    /**
     * The path is relative to the working directory. It is the same file that TestServer deletes
     * before start-up, so the mod writes its defaults there.
     */
    private static final Path CONFIG = Path.of("config", "overrun.json");

    @Test
    void startRunsTheEntrypointsAndWritesTheDefaultConfig() throws IOException {
        String output = TestServer.output();
        assertTrue(output.contains("Overrun mod initialized successfully!"), output);
        assertTrue(output.contains("Overrun server initializer complete."), output);
        // These keys show the defaults were written, since no file existed before start-up.
        assertTrue(Files.readString(CONFIG).contains("\"horde_start_time\": 13000"));
        assertTrue(Files.readString(CONFIG).contains("\"enableThreatPhases\": true"));
    }

    @Test
    void serverStartAndStopAreLogged() {
        assertTrue(TestServer.output().contains("Server starting - initializing Overrun threat phase system"));
        assertTrue(TestServer.run("stop").contains("Server stopping - cleaning up Overrun threat phase system"));
    }

    @Test
    void phaseRisesWithTheDayAndIsAnnouncedToPlayersInItsColour() {
        TestServer.reset(1, 0);
        // 21 * 24000 is the first tick of day 21, the first day of phase 3 in
        // dayThresholdsPickThePhase, and the two ticks let the manager read the new clock.
        String output = TestServer.run("time set " + 21 * 24000) + TestServer.tick(2);
        assertTrue(output.contains("[-> Steve] [gold] [Overrun] Threat phase escalated: The Breach!"), output);
        assertEquals(ThreatPhase.PHASE_3, Overrun.threatPhaseManager.getCurrentPhase());
    }

    @Test
    void hordeWavesSpawnBuffedMobsBehindSteveOnlyInsideTheWindow() {
        // Time 1000 lies outside the horde window, so after 400 ticks the level must hold only
        // Steve.
        TestServer.reset(4, 1000);
        TestServer.tick(400);
        assertEquals(1, count(TestServer.level().getAllEntities()), "only Steve outside the horde window");

        TestServer.reset(4, 13000);
        // seen makes each mob get checked once, on the tick it first appears, and never on later
        // ticks.
        Set<Entity> seen = new HashSet<>();
        boolean skeleton = false;
        for (int i = 0; i < 4000 && !skeleton; i++) {
            TestServer.tick(1);
            for (Entity entity : TestServer.level().getAllEntities()) {
                if (entity == TestServer.STEVE || !seen.add(entity)) continue;
                Mob mob = (Mob) entity;
                double distance = Math.sqrt(mob.distanceToSqr(TestServer.STEVE));
                assertTrue(distance >= 16 && distance < 80, "spawned " + distance + " blocks away");
                // reset leaves Steve facing south, so a spawn behind him has a smaller z.
                assertTrue(mob.getZ() < TestServer.STEVE.getZ(), "behind Steve, who faces south");
                // 20 * 1.8 = 36: every mob in these waves is expected to start from 20 health,
                // scaled by 1.8, and to spawn at full health.
                assertEquals(20 * 1.8, mob.getMaxHealth(), 1e-4);
                assertEquals(mob.getMaxHealth(), mob.getHealth());
                boolean isSkeleton = "skeleton".equals(BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getPath());
                skeleton |= isSkeleton;
                if (isSkeleton) assertEquals(Items.BOW, mob.getItemBySlot(EquipmentSlot.MAINHAND).getItem());
                else assertNull(mob.getItemBySlot(EquipmentSlot.MAINHAND));
            }
        }
        assertTrue(skeleton, "some wave held a skeleton");
    }

    @Test
    void phaseCommandSetsThePhase() {
        TestServer.reset(1, 0);
        assertTrue(TestServer.run("overrun phase 4").contains("[-> Server] [dark_red] Overrun phase set to Phase 4: Overrun"));
        assertEquals(ThreatPhase.PHASE_4, Overrun.threatPhaseManager.getCurrentPhase());
    }

    @Test
    void setdayCommandSetsThePhaseOfThatDay() {
        TestServer.reset(1, 0);
        // Day 30 lies in the range 21 to 40, which maps to phase 3.
        String output = TestServer.run("overrun setday 30");
        assertTrue(output.contains("[gold] Overrun day set to Day 30. Active phase: Phase 3: The Breach"), output);
        assertEquals(ThreatPhase.PHASE_3, Overrun.threatPhaseManager.getCurrentPhase());
    }

    @Test
    void blockbreakingCommandSavesTheSetting() throws IOException {
        try {
            assertTrue(TestServer.run("overrun blockbreaking true").contains("Overrun block breaking enabled (config updated)"));
            assertTrue(Files.readString(CONFIG).contains("\"enable_block_breaking\": true"));
        } finally {
            // Turned off again so later tests and the saved file see the default.
            TestServer.run("overrun blockbreaking false");
        }
    }

    @Test
    void reloadCommandReadsTheFileAndKeepsDefaultsForMissingKeys() throws IOException {
        try {
            // The file holds only one key, so the reload must keep the default 13000 for
            // horde_start_time.
            Files.writeString(CONFIG, "{\"mob_cap_multiplier\": 2.5}");
            assertTrue(TestServer.run("overrun reload").contains("Overrun configuration reloaded successfully!"));
            assertEquals(2.5, Overrun.CONFIG.mob_cap_multiplier);
            assertEquals(13000, Overrun.CONFIG.horde_start_time);
        } finally {
            // Deleting the file and reloading is relied on to restore the defaults in
            // Overrun.CONFIG for later tests.
            Files.delete(CONFIG);
            TestServer.run("overrun reload");
        }
    }

    @Test
    void statusCommandShowsThePhaseAndSettings() {
        TestServer.reset(2, 0);
        String output = TestServer.run("overrun status");
        assertTrue(output.contains("Phase: Phase 2: The Swarm"), output);
        assertTrue(output.contains("Block Breaking: Disabled"), output);
        // 1.5x is the default multiplier, which the reload test restores after setting 2.5.
        assertTrue(output.contains("Mob Cap Multiplier: 1.5x"), output);
    }

    @Test
    void commandsAreRefusedToPlayersWhoAreNotOperatorsAndBadArgumentsGetTheParsersError() {
        // A leading slash runs the line as Steve, who is not an operator, so overrun is unknown to
        // him. From the console, phase 9 reaches the argument parser, whose range ends at 6.
        assertTrue(TestServer.run("/overrun status").contains("[-> Steve] [red] Unknown or incomplete command"));
        assertTrue(TestServer.run("overrun phase 9").contains("[-> Server] [red] Integer must not be more than 6, found 9"));
    }

    @Test
    void dayThresholdsPickThePhase() {
        // Each pair is a day and its phase, taken at the edges of each range: up to 7 gives phase
        // 1, 8-20 phase 2, 21-40 phase 3, 41-65 phase 4, 66-75 phase 5, and 76 onward phase 6.
        int[][] dayAndPhase = {{7, 1}, {8, 2}, {20, 2}, {21, 3}, {40, 3}, {41, 4}, {65, 4}, {66, 5}, {75, 5}, {76, 6}};
        for (int[] pair : dayAndPhase) {
            // fromWorldAge takes ticks at 24000 per day, so day 8 starts at 192000.
            assertEquals(pair[1], ThreatPhase.fromWorldAge(pair[0] * 24000L).getPhaseNumber(), "day " + pair[0]);
        }
        // 191999, one tick before day 8, must still be phase 1.
        assertEquals(1, ThreatPhase.fromWorldAge(8 * 24000L - 1).getPhaseNumber());
    }

    @Test
    void hordeWindowIsHalfOpenAndRepeatsEveryDay() {
        // The manager reads the clock one or two ticks after it is set.
        assertFalse(hordeAfterSetting(12997));
        // Read one or two ticks later, 12997 gives at most 12999 and 12999 at least 13000, so the
        // window opens at 13000. Likewise 22997 reads at most 22999 and 22999 at least 23000, so
        // the window closes before 23000.
        assertTrue(hordeAfterSetting(12999));
        assertTrue(hordeAfterSetting(22997));
        assertFalse(hordeAfterSetting(22999));
        // 36999 is 12999 on the next day, so the window follows the time of day and not the total
        // age.
        assertTrue(hordeAfterSetting(24000 + 12999));
    }

    private static boolean hordeAfterSetting(int time) {
        TestServer.reset(1, time);
        return Overrun.threatPhaseManager.isHordeActive();
    }

    /**
     * Counts by walking the iterable, because getAllEntities is used here only as an Iterable.
     */
    private static int count(Iterable<Entity> entities) {
        int count = 0;
        for (Entity ignored : entities) count++;
        return count;
    }
}
