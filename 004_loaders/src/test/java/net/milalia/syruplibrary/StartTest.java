package net.milalia.syruplibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.milalia.syruplibrary.api.Syrup;

class StartTest {

    @Test
    void startingTheModRunsPluginsAndRegistersTheConfigAndItsCommand() {
        TestServer.console();
        assertTrue(TestPlugin.initialized);
        assertTrue(Files.isRegularFile(Path.of("config", "syrup_library.json5")));
        assertTrue(Syrup.isModLoaded("syrup_library"));
        TestServer.SERVER.getCommands().performPrefixedCommand(TestServer.SERVER.createCommandSourceStack(), "/syrupconfig list");
        assertEquals(List.of("Remotely editable configs: syrup_library"), TestServer.console());
    }
}
