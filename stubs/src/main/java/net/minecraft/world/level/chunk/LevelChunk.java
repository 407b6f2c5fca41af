// Stand-in for Minecraft's LevelChunk: the flat world needs no chunk storage, so it only names a column of chunks.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public final class LevelChunk {
    private final Level level;
    private final int x;
    private final int z;

    public LevelChunk(Level level, int x, int z) {
        this.level = level;
        this.x = x;
        this.z = z;
    }

    public Level getLevel() {
        return level;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }
}
