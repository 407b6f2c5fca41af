// Stand-in for NeoForge's FMLLoader: the version of the game being run.
package net.neoforged.fml.loading;

public final class FMLLoader {
    public static VersionInfo versionInfo() {
        // The same fixed version here, whatever game is running.
        return new VersionInfo("1.21.10");
    }
}
