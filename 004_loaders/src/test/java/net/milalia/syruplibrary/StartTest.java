/*
 * Checks that starting the mod runs the plugins listed as services, writes the syrup_library
 * config file, registers that config, and adds the syrupconfig command to the dispatcher.
 */
package net.milalia.syruplibrary;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.milalia.syruplibrary.config.SyrupConfigManager;

class StartTest {

    @Test
    void startingTheModRunsPluginsAndRegistersTheConfigAndItsCommand() {
        // Any use of TestServer forces its one-time static boot; the console lines it returns are
        // not needed.
        TestServer.console();
        assertTrue(TestPlugin.initialized);
        assertTrue(Files.isRegularFile(Path.of("config", "syrup_library.json5")));
        assertTrue(SyrupConfigManager.getInstance().find("syrup_library").isPresent());
        assertNotNull(TestServer.SERVER.getCommands().getDispatcher().getRoot().getChild("syrupconfig"));
    }
}
