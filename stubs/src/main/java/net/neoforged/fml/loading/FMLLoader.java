// Stand-in for NeoForge's FMLLoader: the versions of the game being run.
package net.neoforged.fml.loading;

public final class FMLLoader {
    private static final VersionInfo VERSION_INFO = new VersionInfo("1.21.10", "21.10.0");

    private FMLLoader() {
    }

    public static VersionInfo versionInfo() {
        return VERSION_INFO;
    }
}
