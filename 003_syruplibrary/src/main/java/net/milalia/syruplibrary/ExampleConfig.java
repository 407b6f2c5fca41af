/*
 * Declares three values and registers them as one remotely editable config under
 * SyrupLibrary.MOD_ID; the constants are the handles passed to get and updateAndSaveAll.
 */
package net.milalia.syruplibrary;

import java.util.List;

import net.milalia.syruplibrary.config.ConfigSpec;
import net.milalia.syruplibrary.config.RegisteredConfig;
import net.milalia.syruplibrary.config.SyrupConfigManager;
import net.milalia.syruplibrary.config.value.ConfigValue;

/**
 * The library's example config, stored as syrup_library.json5 and editable with /syrupconfig.
 */
public final class ExampleConfig {

    public static final ConfigValue<Boolean> ENABLED = ConfigValue.bool("enabled", true);
    public static final ConfigValue<Integer> MAX_HOMES = ConfigValue.integer("max_homes", 3, 1, 64);
    public static final ConfigValue<String> WELCOME_MESSAGE = ConfigValue.string("welcome_message", "Welcome!");

    /**
     * Read and written only inside the synchronized register, and null until the first
     * registration succeeds.
     */
    private static RegisteredConfig config;

    private ExampleConfig() {}

    /**
     * Registers the config on the first call and returns it on every call, so SyrupLibrary can
     * rerun its initialization after a later step fails.
     */
    public static synchronized RegisteredConfig register() {
        // If the manager throws, config stays null and the next call tries again; once set, the
        // check keeps a second manager registration of the same id from throwing
        // IllegalStateException.
        if (config == null) {
            config = SyrupConfigManager.getInstance().register(new ConfigSpec(
                    SyrupLibrary.MOD_ID,
                    true,
                    List.of(ENABLED, MAX_HOMES, WELCOME_MESSAGE)
            ));
        }
        return config;
    }
}
