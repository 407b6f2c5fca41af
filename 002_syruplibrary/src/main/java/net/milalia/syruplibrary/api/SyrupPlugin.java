package net.milalia.syruplibrary.api;

/**
 * Entry point for a Syrup Library plugin.
 *
 * @see Syrup
 */
public interface SyrupPlugin {
    /**
     * Called to initialize the plugin. Register commands, events,
     * and other listeners here.
     */
    void onInitialize();
}
