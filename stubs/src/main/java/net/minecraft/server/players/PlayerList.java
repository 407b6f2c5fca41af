// Stand-in for Minecraft's PlayerList: the online players, the operator levels, and broadcasts.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> opLevels = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Sends no join packets and broadcasts no joined-the-game message, both of which Minecraft's
     * placeNewPlayer does.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        server.services().nameToIdCache().add(player.getGameProfile());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        save(player);
        player.disconnect();
        player.discard();
    }

    // Saves what the game keeps of a player who left: playerdata/<uuid>.dat (here the position as
    // JSON rather than NBT) and stats/<uuid>.json.
    private void save(ServerPlayer player) {
        try {
            Path data = Files.createDirectories(server.getWorldPath(LevelResource.PLAYER_DATA_DIR));
            JsonObject tag = new JsonObject();
            JsonArray pos = new JsonArray();
            pos.add(player.getX());
            pos.add(player.getY());
            pos.add(player.getZ());
            tag.add("Pos", pos);
            tag.addProperty("Dimension", player.level().dimension().location().toString());
            Files.writeString(data.resolve(player.getUUID() + ".dat"), tag.toString());
            Path stats = Files.createDirectories(server.getWorldPath(LevelResource.PLAYER_STATS_DIR));
            player.getStats().save(stats.resolve(player.getUUID() + ".json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Brings a dead player back at full health at the overworld spawn; the same player object
    // stays in the list.
    public ServerPlayer respawn(ServerPlayer player) {
        // Minecraft sends a player to their bed or respawn anchor when they have one; this always
        // uses the overworld spawn.
        BlockPos spawn = server.overworld().getRespawnData().pos();
        player.teleportTo(server.overworld(), spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, Set.of(), 0, 0, false);
        player.setHealth(player.getMaxHealth());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    /**
     * Held in memory only; Minecraft's op writes ops.json and takes the level from the server's
     * settings, not from an argument.
     */
    public void op(GameProfile profile, int level) {
        opLevels.put(profile.getId(), level);
    }

    public int getOpLevel(GameProfile profile) {
        return opLevels.getOrDefault(profile.getId(), 0);
    }

    // Also to the console.
    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.sendSystemMessage(message);
        for (ServerPlayer player : players) {
            player.sendSystemMessage(message, overlay);
        }
    }

    public void broadcastAll(Packet<?> packet) {
        for (ServerPlayer player : players) {
            player.connection.send(packet);
        }
    }
}
