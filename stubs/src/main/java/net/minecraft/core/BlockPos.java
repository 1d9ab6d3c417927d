// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.core;

import net.minecraft.util.Mth;

/**
 * Holds its own coordinates rather than extending Minecraft's Vec3i, so in this stub a BlockPos is
 * no Vec3i.
 */
public class BlockPos {
    protected int x;
    protected int y;
    protected int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos below() { return offset(0, -1, 0); }
    public BlockPos above() { return offset(0, 1, 0); }
    public BlockPos immutable() { return this; }

    public int distManhattan(BlockPos other) {
        return Math.abs(x - other.x) + Math.abs(y - other.y) + Math.abs(z - other.z);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos pos && pos.x == x && pos.y == y && pos.z == z;
    }

    @Override
    public int hashCode() { return (y * 31 + z) * 31 + x; }

    @Override
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos set(double x, double y, double z) {
            this.x = Mth.floor(x);
            this.y = Mth.floor(y);
            this.z = Mth.floor(z);
            return this;
        }

        public MutableBlockPos set(BlockPos pos) { return set(pos.x, pos.y, pos.z); }

        @Override
        public BlockPos immutable() { return new BlockPos(x, y, z); }
    }
}
