// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** A flat overworld: grass below GROUND_HEIGHT, air above, and the blocks set since. */
public class ServerLevel {
    public static final int GROUND_HEIGHT = 64;

    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long clockTime;

    public ServerLevel(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }
    public Difficulty getDifficulty() { return Difficulty.NORMAL; }

    public long getOverworldClockTime() { return clockTime; }
    public void setOverworldClockTime(long clockTime) { this.clockTime = clockTime; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = changedBlocks.get(pos);
        if (state != null) return state;
        return (pos.getY() < GROUND_HEIGHT ? Blocks.GRASS_BLOCK : Blocks.AIR).defaultBlockState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        changedBlocks.put(pos.immutable(), state);
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        // dropBlock is ignored, so nothing drops, unlike Minecraft.
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    /** Block light: it falls off by one a block from each light source. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // The layer is ignored and nothing in between blocks the light, unlike Minecraft, which
        // keeps sky and block light apart and stops light at opaque blocks; a source of 14 three
        // blocks away gives 11.
        int light = 0;
        for (Map.Entry<BlockPos, BlockState> block : changedBlocks.entrySet()) {
            light = Math.max(light, block.getValue().getLightEmission() - block.getKey().distManhattan(pos));
        }
        return light;
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public Iterable<Entity> getAllEntities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && box.intersects(entity.getBoundingBox()) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Advances the clock by one and ticks every living entity; removed ones leave the world. */
    public void tick() {
        clockTime++;
        entities.removeIf(Entity::isRemoved);
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isAlive()) entity.tick();
        }
    }
}
