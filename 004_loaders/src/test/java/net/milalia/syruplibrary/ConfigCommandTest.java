/*
 * Drives the /syrupconfig command through the test server's dispatcher and checks each part of it:
 * listing configs, listing declared paths, reading and setting max_homes, tab completion, and
 * refusal for weaker sources. Each test reads the in-memory value through homes() and the saved
 * JSON5 file through file(). A successful set must change both, and a refused one must change
 * neither. OP and MOD join once at class load with permission levels 4 and 2. A test that changes
 * the value restores it in a finally block, so later tests start from the original.
 */
package net.milalia.syruplibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.suggestion.Suggestion;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.milalia.syruplibrary.config.Json5InputGuard;

class ConfigCommandTest {
    static final ServerPlayer OP = TestServer.join("T1Op", 4);
    static final ServerPlayer MOD = TestServer.join("T1Mod", 2);
    /**
     * Shared command prefix; the value to set is appended after the trailing space.
     */
    static final String SET = "/syrupconfig set syrup_library max_homes ";

    static int homes() {
        return ExampleConfig.register().get(ExampleConfig.MAX_HOMES);
    }

    /**
     * Raw file text, resolved against the working directory; comparing it before and after a
     * command shows whether anything was written to disk.
     */
    static String file() throws Exception {
        return Files.readString(Path.of("config", "syrup_library.json5"));
    }

    /**
     * Input carries no leading slash; join() waits for the completion future before the suggestion
     * texts are collected.
     */
    static List<String> suggest(CommandSourceStack source, String input) {
        var dispatcher = TestServer.SERVER.getCommands().getDispatcher();
        return dispatcher.getCompletionSuggestions(dispatcher.parse(input, source)).join().getList().stream()
                .map(Suggestion::getText).toList();
    }

    @Test
    void listsPathsGetsAndSets() throws Exception {
        int before = homes();
        // Picks a value that differs from the current one and stays inside 1..64: 5 becomes 6, and
        // 64 wraps to 1.
        int changed = before % 64 + 1;
        assertEquals(List.of("Remotely editable configs: syrup_library"), TestServer.run(OP, "/syrupconfig list"));
        assertEquals(List.of("Declared paths for syrup_library: enabled, max_homes, welcome_message"),
                TestServer.run(OP, "/syrupconfig paths syrup_library"));
        try {
            assertEquals(List.of("Updated syrup_library.max_homes and saved the config."),
                    TestServer.run(OP, SET + changed));
            assertEquals(changed, Json5InputGuard.parse(file()).getAsJson5Object().get("max_homes").getAsInt());
            // Read once before the get command, so the later console() call returns only the get
            // reply, as the assertion expects.
            TestServer.console();
            TestServer.SERVER.getCommands().performPrefixedCommand(
                    TestServer.SERVER.createCommandSourceStack(), "/syrupconfig get syrup_library max_homes");
            assertEquals(List.of("syrup_library.max_homes = " + changed), TestServer.console());
        } finally {
            // Runs even when an assertion fails; the check after the block then confirms the
            // restore reached the live config.
            TestServer.run(OP, SET + before);
        }
        assertEquals(before, homes());
    }

    @Test
    void setRefusesBadInputAndKeepsTheValue() throws Exception {
        int before = homes();
        String file = file();
        String invalid = "Invalid value for syrup_library.max_homes: ";
        // Each case is a command and its single expected reply; null means only the "Invalid
        // value" prefix is compared, because the parser's own wording is not fixed here. The
        // length cases bracket the limit: 4097 digits is refused as too long, while 4096
        // characters passes that check and is refused later as an invalid value.
        String[][] cases = {
                {"/syrupconfig set nope max_homes 5", "Config is not registered for remote editing."},
                {"/syrupconfig set syrup_library homes 5", "Config value is not declared."},
                {SET + "1".repeat(4097), "Config value is too long (maximum 4096 characters)."},
                {SET + "x".repeat(4096), null},
                {SET + "{", null},
                {SET + "1, 2", invalid + "Expected one JSON5 value"},
                {SET + "'5'", invalid + "must be a whole number"},
                {SET + "100", invalid + "must be between 1 and 64"}};
        for (String[] c : cases) {
            List<String> lines = TestServer.run(OP, c[0]);
            assertEquals(1, lines.size(), c[0]);
            if (c[1] != null) assertEquals(c[1], lines.get(0));
            else assertEquals(invalid, lines.get(0).substring(0, invalid.length()), c[0]);
        }
        // After every refusal, both the live value and the file bytes must be untouched.
        assertEquals(before, homes());
        assertEquals(file, file());
    }

    @Test
    void suggestsIdsAndPaths() {
        CommandSourceStack source = OP.createCommandSourceStack();
        assertEquals(List.of("syrup_library"), suggest(source, "syrupconfig get syr"));
        assertEquals(List.of("max_homes"), suggest(source, "syrupconfig set syrup_library max"));
        // A level-2 source gets no suggestions at all, matching the command being hidden below
        // level four.
        assertEquals(List.of(), suggest(MOD.createCommandSourceStack(), "syrupconfig get syr"));
    }

    @Test
    void refusesSourcesBelowLevelFour() throws Exception {
        String file = file();
        for (String command : List.of("/syrupconfig list", "/syrupconfig get syrup_library max_homes", SET + "7")) {
            // For these sources the command does not exist, so the generic unknown-command reply
            // comes back and nothing is saved.
            assertEquals(List.of("Unknown or incomplete command"), TestServer.run(MOD, command));
        }
        assertEquals(file, file());
    }
}
