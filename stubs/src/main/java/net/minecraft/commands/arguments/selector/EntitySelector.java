// Stand-in for Minecraft's EntitySelector, limited to players: a parsed name, uuid, @s, @p or @a,
// resolved against the command source when the argument is read.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class EntitySelector {
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND =
            new SimpleCommandExceptionType(new LiteralMessage("No player was found"));

    private final char type;
    private final String playerName;
    private final UUID playerId;

    private EntitySelector(char type, String playerName, UUID playerId) {
        this.type = type;
        this.playerName = playerName;
        this.playerId = playerId;
    }

    // type is 's', 'p' or 'a'.
    public static EntitySelector ofType(char type) {
        return new EntitySelector(type, null, null);
    }

    public static EntitySelector ofName(String name) {
        return new EntitySelector('\0', name, null);
    }

    public static EntitySelector ofUuid(UUID id) {
        return new EntitySelector('\0', null, id);
    }

    public boolean mayMatchMany() {
        return type == 'a';
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> online = source.getServer().getPlayerList().getPlayers();
        List<ServerPlayer> found = new ArrayList<>();
        if (playerName != null) {
            ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(playerName);
            if (player != null) {
                found.add(player);
            }
        } else if (playerId != null) {
            ServerPlayer player = source.getServer().getPlayerList().getPlayer(playerId);
            if (player != null) {
                found.add(player);
            }
        } else if (type == 's') {
            if (source.getEntity() instanceof ServerPlayer player) {
                found.add(player);
            }
        } else if (type == 'p') {
            Vec3 origin = source.getPosition();
            ServerPlayer nearest = null;
            for (ServerPlayer player : online) {
                if (player.level() == source.getLevel() && (nearest == null
                        || player.position().distanceToSqr(origin) < nearest.position().distanceToSqr(origin))) {
                    nearest = player;
                }
            }
            if (nearest != null) {
                found.add(nearest);
            }
        } else {
            found.addAll(online);
        }
        return found;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> found = findPlayers(source);
        if (found.size() != 1) {
            throw NO_PLAYERS_FOUND.create();
        }
        return found.get(0);
    }

    @Override
    public String toString() {
        return playerName != null ? playerName : playerId != null ? playerId.toString() : "@" + type;
    }
}
