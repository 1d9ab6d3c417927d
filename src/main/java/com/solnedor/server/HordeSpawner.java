/*
 * Spawns hostile mobs around every online player, one wave at a time, while tick keeps being
 * called. tick counts calls in shared static state. Each time the count reaches the current
 * interval, it shrinks that interval and spawns a batch whose size grows with the phase and with
 * how far the overworld clock is through the configured horde window. Each spawn picks a point
 * behind the player, searches for ground there, checks block light, rolls a phase-weighted mob
 * type and scales that mob's attributes by the phase multipliers.
 */
package com.solnedor.server;

import com.solnedor.Overrun;
import com.solnedor.threat.ThreatPhase;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LightLayer;

public class HordeSpawner {
    private static final Random RANDOM = new Random();
    private static final int BASE_INTERVAL = 200;
    private static final int MIN_INTERVAL = 30;
    private static final int MAX_AMOUNT_SCALE = 3;

    /**
     * spawnTick counts calls since the last wave, and rawInterval is how many calls the next wave
     * needs. Both are static and shared by all callers.
     */
    private static int spawnTick = 0;
    private static int rawInterval = BASE_INTERVAL;

    public static void tick(MinecraftServer server, ThreatPhase phase) {
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        // With nobody online the counter does not advance, so the wait for the next wave pauses.
        if (players.isEmpty()) return;

        spawnTick++;
        if (spawnTick < rawInterval) return;
        spawnTick = 0;

        // Each wave cuts the gap by 10%, truncated, down to a floor of MIN_INTERVAL: 200, 180,
        // 162, 145, 130 and so on until 30. Nothing here raises it again.
        rawInterval = Math.max(MIN_INTERVAL, (int) (rawInterval * 0.9));

        float progress = hordeProgress(server);
        // Scale runs from 1 at horde start to 3 at horde end. For example, PHASE_3 (base 2)
        // halfway through gives scale 2 and floor(2 * 2) = 4 mobs per player.
        float scale = 1.0f + progress * 2.0f;
        int perPlayer = (int) Math.floor(baseAmount(phase) * scale);

        for (ServerPlayer player : players) {
            ServerLevel world = player.level();
            if (world == null) continue;
            for (int i = 0; i < perPlayer; i++) {
                spawnAway(world, player, phase);
            }
        }
    }

    private static float hordeProgress(MinecraftServer server) {
        try {
            ServerLevel world = server.overworld();
            if (world == null) return 0f;
            long cycle = world.getOverworldClockTime() % 24000;
            int start = Overrun.CONFIG.horde_start_time;
            int end = Overrun.CONFIG.horde_end_time;
            // Holding the duration at 1 or more avoids dividing by zero when end is not after
            // start. The clamp turns any time before start into 0 and any time after end into 1.
            int dur = Math.max(1, end - start);
            return Mth.clamp((float)(cycle - start) / dur, 0f, 1f);
        } catch (Exception ignored) {
            return 0f;
        }
    }

    /**
     * PHASE_1 and PHASE_2 take the default of 1 mob per player before time scaling.
     */
    private static int baseAmount(ThreatPhase phase) {
        return switch (phase) {
            case PHASE_6 -> 5;
            case PHASE_5 -> 4;
            case PHASE_4 -> 3;
            case PHASE_3 -> 2;
            default -> 1;
        };
    }

    // Spawns a mob behind the player, within 45 degrees either side of the direction they face away from.
    private static void spawnAway(ServerLevel world, ServerPlayer player, ThreatPhase phase) {
        // Distance is at least 16 blocks, and max is lifted to min when configured lower, which
        // keeps the nextInt bound positive. dist is uniform over [min, max].
        int min = Math.max(16, Overrun.CONFIG.min_spawn_distance);
        int max = Math.max(min, Overrun.CONFIG.max_spawn_distance);
        int dist = min + RANDOM.nextInt(max - min + 1);

        // Adding 180 degrees to the yaw reverses the facing direction. With x from -sin and z from
        // +cos, a yaw of 0 (facing +Z) lands the point at z minus dist, directly behind.
        double base = Math.toRadians(180.0 + player.getYRot());
        double spread = Math.toRadians(45.0) * (2 * RANDOM.nextDouble() - 1);
        double angle = base + spread;

        double x = player.getX() - Math.sin(angle) * dist;
        double z = player.getZ() + Math.cos(angle) * dist;
        double y = player.getY();

        // Each failed attempt moves the point and retries. If the attempts run out, or
        // max_spawn_attempts is zero or less, this call spawns nothing.
        for (int attempt = 0; attempt < Overrun.CONFIG.max_spawn_attempts; attempt++) {
            BlockPos pos = findSpawnPos(world, x, y, z);
            if (pos == null) {
                // With no ground found near the point, the search steps 4 blocks further out along
                // the same bearing.
                dist += 4;
                x = player.getX() - Math.sin(angle) * dist;
                z = player.getZ() + Math.cos(angle) * dist;
                continue;
            }

            // Only block light is compared, so sky light never prevents a spawn. A spot that is
            // too bright shifts 4 blocks on both X and Z, which moves it off the original bearing.
            int light = world.getBrightness(LightLayer.BLOCK, pos);
            if (light > Overrun.CONFIG.max_spawn_light_level) {
                x += 4; z += 4;
                continue;
            }

            EntityType<? extends Mob> type = getMobType(phase);
            try {
                Mob mob = type.create(world, EntitySpawnReason.EVENT);
                if (mob != null) {
                    mob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                    mob.setYRot(RANDOM.nextFloat() * 360);
                    applyBuffs(mob, phase);
                    // Skeletons are matched by registry path and given a bow in the main hand.
                    Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
                    if (id != null && "skeleton".equals(id.getPath())) {
                        mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
                    }
                    world.addFreshEntity(mob);
                }
            } catch (Exception e) {
                Overrun.LOGGER.warn("Spawn failed: {}", e.getMessage());
            }
            // The method returns after the first usable spot whether or not creation succeeded, so
            // each call spawns at most one mob.
            return;
        }
    }

