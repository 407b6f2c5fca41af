/*
 * Registers the mod's config with the shared manager, declaring no values and barring command
 * edits; the manager throws IllegalStateException if this id is registered again.
 */
package net.milalia.colorfularmorbar;

import java.util.List;

import net.milalia.syruplibrary.config.ConfigSpec;
import net.milalia.syruplibrary.config.SyrupConfigManager;

/**
 * The mod's config, colorful_armor_bar.json5. Nothing reads an armor bar setting yet, so it
 * declares no values and the file holds an empty object.
 */
public class ColorfulArmorBarConfig {
    public static void register() {
        SyrupConfigManager.getInstance().register(new ConfigSpec(ColorfulArmorBar.MOD_ID, false, List.of()));
    }
}
