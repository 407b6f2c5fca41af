/*
 * Declares the server operations that library code calls without knowing the server behind it:
 * looking up online, offline and cached players, reading world paths, spawn, borders and custom
 * stats, searching for a random safe location, broadcasting messages and handing tasks to
 * execution. Lookups that may find nothing return Optional, so callers must handle the empty case
 * rather than null. Only the contract is shown here, so threading and caching behaviour depend on
 * each implementation.
 */
package net.milalia.syruplibrary.api.server;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.nbt.SyrupCompound;
import net.milalia.syruplibrary.api.world.SyrupLocation;
import net.milalia.syruplibrary.api.world.SyrupWorldBorder;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;

public interface SyrupServer {
    List<SyrupPlayer> onlinePlayers();
    Optional<SyrupPlayer> player(UUID playerId);
    Optional<SyrupPlayer> player(String playerName);
    /**
     * Unlike the lookups above, this returns a player directly instead of an Optional, and needs
     * both the id and the name.
     */
    SyrupPlayer offlinePlayer(UUID playerId, String playerName);
    Optional<UUID> cachedPlayerId(String playerName);
    Optional<String> cachedPlayerName(UUID playerId);
    Optional<SyrupProfile> cachedProfile(String playerName);
    boolean hasPlayerData(UUID playerId);
    Path worldDirectory();
    String levelName();
    SyrupLocation spawnLocation();
    Optional<SyrupWorldBorder> worldBorder(String dimension);
    /**
     * The caller chooses the annulus radii, the attempt budget and the rotation the result should
     * carry; an empty Optional means no location was produced.
     */
    Optional<SyrupLocation> findSafeRandomLocation(
            String dimension, double centerX, double centerZ, int minRadius, int maxRadius,
            int maxAttempts, boolean avoidOceans, float yaw, float pitch);
    void broadcast(Component message);
    boolean isServerThread();
    void execute(Runnable task);
    Optional<Component> itemDisplayName(SyrupCompound item);
    void resendCommands();
    /**
     * Results are keyed by player UUID, with one integer per player for the given stat id.
     */
    Map<UUID, Integer> readCustomStats(String statId);
}