    private static void applyBuffs(Mob mob, ThreatPhase phase) {
        try {
            AttributeInstance hp = mob.getAttribute(Attributes.MAX_HEALTH);
            if (hp != null) {
                hp.setBaseValue(hp.getBaseValue() * phase.getHealthMultiplier());
                // Raising max health alone would leave current health at the old value, so the mob
                // is healed to the new maximum. For example, 20 base health in PHASE_3 becomes 30.
                // A mob that lacks an attribute skips that buff.
                mob.setHealth(mob.getMaxHealth());
            }
            AttributeInstance dmg = mob.getAttribute(Attributes.ATTACK_DAMAGE);
            if (dmg != null) {
                dmg.setBaseValue(dmg.getBaseValue() * phase.getDamageMultiplier());
            }
            AttributeInstance spd = mob.getAttribute(Attributes.MOVEMENT_SPEED);
            if (spd != null) {
                spd.setBaseValue(spd.getBaseValue() * phase.getSpeedMultiplier());
            }
        } catch (Exception e) {
            Overrun.LOGGER.warn("Buff failed: {}", e.getMessage());
        }
    }

    /**
     * The column at (x, z) is tried first, alternating upward and downward offsets from 0 to 29,
     * so offset 0 is probed twice. Each probe lets findGround walk down up to 20 blocks, and the
     * first hit wins.
     */
    private static BlockPos findSpawnPos(ServerLevel world, double x, double y, double z) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();

        for (int i = 0; i < 30; i++) {
            p.set(x, y + i, z);
            BlockPos g = findGround(world, p);
            if (g != null) return g;

            p.set(x, y - i, z);
            g = findGround(world, p);
            if (g != null) return g;
        }

        // Only if the column fails does the search try square rings of radius 1 to 8 at the
        // original height, visiting just each ring's perimeter. A null result means every probe
        // failed.
        for (int r = 1; r <= 8; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.abs(dx) == r || Math.abs(dz) == r) {
                        p.set(x + dx, y, z + dz);
                        BlockPos g = findGround(world, p);
                        if (g != null) return g;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Walks down from start at most 20 blocks and returns, as an immutable copy, the first air
     * block resting on a solid one. A start inside terrain keeps descending, so a cavity below can
     * be returned.
     */
    private static BlockPos findGround(ServerLevel world, BlockPos start) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        p.set(start);
        for (int i = 0; i < 20; i++) {
            BlockPos below = p.below();
            if (world.getBlockState(below).isSolid() && world.getBlockState(p).isAir()) {
                return p.immutable();
            }
            p.set(below);
        }
        return null;
    }

    private static EntityType<? extends Mob> getMobType(ThreatPhase phase) {
        // roll is uniform over 0 to 99 and each branch's thresholds are cumulative. PHASE_6, for
        // example, gives zombie 25%, skeleton 20%, creeper 15%, spider 10%, witch 10%, pillager
        // 8%, evoker 7% and vindicator 5%.
        int roll = RANDOM.nextInt(100);

        return switch (phase) {
            case PHASE_6 -> {
                if (roll < 25) yield type("zombie");
                if (roll < 45) yield type("skeleton");
                if (roll < 60) yield type("creeper");
                if (roll < 70) yield type("spider");
                if (roll < 80) yield type("witch");
                if (roll < 88) yield type("pillager");
                if (roll < 95) yield type("evoker");
                yield type("vindicator");
            }
            case PHASE_5 -> {
                if (roll < 30) yield type("zombie");
                if (roll < 50) yield type("skeleton");
                if (roll < 65) yield type("creeper");
                if (roll < 75) yield type("spider");
                if (roll < 85) yield type("witch");
                if (roll < 93) yield type("pillager");
                yield type("evoker");
            }
            case PHASE_4 -> {
                if (roll < 35) yield type("zombie");
                if (roll < 60) yield type("skeleton");
                if (roll < 75) yield type("creeper");
                if (roll < 85) yield type("spider");
                if (roll < 95) yield type("witch");
                yield type("pillager");
            }
            case PHASE_3 -> {
                if (roll < 45) yield type("zombie");
                if (roll < 70) yield type("skeleton");
                if (roll < 85) yield type("creeper");
                if (roll < 95) yield type("spider");
                yield type("witch");
            }
            case PHASE_2 -> {
                if (roll < 55) yield type("zombie");
                if (roll < 85) yield type("skeleton");
                if (roll < 95) yield type("spider");
                yield type("creeper");
            }
            // PHASE_1 gives 80% zombie and 20% skeleton.
            default -> {
                if (roll < 80) yield type("zombie");
                yield type("skeleton");
            }
        };
    }

    /**
     * The unchecked cast holds only because every name passed in is a vanilla mob type.
     */
    @SuppressWarnings("unchecked")
    private static EntityType<? extends Mob> type(String name) {
        return (EntityType<? extends Mob>) BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("minecraft", name));
    }
}
