package net.milalia.colorfularmorbar;

import java.util.List;

import net.milalia.syruplibrary.config.ConfigSpec;
import net.milalia.syruplibrary.config.RegisteredConfig;
import net.milalia.syruplibrary.config.SyrupConfigManager;

/**
 * The mod's config, colorful_armor_bar.json5. Nothing reads an armor bar setting yet, so it
 * declares no values and the file holds an empty object.
 */
public class ColorfulArmorBarConfig {
    private static RegisteredConfig config;

    /**
     * Registers the config on the first call and returns it on every call.
     */
    public static synchronized RegisteredConfig register() {
        if (config == null) {
            config = SyrupConfigManager.getInstance().register(
                    new ConfigSpec(ColorfulArmorBar.MOD_ID, false, List.of())
            );
        }
        return config;
    }
}
