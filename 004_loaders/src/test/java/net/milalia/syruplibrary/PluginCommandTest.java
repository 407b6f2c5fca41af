/*
 * Registers plugin commands through SyrupCommandRegistrar and checks them as players and the
 * console see them. The static block registers two namespaces, adds a COMMAND_EXECUTE listener,
 * then posts RegisterCommandsEvent so the commands land in the server's live dispatcher. echo
 * records its source and sends "echo" then "fail", which is why ECHO is the usual reply. The tests
 * cover permission gates, namespaced and aliased names, reading typed arguments back, describing
 * the caller, and cancelling a command by event.
 */
package net.milalia.syruplibrary;

import static net.milalia.syruplibrary.api.command.SyrupArguments.*;
import static net.milalia.syruplibrary.api.command.SyrupCommandBuilders.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.context.CommandContext;

import net.minecraft.server.level.ServerPlayer;
import net.milalia.syruplibrary.api.command.SyrupCommandRegistrar;
import net.milalia.syruplibrary.api.command.SyrupCommandRegistrar.Access;
import net.milalia.syruplibrary.api.command.SyrupCommandSource;
import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.event.SyrupEvents;
import net.milalia.syruplibrary.api.world.SyrupLocation;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

class PluginCommandTest {
    /**
     * Permission levels 0, 2 and 0; only CAT's commands are seen by the command listener.
     */
    static final ServerPlayer ANN = TestServer.join("T1Ann", 0);
    static final ServerPlayer BOB = TestServer.join("T1Bob", 2);
    static final ServerPlayer CAT = TestServer.join("T1Cat", 0);
    static final List<String> ECHO = List.of("echo", "fail");
    /**
     * Overwritten by every execution; each test reads them right after running its own command.
     */
    static SyrupCommandSource seen;
    static List<Object> args;
    static String command;

