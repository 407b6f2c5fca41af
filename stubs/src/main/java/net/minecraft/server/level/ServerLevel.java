// Stand-in for Minecraft's ServerLevel: a flat level belonging to a running server.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType dimensionType, int groundTopY) {
        super(dimension, dimensionType, groundTopY);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }
}
