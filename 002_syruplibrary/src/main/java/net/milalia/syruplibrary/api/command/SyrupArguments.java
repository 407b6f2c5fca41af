package net.milalia.syruplibrary.api.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.UUID;

import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.internal.SyrupBridge;
import net.milalia.syruplibrary.api.world.SyrupLocation;

/** Static access to Syrup's custom argument types and typed context getters. */
public final class SyrupArguments {
    private SyrupArguments() {
    }

    /**
     * One shared instance per kind. The getters below pass the same instance to the bridge, so the
     * type used when building a node and when resolving it is the same object.
     */
    private static final SyrupArgumentType<SyrupPlayer> PLAYER = new SyrupArgumentType<>(SyrupArgumentType.Kind.PLAYER, List.of("Player", "@s", "@p"));
    private static final SyrupArgumentType<List<SyrupPlayer>> PLAYERS = new SyrupArgumentType<>(SyrupArgumentType.Kind.PLAYERS, List.of("Player", "@a", "@p"));
    /**
     * Examples only feed getExamples for suggestions and help; nothing here parses or checks them.
     */
    private static final SyrupArgumentType<UUID> UUID_TYPE = new SyrupArgumentType<>(SyrupArgumentType.Kind.UUID, List.of("dd12be42-52a9-4a91-a8a1-11c01849e498"));
    private static final SyrupArgumentType<String> DIMENSION = new SyrupArgumentType<>(SyrupArgumentType.Kind.DIMENSION, List.of("minecraft:overworld", "the_nether"));
    private static final SyrupArgumentType<SyrupLocation> POSITION = new SyrupArgumentType<>(SyrupArgumentType.Kind.POSITION, List.of("0 0 0", "~ ~ ~", "~1 ~ ~-1"));

    /** A single player. */
    public static SyrupArgumentType<SyrupPlayer> player() {
        return PLAYER;
    }

    /** A list of players. */
    public static SyrupArgumentType<List<SyrupPlayer>> players() {
        return PLAYERS;
    }

    /** A UUID. */
    public static SyrupArgumentType<UUID> uuid() {
        return UUID_TYPE;
    }

    /** A dimension id (for example {@code minecraft:overworld}). */
    public static SyrupArgumentType<String> dimension() {
        return DIMENSION;
    }

    /** A position. */
    public static SyrupArgumentType<SyrupLocation> position() {
        return POSITION;
    }

    /** Resolves a player argument registered with {@link #player()}. */
    public static SyrupPlayer getPlayer(CommandContext<SyrupCommandSource> context, String name) throws CommandSyntaxException {
        // The name must match the one given to argument(...) when the node was built. The bridge
        // may throw CommandSyntaxException when the argument cannot be resolved.
        return SyrupBridge.get().argument(context, name, PLAYER);
    }

    /** Resolves a players argument registered with {@link #players()}. */
    public static List<SyrupPlayer> getPlayers(CommandContext<SyrupCommandSource> context, String name) throws CommandSyntaxException {
        // Yields a list, which may hold several players, rather than a single one.
        return SyrupBridge.get().argument(context, name, PLAYERS);
    }

    /** Resolves an argument registered with {@link #uuid()}. */
    public static UUID getUuid(CommandContext<SyrupCommandSource> context, String name) throws CommandSyntaxException {
        return SyrupBridge.get().argument(context, name, UUID_TYPE);
    }

    /** Resolves an argument registered with {@link #dimension()}. */
    public static String getDimension(CommandContext<SyrupCommandSource> context, String name) throws CommandSyntaxException {
        return SyrupBridge.get().argument(context, name, DIMENSION);
    }

    /** Resolves an argument registered with {@link #position()}. */
    public static SyrupLocation getPosition(CommandContext<SyrupCommandSource> context, String name) throws CommandSyntaxException {
        return SyrupBridge.get().argument(context, name, POSITION);
    }
}
