/*
 * Checks Syrup's platform queries on the running NeoForge test server: loader name, game version,
 * whether this library and an absent id are loaded, the config directory as absolute ./config, and
 * the level name "world".
 */
package net.milalia.syruplibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.milalia.syruplibrary.api.Syrup;

class PlatformTest {

    @Test
    void reportsTheLoaderAndTheRunningServer() {
        TestServer.console();
        assertEquals("neoforge", Syrup.loader());
        assertEquals("1.21.10", Syrup.minecraftVersion());
        assertTrue(Syrup.isModLoaded("syrup_library"));
        assertFalse(Syrup.isModLoaded("t2_missing_mod"));
        assertEquals(Path.of("config").toAbsolutePath(), Syrup.configDirectory());
        assertEquals("world", Syrup.server().orElseThrow().levelName());
    }
}
