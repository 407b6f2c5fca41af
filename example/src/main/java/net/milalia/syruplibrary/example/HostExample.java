package net.milalia.syruplibrary.example;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.milalia.colorfularmorbar.NeoForgeColorfulArmorBar;
import net.milalia.syruplibrary.loaders.neoforge.NeoForgeSyrupLibrary;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/**
 * Does NeoForge's and the dedicated server's part on the stand-in server: boots both mods, logs in
 * the players named as arguments ({@code NAME} or {@code NAME:LEVEL}) and runs standard input a line
 * at a time: {@code /command} as the console, {@code NAME /command} as a player, {@code NAME text} as
 * that player's chat. Every message received is printed as {@code [NAME] text}.
 */
public final class HostExample {
    private HostExample() {
    }

    public static void main(String[] args) throws IOException {
        // Mods are constructed before the server, and the events follow in the same order as in
        // TestServer.
        ModList.get().construct(NeoForgeSyrupLibrary.class);
        ModList.get().construct(NeoForgeColorfulArmorBar.class);
        MinecraftServer server = new MinecraftServer(Path.of("world"));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));

        Map<String, ServerPlayer> players = new LinkedHashMap<>();
        for (String arg : args) {
            // The split limit of 2 keeps the level in one part: "Steve:4" gives "Steve" and "4",
            // "Alex" gives only "Alex" and no op. A level that is not a number throws
            // NumberFormatException.
            String[] parts = arg.split(":", 2);
            GameProfile profile = new GameProfile(
                    UUID.nameUUIDFromBytes(("OfflinePlayer:" + parts[0]).getBytes(StandardCharsets.UTF_8)), parts[0]);
            if (parts.length == 2) server.getPlayerList().op(profile, Integer.parseInt(parts[1]));
            ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
            server.getPlayerList().placeNewPlayer(player);
            players.put(parts[0], player);
        }
        // Prints any output produced while the players joined, before the first input line is
        // read.
        print(server, players);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.equals("stop"); line = input.readLine()) {
            int space = line.indexOf(' ');
            // The first word picks the player. A line without a space, or with an unknown first
            // word, has none.
            ServerPlayer player = space < 0 ? null : players.get(line.substring(0, space));
            // Slash lines go to the console before the player check, so "/syrupconfig list" runs
            // even though its first word names no player.
            if (line.startsWith("/")) {
                server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
            } else if (player == null) {
                System.out.println("Expected /command, NAME /command or NAME text: " + line);
            } else if (line.startsWith("/", space + 1)) {
                // The command keeps its leading slash; the source is the player, so the player's
                // permissions apply.
                server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.substring(space + 1));
            } else {
                player.connection.handleChat(line.substring(space + 1));
            }
            // One tick after each line runs tasks queued by the line before its output is printed.
            server.tickServer();
            print(server, players);
            // Dropped only after printing, so a kicked player's last messages still appear. Later
            // lines naming that player fall into the "Expected" branch.
            players.values().removeIf(ServerPlayer::hasDisconnected);
        }

        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        // Players still online are removed between the stopping and stopped events, which fires
        // their leave events in join order.
        for (ServerPlayer player : players.values()) server.getPlayerList().remove(player);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        // Prints whatever shutdown produced.
        print(server, players);
    }

    private static void print(MinecraftServer server, Map<String, ServerPlayer> players) {
        // Console lines print first, then each player's chat in join order.
        for (Component message : server.consoleOutput) System.out.println("[Server] " + message.getString());
        server.consoleOutput.clear();
        for (Map.Entry<String, ServerPlayer> entry : players.entrySet()) {
            for (Object packet : entry.getValue().connection.sent) {
                if (packet instanceof ClientboundSystemChatPacket chat) {
                    System.out.println("[" + entry.getKey() + "] " + chat.content().getString());
                }
            }
            // Every packet is cleared, not only the chat packets printed.
            entry.getValue().connection.sent.clear();
        }
    }
}
