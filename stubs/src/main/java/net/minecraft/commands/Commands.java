// Stand-in for Minecraft's Commands: the server's command dispatcher, with the vanilla tp command.
package net.minecraft.commands;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.CommandEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;
    public static final int LEVEL_OWNERS = 4;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    // What sendCommands last told each player (by uuid) it may use, and how often it was sent.
    private final Map<UUID, Set<String>> sentCommands = new HashMap<>();
    private final Map<UUID, Integer> sendCounts = new HashMap<>();

    public Commands() {
        dispatcher.register(literal("tp")
                .requires(hasPermission(LEVEL_GAMEMASTERS))
                .then(argument("location", Vec3Argument.vec3())
                        .executes(context -> teleport(context.getSource(),
                                Vec3Argument.getVec3(context, "location")))));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static Predicate<CommandSourceStack> hasPermission(int level) {
        return source -> source.hasPermission(level);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    // Runs "/command" or "command" as the source. Errors reach the source through sendFailure.
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        ParseResults<CommandSourceStack> parse = dispatcher.parse(line, source);
        CommandEvent event = new CommandEvent(parse);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled()) {
            return;
        }
        try {
            dispatcher.execute(event.getParseResults());
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    // Records the root commands the player can use now, as the command tree sent to its client.
    public void sendCommands(ServerPlayer player) {
        CommandSourceStack source = player.createCommandSourceStack();
        Set<String> usable = new TreeSet<>();
        for (CommandNode<CommandSourceStack> node : dispatcher.getRoot().getChildren()) {
            if (node.canUse(source)) {
                usable.add(node.getName());
            }
        }
        sentCommands.put(player.getUUID(), Set.copyOf(usable));
        sendCounts.merge(player.getUUID(), 1, Integer::sum);
    }

    // The root command names last sent to the player, or an empty set if none were sent.
    public Set<String> getSentCommands(UUID playerId) {
        return sentCommands.getOrDefault(playerId, Set.of());
    }

    public int getSendCount(UUID playerId) {
        return sendCounts.getOrDefault(playerId, 0);
    }

    private static int teleport(CommandSourceStack source, Vec3 target) throws CommandSyntaxException {
        Entity entity = source.getEntityOrException();
        EntityTeleportEvent.TeleportCommand event =
                new EntityTeleportEvent.TeleportCommand(entity, target.x, target.y, target.z);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled()) {
            return 0;
        }
        entity.teleportTo(event.getTargetX(), event.getTargetY(), event.getTargetZ());
        String where = String.format(Locale.ROOT, " to %f, %f, %f",
                event.getTargetX(), event.getTargetY(), event.getTargetZ());
        source.sendSuccess(() -> Component.literal("Teleported ").append(source.getDisplayName()).append(where), true);
        return 1;
    }
}
