// Stand-in for Minecraft's ServerGamePacketListenerImpl (player.connection): records sent packets,
// takes chat from the "client".
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    // Every packet sent to this player, oldest first.
    public final List<Packet<?>> sent = new ArrayList<>();
    private Component disconnectReason;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
    }

    // Null until disconnect(Component) is called.
    public Component disconnectReason() {
        return disconnectReason;
    }

    // Stores the reason, marks the player disconnected and takes it off the player list.
    public void disconnect(Component reason) {
        disconnectReason = reason;
        player.disconnect();
        player.getServer().getPlayerList().remove(player);
    }

    // A chat line typed by the player: posts ServerChatEvent and, unless cancelled, broadcasts
    // "<display name> text".
    public void handleChat(String text) {
        // Minecraft sends chat as player chat messages in the chat.type.text format; here it goes
        // out as a system message built by hand.
        ServerChatEvent event = new ServerChatEvent(player, text, Component.literal(text));
        if (!NeoForge.EVENT_BUS.post(event).isCanceled()) {
            player.getServer().getPlayerList().broadcastSystemMessage(
                    Component.literal("<").append(player.getDisplayName()).append("> ").append(event.getMessage()), false);
        }
    }
}
