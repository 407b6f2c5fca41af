/*
 * NeoForge constructs this mod entry class, whose constructor only runs
 * ColorfulArmorBar.initialize.
 */
package net.milalia.colorfularmorbar;

import net.neoforged.fml.common.Mod;

@Mod(value = ColorfulArmorBar.MOD_ID)
public final class NeoForgeColorfulArmorBar {

    public NeoForgeColorfulArmorBar() {
        ColorfulArmorBar.initialize();
    }

}
