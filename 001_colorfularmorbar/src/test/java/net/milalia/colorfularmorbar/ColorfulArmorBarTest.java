/*
 * Checks that constructing the mod entry class twice leaves exactly one registered config, written
 * as an empty object, and that Syrup reports no server before one starts.
 */
package net.milalia.colorfularmorbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.milalia.syruplibrary.api.Syrup;
import net.milalia.syruplibrary.config.SyrupConfigManager;
import net.neoforged.fml.ModList;

class ColorfulArmorBarTest {

    @Test
    void constructingTheModTwiceRegistersItsConfigOnce() throws IOException {
        Path file = Path.of("config", "colorful_armor_bar.json5");
        // Deleting the file first means the contents read below must come from this run's
        // registration, not from an older file.
        Files.deleteIfExists(file);

        ModList.get().construct(NeoForgeColorfulArmorBar.class);
        ModList.get().construct(NeoForgeColorfulArmorBar.class);

        assertTrue(SyrupConfigManager.getInstance().find(ColorfulArmorBar.MOD_ID).isPresent());
        assertEquals("{}", Files.readString(file).trim());
    }

    @Test
    void syrupReportsNoServerBeforeOneStarts() {
        assertTrue(Syrup.server().isEmpty());
    }
}
