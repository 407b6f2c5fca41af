/*
 * Shares the current MinecraftServer through one volatile static field; get returns null before
 * set or after clear.
 */
package net.milalia.syruplibrary.bridge;

import net.minecraft.server.MinecraftServer;

/**
 * Stores the current server.
 */
final class ServerHolder {
    private static volatile MinecraftServer server;

    private ServerHolder() {
    }

    static void set(final MinecraftServer value) {
        server = value;
    }

    static void clear() {
        server = null;
    }

    static MinecraftServer get() {
        return server;
    }
}
