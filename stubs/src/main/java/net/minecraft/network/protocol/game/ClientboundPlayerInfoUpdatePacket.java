// Stand-in for Minecraft's ClientboundPlayerInfoUpdatePacket: a tab-list entry update; only the display
// name, captured at construction, is kept.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public final class ClientboundPlayerInfoUpdatePacket implements Packet<ClientGamePacketListener> {
    private final Component displayName;

    public ClientboundPlayerInfoUpdatePacket(Action action, ServerPlayer player) {
        // The action is ignored; every packet keeps only the display name.
        this.displayName = player.getTabListDisplayName();
    }

    // May be null: the client then shows the plain name.
    public Component displayName() {
        return displayName;
    }

    public enum Action {
        UPDATE_DISPLAY_NAME
    }
}
