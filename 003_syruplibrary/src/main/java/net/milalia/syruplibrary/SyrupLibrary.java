package net.milalia.syruplibrary;

import net.milalia.syruplibrary.command.ConfigCommand;
import net.milalia.syruplibrary.config.SyrupConfigManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry points shared across all loaders.
 */
public final class SyrupLibrary {

    public static final String MOD_ID = "syrup_library";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static boolean initialized;

    private SyrupLibrary() {}

    /** Loads shared services and registers the example config and the config command. Later calls do nothing. */
    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        SyrupConfigManager.getInstance();
        ExampleConfig.register();
        ConfigCommand.register();
        // The flag is set only after every registration returns, so if one throws, the next call
        // runs the whole sequence again.
        initialized = true;
        LOGGER.info("{} initialized", MOD_ID);
    }
}
