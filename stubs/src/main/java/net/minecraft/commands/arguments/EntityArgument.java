// Stand-in for Minecraft's EntityArgument, limited to players: a name, @s, @p or @a (@a only for players()).
package net.minecraft.commands.arguments;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    public static EntityArgument player() {
        return new EntityArgument(true);
    }

    public static EntityArgument players() {
        return new EntityArgument(false);
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        return getPlayers(context, name).iterator().next();
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, Selector.class).find(context.getSource());
        if (players.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return players;
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        String text = reader.getString().substring(start, reader.getCursor());
        if (text.isEmpty()) {
            throw new CommandSyntaxException("Invalid name or UUID");
        }
        // Only @s, @p and @a are known; Minecraft also takes @r and bracketed arguments such as
        // @a[limit=1], which fail here.
        if (text.startsWith("@") && !List.of("@s", "@p", "@a").contains(text)) {
            throw new CommandSyntaxException("Unknown selector type '" + text + "'");
        }
        if (single && text.equals("@a")) {
            throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        }
        return new Selector(text);
    }

    // "@s", "@p", "@a" or a player name, resolved against the source when the argument is read.
    public record Selector(String text) {
        List<ServerPlayer> find(CommandSourceStack source) {
            List<ServerPlayer> online = source.getServer().getPlayerList().getPlayers();
            return switch (text) {
                case "@a" -> List.copyOf(online);
                case "@s" -> source.getEntity() instanceof ServerPlayer player ? List.of(player) : List.of();
                case "@p" -> online.stream().filter(player -> player.level() == source.getLevel())
                        .min(Comparator.comparingDouble(player -> player.position().distanceToSqr(source.getPosition())))
                        .stream().toList();
                // A UUID is matched only as a name here, while Minecraft looks the player up by
                // UUID.
                default -> online.stream().filter(player -> player.getScoreboardName().equalsIgnoreCase(text)).toList();
            };
        }
    }
}
