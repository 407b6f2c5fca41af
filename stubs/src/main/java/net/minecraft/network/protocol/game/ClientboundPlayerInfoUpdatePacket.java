// Stand-in for Minecraft's ClientboundPlayerInfoUpdatePacket: a tab-list entry update, captured at construction.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public final class ClientboundPlayerInfoUpdatePacket implements Packet<ClientGamePacketListener> {
    private final Action action;
    private final UUID profileId;
    private final GameType gameMode;
    private final Component displayName;

    public ClientboundPlayerInfoUpdatePacket(Action action, ServerPlayer player) {
        this.action = action;
        this.profileId = player.getUUID();
        this.gameMode = player.gameMode.getGameModeForPlayer();
        this.displayName = player.getTabListDisplayName();
    }

    public Action action() {
        return action;
    }

    public UUID profileId() {
        return profileId;
    }

    public GameType gameMode() {
        return gameMode;
    }

    // May be null: the client then shows the plain name.
    public Component displayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "ClientboundPlayerInfoUpdatePacket[action=" + action + ", profileId=" + profileId + ", gameMode=" + gameMode
                + ", displayName=" + displayName + "]";
    }

    public enum Action {
        UPDATE_GAME_MODE,
        UPDATE_DISPLAY_NAME
    }
}
