// Stand-in for Minecraft's PlayerList: the online players, the operator levels, and broadcasts.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, ServerPlayer> playersById = new HashMap<>();
    private final Map<UUID, Integer> opLevels = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    public ServerPlayer getPlayer(UUID id) {
        return playersById.get(id);
    }

    // Online player by name, ignoring case; null if none.
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getGameProfile().getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public int getPlayerCount() {
        return players.size();
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        playersById.put(player.getUUID(), player);
        server.services().nameToIdCache().add(player.getGameProfile());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        playersById.remove(player.getUUID(), player);
        player.disconnect();
        player.discard();
    }

    // Brings a dead player back at full health at the overworld spawn; the same player object
    // stays in the list.
    public ServerPlayer respawn(ServerPlayer player) {
        ServerLevel overworld = server.overworld();
        LevelData.RespawnData spawn = overworld.getRespawnData();
        player.teleportTo(overworld, spawn.pos().getX() + 0.5, spawn.pos().getY(), spawn.pos().getZ() + 0.5,
                Set.of(), spawn.yaw(), spawn.pitch(), false);
        player.setHealth(player.getMaxHealth());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    // Sets the operator level (0 removes it) and resends the command tree to the player if online.
    public void op(GameProfile profile, int level) {
        if (level <= 0) {
            opLevels.remove(profile.getId());
        } else {
            opLevels.put(profile.getId(), level);
        }
        ServerPlayer player = getPlayer(profile.getId());
        if (player != null) {
            server.getCommands().sendCommands(player);
        }
    }

    public int getOpLevel(GameProfile profile) {
        return opLevels.getOrDefault(profile.getId(), 0);
    }

    public boolean isOp(GameProfile profile) {
        return getOpLevel(profile) > 0;
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.sendSystemMessage(message);
        for (ServerPlayer player : List.copyOf(players)) {
            player.sendSystemMessage(message, overlay);
        }
    }

    public void broadcastAll(Packet<?> packet) {
        for (ServerPlayer player : List.copyOf(players)) {
            player.connection.send(packet);
        }
    }
}
