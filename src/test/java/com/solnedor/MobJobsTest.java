/*
 * Builds scenes on the one shared TestServer and checks what hostile mobs and a player's death do
 * in each threat phase. Each test first calls TestServer.reset with a phase and a clock time, then
 * spawns mobs, places blocks with place, switches phase with console commands, ticks the server
 * and asserts on navigation targets, attack targets, attributes, blocks, health and threat. The
 * server and the mod's state are static and shared by all tests, so the block-breaking test turns
 * its setting off and clears its pillars in a finally block. The kill helper, like TestServer.run
 * and tick, returns only the text printed after a mark taken just before the step.
 */
package com.solnedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Jobs 10 to 14: what the mixins and goals make mobs do, and a player's death. */
class MobJobsTest {
    @Test
    void creeperWalksToAnUnprotectedWallFromPhase3DuringAHordeAndLooksAgainAfterItsCooldown() {
        // Time 13000 is the default horde_start_time written to the config, so a horde is running
        // throughout this test.
        TestServer.reset(2, 13000);
        Creeper creeper = TestServer.spawn(EntityType.CREEPER, 100.5, 100.5);
        // The creeper stands at x 100.5 among three blocks: obsidian to the west at y 64, stone to
        // the east at y 64, and stone one level lower further west. The test expects only the east
        // stone, so the search must skip both the protected block and the lower one.
        place(Blocks.OBSIDIAN, 98, 64, 100);
        place(Blocks.STONE, 103, 64, 100);
        place(Blocks.STONE, 96, 63, 100);
        TestServer.tick(5);
        assertNull(creeper.getNavigation().getTargetPos(), "no breach below phase 3");

        TestServer.run("overrun phase 3");
        TestServer.tick(1);
        assertEquals(new BlockPos(103, 64, 100), creeper.getNavigation().getTargetPos(), "the stone wall, not the obsidian or the stone floor");

        // The chosen wall is removed and a new stone is placed 3 blocks south. The 202 ticks must
        // outlast the search's cooldown, so a cooldown longer than that fails this test.
        place(Blocks.AIR, 103, 64, 100);
        place(Blocks.STONE, 101, 64, 103);
        TestServer.tick(202);
        assertEquals(new BlockPos(101, 64, 103), creeper.getNavigation().getTargetPos());
    }

    @Test
    void hostileMobsBreakDoorsOnlyWhenCreatedFromPhase2OrDuringAHorde() {
        TestServer.reset(1, 0);
        Mob early = TestServer.spawn(EntityType.SKELETON, 50.5, 0.5);
        // The phase rises between the two spawns, so only late is created in phase 2. Early's door
        // still stands afterwards, which shows the ability is fixed when the mob is created and is
        // not read from the current phase.
        TestServer.run("overrun phase 2");
        Mob late = TestServer.spawn(EntityType.SKELETON, 50.5, 10.5);
        place(Blocks.OAK_DOOR, 52, 64, 0);
        place(Blocks.OAK_DOOR, 52, 64, 10);
        early.getNavigation().moveTo(55.5, 64, 0.5, 1.0);
        late.getNavigation().moveTo(55.5, 64, 10.5, 1.0);
        TestServer.tick(60);
        assertSame(Blocks.OAK_DOOR, blockAt(52, 64, 0));
        assertSame(Blocks.AIR, blockAt(52, 64, 10));
    }

    @Test
    void hostileMobsHuntTheNearestPlayerWithinThePhasesRadiusAndForgetHimOutsideIt() {
        TestServer.reset(1, 0);
        // After reset, Steve stands at x 0.5. Near is therefore 10 blocks away and far 20: far is
        // outside the 16 blocks of phase 1 and inside the 24 of phase 2.
        Mob near = TestServer.spawn(EntityType.SKELETON, 10.5, 0.5);
        Mob far = TestServer.spawn(EntityType.SKELETON, 20.5, 0.5);
        TestServer.tick(1);
        assertSame(TestServer.STEVE, near.getTarget());
        assertNull(far.getTarget(), "phase 1 searches 16 blocks");

        TestServer.run("overrun phase 2");
        TestServer.tick(1);
        assertSame(TestServer.STEVE, far.getTarget(), "phase 2 searches 24 blocks");

        // Back in phase 1, far is out of range again, and one tick must clear the target it
        // already holds.
        TestServer.run("overrun phase 1");
        TestServer.tick(1);
        assertNull(far.getTarget());
    }

    @Test
    void zombiesFightFromPhase2AndAttackFasterOnceFromPhase3() {
        // The zombie spawns 2 blocks east of Steve, close enough to strike, so full health after
        // 20 ticks shows that phase 1 gives it no melee attack.
        TestServer.reset(1, 0);
        Zombie zombie = TestServer.spawn(EntityType.ZOMBIE, 2.5, 0.5);
        TestServer.tick(20);
        assertEquals(20, TestServer.STEVE.getHealth(), "no melee in phase 1");

        TestServer.run("overrun phase 3");
        TestServer.tick(100);
        assertTrue(TestServer.STEVE.getHealth() < 20);
        // This is checked after 100 ticks in phase 3, so a boost that is applied again on later
        // ticks would push the value past 1.5.
        assertEquals(1.5, zombie.getAttribute(Attributes.ATTACK_SPEED).getBaseValue(), 1e-9);
    }

