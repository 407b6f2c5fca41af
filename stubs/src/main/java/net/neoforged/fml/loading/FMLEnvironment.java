// Stand-in for NeoForge's FMLEnvironment: this stand-in always runs as a dedicated server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Fixed here; the real value depends on the side the game was launched as.
     */
    public static final Dist dist = Dist.DEDICATED_SERVER;
}
