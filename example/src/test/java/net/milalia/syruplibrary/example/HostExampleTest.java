package net.milalia.syruplibrary.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class HostExampleTest {

    @Test
    void runsConsoleCommandsPlayerCommandsAndChat() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(
                    "/syrupconfig list\nAlex /syrupconfig list\nAlex hello\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            HostExample.main(new String[]{"Steve:4", "Alex"});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }

        List<String> lines = printed.toString(StandardCharsets.UTF_8).lines().toList();
        assertTrue(lines.contains("[Server] Remotely editable configs: syrup_library"), lines::toString);
        assertTrue(lines.contains("[Alex] Unknown or incomplete command"), lines::toString);
        assertTrue(lines.contains("[Steve] <Alex> hello"), lines::toString);
        assertTrue(lines.contains("[Alex] <Alex> hello"), lines::toString);
    }
}
