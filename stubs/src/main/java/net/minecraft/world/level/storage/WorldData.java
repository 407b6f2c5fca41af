// Stand-in for Minecraft's WorldData: the saved world's settings (only its name here).
package net.minecraft.world.level.storage;

/**
 * A class here; the real WorldData is an interface.
 */
public final class WorldData {
    private final String levelName;

    public WorldData(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelName() {
        return levelName;
    }
}
