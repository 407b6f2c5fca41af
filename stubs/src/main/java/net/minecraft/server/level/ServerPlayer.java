// Stand-in for Minecraft's ServerPlayer: a connected player on the server, with its connection,
// game mode and statistics.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec2;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private boolean disconnected;

    // Spawns at the level's respawn position (centred on the block).
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.connection = new ServerGamePacketListenerImpl(server, this);
        var respawn = level.getRespawnData();
        BlockPos pos = respawn.pos();
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        setRot(respawn.yaw(), respawn.pitch());
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    // Posts PlayerChangeGameModeEvent first; false when the mode is unchanged or a listener cancels.
    public boolean setGameMode(GameType gameType) {
        GameType current = gameMode.getGameModeForPlayer();
        if (gameType == current) {
            return false;
        }
        if (NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangeGameModeEvent(this, current, gameType)).isCanceled()) {
            return false;
        }
        gameMode.changeGameModeForPlayer(gameType);
        onUpdateAbilities();
        server.getPlayerList().broadcastAll(
                new ClientboundPlayerInfoUpdatePacket(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_GAME_MODE, this));
        return true;
    }

    @Override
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
        return new CommandSourceStack(this, position(), new Vec2(getXRot(), getYRot()), level(),
                server.getProfilePermissions(getGameProfile()), getScoreboardName(), getDisplayName(), server, this);
    }

    // Posts TabListNameFormat; null means the client shows the plain name.
    public Component getTabListDisplayName() {
        return NeoForge.EVENT_BUS.post(new PlayerEvent.TabListNameFormat(this)).getDisplayName();
    }

    public boolean hasDisconnected() {
        return disconnected;
    }

    // Marks the player as gone; called when the connection closes or the player list removes it.
    public void disconnect() {
        disconnected = true;
    }

    // Moves the player into the level (coordinates listed in relatives are offsets). False once
    // the player has left.
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relatives,
            float yaw, float pitch, boolean setCamera) {
        if (isRemoved() || disconnected) {
            return false;
        }
        double newX = relatives.contains(Relative.X) ? getX() + x : x;
        double newY = relatives.contains(Relative.Y) ? getY() + y : y;
        double newZ = relatives.contains(Relative.Z) ? getZ() + z : z;
        float newYaw = relatives.contains(Relative.Y_ROT) ? getYRot() + yaw : yaw;
        float newPitch = relatives.contains(Relative.X_ROT) ? getXRot() + pitch : pitch;
        this.level = level;
        setPos(newX, newY, newZ);
        setRot(newYaw, newPitch);
        return true;
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        OptionalInt id = super.openMenu(provider);
        if (id.isPresent()) {
            connection.send(new ClientboundOpenScreenPacket(id.getAsInt(), containerMenu.getType(), provider.getDisplayName()));
        }
        return id;
    }

    // Counts the death in the statistics when the death goes through.
    @Override
    protected void onDied() {
        stats.increment(this, Stats.CUSTOM.get(Stats.DEATHS), 1);
    }

    // One server tick for this player: closes a menu that is no longer valid, syncs the open menu.
    public void tick() {
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) {
            closeContainer();
        }
        containerMenu.broadcastChanges();
    }
}
