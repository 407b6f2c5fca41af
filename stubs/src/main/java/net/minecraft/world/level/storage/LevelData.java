// Stand-in for Minecraft's LevelData: holds the respawn point record.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public final class LevelData {
    private LevelData() {
    }

    public record RespawnData(BlockPos pos, float yaw, float pitch) {
    }
}