    static {
        SyrupCommandRegistrar.register("t1plugin", r -> {
            // t1echo is open to everyone, while its secret child requires game-master access
            // through the t1echo.secret subcommand node.
            r.everyone("t1echo", c -> c.executes(PluginCommandTest::echo).then(literal("secret")
                    .requires(r.subcommandPermission("t1echo", "secret", Access.GAME_MASTERS))
                    .executes(PluginCommandTest::echo)));
            // Declared as admin; the tests expect level-2 BOB to run it and level-0 ANN to get
            // unknown-command.
            r.admin("t1secret", c -> c.executes(PluginCommandTest::echo));
            // Only the final pos node executes, so all five arguments must be supplied.
            r.everyone("t1args", c -> c.then(argument("who", player()).then(argument("all", players())
                    .then(argument("id", uuid()).then(argument("dim", dimension())
                    .then(argument("pos", position()).executes(ctx -> {
                        args = List.of(getPlayers(ctx, "all").stream().map(SyrupPlayer::name).toList(),
                                getPlayer(ctx, "who").name(),
                                getUuid(ctx, "id"), getDimension(ctx, "dim"), getPosition(ctx, "pos"));
                        return 1;
                    })))))));
        });
        // The tests expect BOB to reach t1copied under the t1c prefix and ANN not to, and the
        // t1c:t1copied node to have no redirect.
        SyrupCommandRegistrar.register("t1copy", "t1c", false, true, r -> r.command("t1copied", Access.EVERYONE,
                SyrupCommandSource::isOperator, c -> c.then(literal("go").executes(PluginCommandTest::echo))));
        SyrupEvents.COMMAND_EXECUTE.register(event -> {
            // The command string is compared as typed, so plain "t1echo" is cancelled while
            // "t1plugin:t1echo" still runs.
            if (!event.source().name().equals("T1Cat")) return;
            command = event.command();
            if (command.equals("t1echo")) event.cancel();
        });
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(TestServer.SERVER.getCommands().getDispatcher()));
    }

    static int echo(CommandContext<SyrupCommandSource> context) {
        seen = context.getSource();
        seen.sendSuccess(Component.text("echo"), false);
        // Both replies are sent on every run, so a successful call always yields the two-line
        // ECHO.
        seen.sendFailure(Component.text("fail"));
        return 1;
    }

    @Test
    void pluginCommandsKeepTheirAccessAliasesAndGates() {
        assertEquals(ECHO, TestServer.run(ANN, "/t1echo"));
        assertEquals(ECHO, TestServer.run(ANN, "/t1plugin:t1echo"));
        assertEquals(List.of("Unknown or incomplete command"), TestServer.run(ANN, "/t1secret"));
        // The hidden t1secret is unknown to ANN, while the gated secret child under a visible
        // parent gives an incorrect-argument reply.
        assertEquals(List.of("Incorrect argument for command"), TestServer.run(ANN, "/t1plugin:t1echo secret"));
        assertEquals(List.of("Unknown or incomplete command"), TestServer.run(ANN, "/t1c:t1copied go"));
        assertEquals(ECHO, TestServer.run(BOB, "/t1secret"));
        assertEquals(ECHO, TestServer.run(BOB, "/t1plugin:t1echo secret"));
        assertEquals(ECHO, TestServer.run(BOB, "/t1c:t1copied go"));
        assertNull(TestServer.SERVER.getCommands().getDispatcher().getRoot().getChild("t1c:t1copied").getRedirect());
    }

    @Test
    void commandSourceDescribesItsCaller() {
        // Sets yaw 30 and pitch 10 so the reported location can be compared exactly.
        ANN.setRot(30f, 10f);
        TestServer.run(ANN, "/t1echo");
        SyrupCommandSource ann = seen;
        assertEquals("T1Ann", ann.name());
        assertEquals(ANN.getUUID(), ann.player().orElseThrow().uuid());
        assertEquals(new SyrupLocation("minecraft:overworld", ANN.getX(), ANN.getY(), ANN.getZ(), 30f, 10f),
                ann.location());
        assertFalse(ann.isOperator());
        assertFalse(ann.hasPermission("t1plugin.t1secret", Access.GAME_MASTERS));
        assertTrue(ann.hasPermission("t1plugin.t1secret", Access.EVERYONE));
        // A blank permission node is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ann.hasPermission(" ", Access.EVERYONE));
        assertEquals(ECHO, TestServer.run(BOB, "/t1echo"));
        assertTrue(seen.isOperator());
        assertTrue(seen.hasPermission("t1plugin.t1secret", Access.GAME_MASTERS));

        TestServer.console();
        // From the console the source has no player and the name "Server".
        TestServer.SERVER.getCommands().performPrefixedCommand(TestServer.SERVER.createCommandSourceStack(), "t1echo");
        assertEquals(ECHO, TestServer.console());
        assertTrue(seen.player().isEmpty());
        assertEquals("Server", seen.name());
        assertEquals(TestServer.SERVER.getWorldData().getLevelName(), seen.server().levelName());
    }

    @Test
    void typedArgumentsAreReadBack() {
        UUID id = UUID.randomUUID();
        // The reply is empty because this executor sends nothing; ~ ~1 ~ resolves to one block
        // above ANN with her current rotation.
        assertEquals(List.of(), TestServer.run(ANN, "/t1args T1Ann @a " + id + " the_nether ~ ~1 ~"));
        SyrupLocation here = new SyrupLocation("minecraft:overworld",
                ANN.getX(), ANN.getY() + 1, ANN.getZ(), ANN.getYRot(), ANN.getXRot());
        assertEquals(List.of("T1Ann", id, "minecraft:the_nether", here), args.subList(1, 5));
        // @a order is not fixed and other tests' players may also be online, so only membership is
        // checked.
        assertTrue(((List<?>) args.get(0)).containsAll(List.of("T1Ann", "T1Bob", "T1Cat")));
        // An unknown player name fails with the vanilla message before the executor runs.
        assertEquals(List.of("No player was found"), TestServer.run(ANN, "/t1args T1Nobody @a " + id + " the_nether 1 2 3"));
    }

    @Test
    void commandEventSeesAndCancelsCommands() {
        // The cancelled command produces no output, while the namespaced form runs and the event
        // reports it with its prefix.
        assertEquals(List.of(), TestServer.run(CAT, "/t1echo"));
        assertEquals("t1echo", command);
        assertEquals(ECHO, TestServer.run(CAT, "/t1plugin:t1echo"));
        assertEquals("t1plugin:t1echo", command);
    }
}
