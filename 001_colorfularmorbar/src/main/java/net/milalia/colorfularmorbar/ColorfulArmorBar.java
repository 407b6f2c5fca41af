/*
 * Holds the mod's identifier and logger, and runs one-time setup that registers its configuration.
 */
package net.milalia.colorfularmorbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ColorfulArmorBar {
    public static final String MOD_ID = "colorful_armor_bar";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static boolean initialized = false;

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        ColorfulArmorBarConfig.register();
        // Set only after register returns, so a registration that throws leaves this false and a
        // later call tries again.
        initialized = true;
    }
}
