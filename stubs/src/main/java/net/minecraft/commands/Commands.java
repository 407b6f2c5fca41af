// Stand-in for Minecraft's Commands: the server's command dispatcher, with the vanilla tp command.
package net.minecraft.commands;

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
import net.minecraft.network.protocol.game.ClientboundCommandsPacket;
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
        ParseResults<CommandSourceStack> parse = dispatcher.parse(command.startsWith("/") ? command.substring(1) : command, source);
        if (NeoForge.EVENT_BUS.post(new CommandEvent(parse)).isCanceled()) {
            return;
        }
        try {
            dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            // Only the exception text reaches the source, without the line of input and position
            // marker that Minecraft adds.
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    // Sends the player the root commands it may use, as the game sends its command tree.
    public void sendCommands(ServerPlayer player) {
        CommandSourceStack source = player.createCommandSourceStack();
        // Only the sorted names of the usable root commands are sent, while Minecraft sends the
        // whole tree, filtered at every node by its requirement.
        player.connection.send(new ClientboundCommandsPacket(dispatcher.getRoot().getChildren().stream()
                .filter(node -> node.canUse(source)).map(CommandNode::getName).sorted().toList()));
    }

    private static int teleport(CommandSourceStack source, Vec3 target) throws CommandSyntaxException {
        Entity entity = source.getEntityOrException();
        if (NeoForge.EVENT_BUS.post(new EntityTeleportEvent.TeleportCommand(entity)).isCanceled()) {
            return 0;
        }
        entity.teleportTo(target.x, target.y, target.z);
        source.sendSuccess(() -> Component.literal("Teleported ").append(source.getDisplayName())
                .append(" to " + target.x + ", " + target.y + ", " + target.z), true);
        return 1;
    }
}
