/*
 * Drives SyrupConfigManager with one three-value spec, registered under a different id per case,
 * each with its own JSON5 file in the config directory. register() writes the given text before
 * registering, or leaves the file alone when the text is null. Tests cover hand-edited JSON5
 * parsing, fallback to defaults when a value is bad, creation of missing files, and all-or-nothing
 * updates that either persist every change or leave the snapshot and the file as they were.
 */
package net.milalia.syruplibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.milalia.syruplibrary.api.Syrup;
import net.milalia.syruplibrary.config.ConfigSpec;
import net.milalia.syruplibrary.config.Json5InputGuard;
import net.milalia.syruplibrary.config.RegisteredConfig;
import net.milalia.syruplibrary.config.SyrupConfigManager;
import net.milalia.syruplibrary.config.diagnostic.ConfigIssue;
import net.milalia.syruplibrary.config.value.ConfigValue;

class ConfigTest {
    /**
     * Defaults are false, 5 (bounded 1 to 10) and "x"; the tests rely on these when a value falls
     * back.
     */
    static final ConfigValue<Boolean> FLAG = ConfigValue.bool("flag", false);
    static final ConfigValue<Integer> COUNT = ConfigValue.integer("count", 5, 1, 10);
    static final ConfigValue<String> NAME = ConfigValue.string("name", "x");

    /**
     * The file is written before register() so the manager loads the prepared text; null writes
     * nothing, so for a new id the manager itself must create the file.
     */
    static RegisteredConfig register(String id, String text) throws Exception {
        TestServer.console();
        Path file = Syrup.configDirectory().resolve(id + ".json5");
        if (text != null) Files.writeString(file, text);
        return SyrupConfigManager.getInstance().register(new ConfigSpec(id, false, List.of(FLAG, COUNT, NAME)));
    }

    /**
     * Parses the saved file back, so a test sees what was persisted and not only the in-memory
     * value.
     */
    static int fileCount(String id) throws Exception {
        String text = Files.readString(Syrup.configDirectory().resolve(id + ".json5"));
        return Json5InputGuard.parse(text).getAsJson5Object().get("count").getAsInt();
    }

    @Test
    void readsHandEditedFilesAndWritesMissingOnes() throws Exception {
        RegisteredConfig edited = register("t1_settings",
                "// by hand\n{flag: true, count: 0.7e1, name: 'Hi', other: 1}\n");
        assertEquals(true, edited.get(FLAG));
        assertEquals(7, edited.configuredSnapshot().get(COUNT));
        assertEquals("Hi", edited.get(NAME));

        // System.err is redirected to capture the diagnostic and restored in finally, so a failure
        // cannot leave it redirected for later tests.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        RegisteredConfig bad;
        try {
            // 'yes' is not a boolean and 11 is out of range; each falls back to its default
            // (false, 5) while the valid name 'ok' is kept.
            bad = register("t1_bad", "{flag: 'yes', count: 11, name: 'ok'}");
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("Config t1_bad: count must be between 1 and 10"));
        assertEquals(false, bad.get(FLAG));
        assertEquals(5, bad.get(COUNT));
        assertEquals("ok", bad.get(NAME));

        RegisteredConfig fresh = register("t1_fresh", null);
        assertEquals(5, fresh.get(COUNT));
        assertEquals(5, fileCount("t1_fresh"));
    }

    @Test
    void updateStoresAllValidChangesOrNothing() throws Exception {
        RegisteredConfig config = register("t1_update", null);
        var before = config.configuredSnapshot();
        String file = Files.readString(Syrup.configDirectory().resolve("t1_update.json5"));

        // One valid and one invalid change: nothing is applied, the very same snapshot instance
        // remains, and the file bytes stay identical.
        var refused = config.updateAndSaveAll(
                Map.of(FLAG, true, COUNT, 11));
        assertFalse(refused.successful());
        assertEquals(List.of("must be between 1 and 10"), refused.issues().stream().map(ConfigIssue::message).toList());
        assertSame(before, config.configuredSnapshot());
        assertEquals(file, Files.readString(Syrup.configDirectory().resolve("t1_update.json5")));

        // With both values valid, both are applied and count is written to disk.
        assertTrue(config.updateAndSaveAll(Map.of(FLAG, true, COUNT, 9)).successful());
        assertEquals(true, config.get(FLAG));
        assertEquals(9, config.get(COUNT));
        assertEquals(9, fileCount("t1_update"));
    }
}
