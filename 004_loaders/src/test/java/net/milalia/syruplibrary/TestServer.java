package net.milalia.syruplibrary;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.milalia.syruplibrary.loaders.neoforge.NeoForgeSyrupLibrary;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

/**
 * Boots the mod once per test run as NeoForge would, on a stand-in server in target/world, with
 * config files in target/config.
 */
public final class TestServer {
    /**
     * Set during class initialization, so the first use of TestServer from any test boots the
     * server, and later uses reuse it.
     */
    public static final MinecraftServer SERVER = start();

    private TestServer() {
    }

    private static MinecraftServer start() {
        // Clears config and world left by earlier runs, so checks such as the config file existing
        // or hasPlayerData only see files this run wrote.
        delete(Path.of("config"));
        delete(Path.of("world"));
        // The mod is constructed before the server exists, and then the events go out in
        // NeoForge's order: commands are registered, the server is starting, then started.
        ModList.get().construct(NeoForgeSyrupLibrary.class);
        MinecraftServer server = new MinecraftServer(Path.of("world"));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** Logs in a player with the given operator level (0 for none). */
    public static ServerPlayer join(String name, int opLevel) {
        // The UUID derives only from the name, so a name maps to the same UUID in every run and in
        // HostExample.
        GameProfile profile = new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        // Operator rights are granted before the player is placed.
        if (opLevel > 0) SERVER.getPlayerList().op(profile, opLevel);
        ServerPlayer player = new ServerPlayer(SERVER, SERVER.overworld(), profile);
        SERVER.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Runs a command as the player and returns the chat lines the player received, draining them. */
    public static List<String> run(ServerPlayer player, String command) {
        // Drains earlier messages first, so the list returned holds only this command's output.
        messages(player);
        SERVER.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        return messages(player);
    }

    /** The chat lines the player received since the last call. */
    public static List<String> messages(ServerPlayer player) {
        List<String> lines = new ArrayList<>();
        for (Object packet : player.connection.sent) {
            // Only system chat packets are kept; every other packet is dropped by the clear below.
            if (packet instanceof ClientboundSystemChatPacket chat) lines.add(chat.content().getString());
        }
        player.connection.sent.clear();
        return lines;
    }

    /** The console's lines since the last call. */
    public static List<String> console() {
        List<String> lines = SERVER.consoleOutput.stream().map(Component::getString).toList();
        SERVER.consoleOutput.clear();
        return lines;
    }

    private static void delete(Path root) {
        if (!Files.exists(root)) return;
        try (Stream<Path> paths = Files.walk(root)) {
            // Reverse order visits children before their parents, so each directory is empty by
            // the time it is deleted.
            for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) Files.delete(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