    @Test
    void zombiesRoamFartherInAggressivePhases() {
        TestServer.reset(4, 0);
        Zombie zombie = TestServer.spawn(EntityType.ZOMBIE, 200.5, 200.5);
        boolean far = false;
        // Wandering is random, so up to 6000 ticks are stepped one at a time and the loop stops at
        // the first target more than 11 blocks away on either axis. The extra block over phase 1's
        // 10 absorbs the half-block offset between the zombie's position and a block target.
        for (int i = 0; i < 6000 && !far; i++) {
            TestServer.tick(1);
            BlockPos wanted = zombie.getNavigation().getTargetPos();
            far = wanted != null && (Math.abs(wanted.getX() - zombie.getX()) > 11 || Math.abs(wanted.getZ() - zombie.getZ()) > 11);
        }
        assertTrue(far, "a stroll beyond the 10 blocks of phase 1");
    }

    @Test
    void aPlayersDeathInAHostilePhaseAddsThreatAndIsAnnounced() {
        TestServer.reset(2, 0);
        // The level is read once, before either death. The phase-2 death must leave it unchanged
        // and the phase-3 death must add exactly 10 to the same number.
        int threat = Overrun.threatPhaseManager.getPlayerThreatLevel(TestServer.STEVE.getUUID());
        String output = kill();
        assertFalse(output.contains("was slain during"), output);
        assertEquals(threat, Overrun.threatPhaseManager.getPlayerThreatLevel(TestServer.STEVE.getUUID()));

        // reset heals Steve so he can die a second time. The expected threat + 10 requires reset
        // to leave the threat level untouched.
        TestServer.reset(3, 0);
        output = kill();
        assertTrue(output.contains("[-> Steve] [Overrun] Steve was slain during Phase 3: The Breach!"), output);
        assertEquals(threat + 10, Overrun.threatPhaseManager.getPlayerThreatLevel(TestServer.STEVE.getUUID()));
    }

    @Test
    void hostileMobsChasingAPlayerBreakTheBlockInTheirWayWhenEnabledButNeverAProtectedOne() {
        // Phase 3 during a horde; the zombies still break nothing until block breaking is turned
        // on.
        TestServer.reset(3, 13000);
        TestServer.spawn(EntityType.ZOMBIE, 4.5, 0.5);
        TestServer.spawn(EntityType.ZOMBIE, -3.5, 0.5);
        // Each zombie has a two-block pillar between it and Steve at x 0.5, stone on the east side
        // and obsidian on the west.
        place(Blocks.STONE, 3, 64, 0);
        place(Blocks.STONE, 3, 65, 0);
        place(Blocks.OBSIDIAN, -3, 64, 0);
        place(Blocks.OBSIDIAN, -3, 65, 0);
        TestServer.tick(5);
        assertSame(Blocks.STONE, blockAt(3, 65, 0), "block breaking is off by default");

        // The setting is saved and shared by every later test, so finally turns it off and removes
        // both pillars even when an assertion fails.
        try {
            TestServer.run("overrun blockbreaking true");
            TestServer.tick(5);
            assertSame(Blocks.AIR, blockAt(3, 65, 0));
            assertSame(Blocks.STONE, blockAt(3, 64, 0), "only the block at head height");
            assertSame(Blocks.OBSIDIAN, blockAt(-3, 65, 0));
        } finally {
            TestServer.run("overrun blockbreaking false");
            for (int y = 64; y <= 65; y++) {
                place(Blocks.AIR, 3, y, 0);
                place(Blocks.AIR, -3, y, 0);
            }
        }
    }

    @Test
    void hordesOfLatePhasesSpawnEvokersAndEveryRollSpawnsAMob() {
        TestServer.reset(6, 13000);
        // Text printed before this mark is ignored, so a spawn failure from an earlier test does
        // not count here.
        int mark = TestServer.output().length();
        boolean evoker = false;
        // Not every wave holds an evoker, so up to 4000 ticks are stepped one at a time, and the
        // entity scan after each tick ends the loop once one appears.
        for (int i = 0; i < 4000 && !evoker; i++) {
            TestServer.tick(1);
            for (Entity entity : TestServer.level().getAllEntities()) {
                evoker |= entity.getType() == EntityType.EVOKER;
            }
        }
        assertTrue(evoker);
        assertFalse(TestServer.output().substring(mark).contains("Spawn failed"));
    }

    /**
     * Damage of 100 is far above Steve's 20 health, so one hit kills him. Only the text printed
     * from the mark onward is returned.
     */
    private static String kill() {
        int mark = TestServer.output().length();
        TestServer.STEVE.hurt(new DamageSource(null), 100);
        return TestServer.output().substring(mark);
    }

    /**
     * Places the block's default state; the tests clear a position by placing AIR.
     */
    private static void place(Block block, int x, int y, int z) {
        TestServer.level().setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
    }

    private static Block blockAt(int x, int y, int z) {
        return TestServer.level().getBlockState(new BlockPos(x, y, z)).getBlock();
    }
}
