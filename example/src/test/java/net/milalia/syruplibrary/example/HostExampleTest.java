/*
 * Drives HostExample.main end to end by swapping in a scripted standard input and capturing
 * standard output. It then checks the printed lines and the order of leave events. The script runs
 * a console command, a command the player may not use, chat, a kick, and a line from the kicked
 * player.
 */
package net.milalia.syruplibrary.example;

import static net.milalia.syruplibrary.api.command.SyrupArguments.getPlayer;
import static net.milalia.syruplibrary.api.command.SyrupArguments.player;
import static net.milalia.syruplibrary.api.command.SyrupCommandBuilders.argument;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import net.milalia.syruplibrary.api.command.SyrupCommandRegistrar;
import net.milalia.syruplibrary.api.event.SyrupEvents;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;

class HostExampleTest {

    @Test
    void runsConsoleCommandsPlayerCommandsAndChatAndDropsAKickedPlayer() throws Exception {
        List<String> leaves = new CopyOnWriteArrayList<>();
        // The list is a CopyOnWriteArrayList, so appends from whichever thread fires the events
        // are kept.
        SyrupEvents.PLAYER_LEAVE.register(player -> leaves.add(player.name()));
        // Adds a kick command, run below by Steve, who is op level 4, to disconnect Cleo.
        SyrupCommandRegistrar.register("hostkick", r -> r.admin("kick", c -> c.then(argument("who", player())
                .executes(ctx -> { getPlayer(ctx, "who").disconnect(Component.text("Kicked")); return 1; }))));
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // The script: a console command, the same command from level-0 Alex, chat from Alex,
            // Steve kicking Cleo, and then a line from Cleo after the kick.
            System.setIn(new ByteArrayInputStream(
                    "/syrupconfig list\nAlex /syrupconfig list\nAlex hello\nSteve /kick Cleo\nCleo hi\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            HostExample.main(new String[]{"Steve:4", "Alex", "Cleo"});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }

        List<String> lines = printed.toString(StandardCharsets.UTF_8).lines().toList();
        assertTrue(lines.contains("[Server] Remotely editable configs: syrup_library"), lines::toString);
        // Alex, without operator level, cannot use syrupconfig and gets the unknown-command reply.
        assertTrue(lines.contains("[Alex] Unknown or incomplete command"), lines::toString);
        assertTrue(lines.contains("[Steve] <Alex> hello"), lines::toString);
        assertTrue(lines.contains("[Alex] <Alex> hello"), lines::toString);
        // Cleo was dropped after the kick, so the line naming Cleo is rejected.
        assertTrue(lines.contains("Expected /command, NAME /command or NAME text: Cleo hi"), lines::toString);
        // Cleo leaves first through the kick; Steve and Alex leave at shutdown in the order they
        // were joined.
        assertEquals(List.of("Cleo", "Steve", "Alex"), leaves);
    }
}
