// Stand-in for Minecraft's WorldBorder: a square, by default centred on (0, 0) with side length 6e7.
package net.minecraft.world.level.border;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 6.0E7;

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    /**
     * Takes effect at once; the stub keeps no gradual resize, warning or damage settings.
     */
    public void setSize(double size) {
        this.size = size;
    }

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
