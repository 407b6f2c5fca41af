package net.milalia.syruplibrary.api;

import java.nio.file.Path;
import java.util.Optional;

import net.milalia.syruplibrary.api.internal.SyrupBridge;
import net.milalia.syruplibrary.api.server.SyrupServer;

/**
 * Entry point for mod plugins running on Syrup Library.
 * <p>
 * Every method delegates to the active platform bridge.
 * </p>
 */
public final class Syrup {
    /**
     * Only static methods delegating to the bridge, so the class is never instantiated.
     */
    private Syrup() {
    }

    /** Returns the name of the loader platform. */
    public static String loader() {
        // Each call looks up SyrupBridge.get() afresh, so results follow whichever bridge is
        // active at call time; nothing is cached here.
        return SyrupBridge.get().loader();
    }

    /** Returns the Minecraft version reported by the platform. */
    public static String minecraftVersion() {
        return SyrupBridge.get().minecraftVersion();
    }

    /** Returns true if the given mod id is currently loaded on the current platform. */
    public static boolean isModLoaded(String modId) {
        return SyrupBridge.get().isModLoaded(modId);
    }

    /** Returns the configuration directory. */
    public static Path configDirectory() {
        return SyrupBridge.get().configDirectory();
    }

    /** Returns the running server, or empty when there is none. */
    public static Optional<SyrupServer> server() {
        return SyrupBridge.get().server();
    }
}
