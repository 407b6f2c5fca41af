// Stand-in for Minecraft's ServerGamePacketListenerImpl (player.connection): records sent packets,
// takes chat and commands from the "client".
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final MinecraftServer server;
    // Every packet sent to this player, oldest first.
    public final List<Packet<?>> sent = new ArrayList<>();
    private Component disconnectReason;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public void send(Packet<?> packet) {
        if (disconnectReason == null) {
            sent.add(packet);
        }
    }

    // Null until disconnect(Component) is called.
    public Component disconnectReason() {
        return disconnectReason;
    }

    // Stores the reason, marks the player disconnected and takes it off the player list.
    public void disconnect(Component reason) {
        if (disconnectReason != null) {
            return;
        }
        disconnectReason = reason;
        player.disconnect();
        if (server.getPlayerList().getPlayer(player.getUUID()) == player) {
            server.getPlayerList().remove(player);
        }
    }

    // A chat line typed by the player: posts ServerChatEvent and, unless cancelled, broadcasts
    // "<display name> text".
    public void handleChat(String text) {
        if (disconnectReason != null) {
            return;
        }
        ServerChatEvent event = new ServerChatEvent(player, text, Component.literal(text));
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
            return;
        }
        Component line = Component.literal("<").append(player.getDisplayName()).append("> ").append(event.getMessage());
        server.getPlayerList().broadcastSystemMessage(line, false);
    }

    // A command typed by the player, without the leading slash.
    public void handleChatCommand(String command) {
        if (disconnectReason != null) {
            return;
        }
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }
}
