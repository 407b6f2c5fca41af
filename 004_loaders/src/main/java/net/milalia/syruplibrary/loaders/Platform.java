package net.milalia.syruplibrary.loaders;

import java.nio.file.Path;

import net.milalia.syruplibrary.loaders.neoforge.NeoForgePlatformImpl;

public interface Platform {
    /**
     * Always the NeoForge implementation, created when this interface is first initialized.
     */
    Platform INSTANCE = new NeoForgePlatformImpl();

    boolean isModLoaded(String id);

    boolean isClientSide();

    boolean isServerSide();

    Path configDirectory();

    String loader();
}
