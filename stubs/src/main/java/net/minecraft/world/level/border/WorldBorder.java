// Stand-in for Minecraft's WorldBorder: the default border, a square centred on (0, 0) with side
// length 6e7.
package net.minecraft.world.level.border;

public class WorldBorder {
    private final double centerX = 0;
    private final double centerZ = 0;
    private final double size = 6.0E7;

    public double getCenterX() {
        return centerX;
    }

    public double getCenterZ() {
        return centerZ;
    }

    public double getMinX() {
        return centerX - size / 2.0;
    }

    public double getMaxX() {
        return centerX + size / 2.0;
    }

    public double getMinZ() {
        return centerZ - size / 2.0;
    }

    public double getMaxZ() {
        return centerZ + size / 2.0;
    }
}
