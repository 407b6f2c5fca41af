// Stand-in for Minecraft's ServerPlayer: a connected player on the server, with its connection,
// game mode and statistics.
package net.minecraft.server.level;

import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec2;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private boolean disconnected;

    // Spawns at the level's respawn position (centred on the block).
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        BlockPos pos = level.getRespawnData().pos();
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    // Posts PlayerChangeGameModeEvent first; false when the mode is unchanged or a listener cancels.
    public boolean setGameMode(GameType gameType) {
        // Minecraft's setGameMode also uses a mode a listener sets on the event, updates abilities
        // and tells the client and the tab list; this one applies only the requested mode and
        // sends nothing.
        GameType current = gameMode.getGameModeForPlayer();
        if (gameType == current
                || NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangeGameModeEvent(this, current, gameType)).isCanceled()) {
            return false;
        }
        gameMode.mode = gameType;
        return true;
    }

    // Pushes ability changes to the client.
    public void onUpdateAbilities() {
        connection.send(new ClientboundPlayerAbilitiesPacket(getAbilities()));
    }

    @Override
    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    // overlay true puts the message on the action bar.
    public void sendSystemMessage(Component message, boolean overlay) {
        connection.send(new ClientboundSystemChatPacket(message, overlay));
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), new Vec2(getXRot(), getYRot()), (ServerLevel) level,
                server.getProfilePermissions(getGameProfile()), getScoreboardName(), getDisplayName(), server, this);
    }

    // Posts TabListNameFormat; null means the client shows the plain name.
    public Component getTabListDisplayName() {
        // Minecraft keeps the name from the last refreshTabListName call, and only that call posts
        // the event; here every call posts TabListNameFormat again.
        return NeoForge.EVENT_BUS.post(new PlayerEvent.TabListNameFormat(this)).getDisplayName();
    }

    public boolean hasDisconnected() {
        return disconnected;
    }

    // Marks the player as gone; called when the player list removes it.
    public void disconnect() {
        disconnected = true;
    }

    // Moves the player into the level; false once the player has left. Callers pass no relative
    // coordinates, so relatives and setCamera are not used.
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives,
            float yaw, float pitch, boolean setCamera) {
        if (isRemoved() || disconnected) {
            return false;
        }
        this.level = level;
        setPos(x, y, z);
        setRot(yaw, pitch);
        return true;
    }

    // One server tick for this player: closes a menu that is no longer valid.
    public void tick() {
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) {
            closeContainer();
        }
    }
}
