/*
 * Adapts a Minecraft command source stack to the public command-source API, reading the player,
 * server, name, location and permissions from the wrapped stack on each call. Outgoing messages
 * are converted from the library's text components to Minecraft text before being sent. Permission
 * checks split a dotted node into a mod id and a sub-node and pass them to the platform's
 * permission predicate, which is then tested against the stack.
 */
package net.milalia.syruplibrary.bridge;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.milalia.syruplibrary.SyrupLibrary;
import net.milalia.syruplibrary.api.command.SyrupCommandRegistrar;
import net.milalia.syruplibrary.api.command.SyrupCommandSource;
import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.server.SyrupServer;
import net.milalia.syruplibrary.api.world.SyrupLocation;
import net.milalia.syruplibrary.command.PermissionLevels;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;
import net.milalia.syruplibrary.loaders.Platform;

/** Implementation of {@link SyrupCommandSource} wrapping a Minecraft {@link CommandSourceStack}. */
final class ApiCommandSource implements SyrupCommandSource {

    private final CommandSourceStack handle;

    ApiCommandSource(CommandSourceStack handle) {
        // Every accessor reads from this stack, so a null is rejected here rather than failing
        // later inside an accessor.
        this.handle = Objects.requireNonNull(handle, "handle");
    }

    CommandSourceStack handle() {
        return this.handle;
    }

    @Override
    public Optional<SyrupPlayer> player() {
        // Sources without a player entity, such as the server console, give an empty result.
        return this.handle.getEntity() instanceof ServerPlayer player
                ? Optional.of(ApiPlayer.of(player))
                : Optional.empty();
    }

    @Override
    public SyrupServer server() {
        // A new server wrapper is built on every call; nothing is cached.
        return new ApiServer(this.handle.getServer());
    }

    @Override
    public String name() {
        return this.handle.getTextName();
    }

    @Override
    public SyrupLocation location() {
        Vec3 position = this.handle.getPosition();
        Vec2 rotation = this.handle.getRotation();
        // In vanilla, rotation.x holds pitch and rotation.y holds yaw, so yaw is passed before
        // pitch here.
        return new SyrupLocation(
                Dimensions.id(this.handle.getLevel().dimension()),
                position.x,
                position.y,
                position.z,
                rotation.y,
                rotation.x);
    }

    @Override
    public boolean isOperator() {
        // The game-master level is the vanilla operator threshold used for cheat commands.
        return PermissionLevels.hasLevel(this.handle, Commands.LEVEL_GAMEMASTERS);
    }

    @Override
    public boolean hasPermission(String node, SyrupCommandRegistrar.Access fallback) {
        Objects.requireNonNull(node, "node");
        Objects.requireNonNull(fallback, "fallback");
        if (node.isBlank()) {
            throw new IllegalArgumentException("node must not be blank");
        }
        String modId;
        String subNode;
        // Only the first dot splits the node: "example.admin" gives mod id "example" and sub-node
        // "admin", and "a.b.c" gives "a" and "b.c". A node with no dot, or with a dot only at the
        // start or end such as ".admin" or "admin.", is kept whole under this library's own mod
        // id.
        int dot = node.indexOf('.');
        if (dot > 0 && dot < node.length() - 1) {
            modId = node.substring(0, dot);
            subNode = node.substring(dot + 1);
        } else {
            modId = SyrupLibrary.MOD_ID;
            subNode = node;
        }
        // Only the EVERYONE fallback sets the platform's default-allow flag. Any other access
        // value passes false.
        return Platform.INSTANCE.commandPermission(
                        modId, subNode, fallback == SyrupCommandRegistrar.Access.EVERYONE)
                .test(this.handle);
    }

    @Override
    public void sendSuccess(Component message, boolean broadcastToOperators) {
        // The text conversion is supplied as a lambda, so it runs inside the stack's own send
        // call.
        this.handle.sendSuccess(() -> TextConverter.toMinecraft(message), broadcastToOperators);
    }

    @Override
    public void sendFailure(Component message) {
        this.handle.sendFailure(TextConverter.toMinecraft(message));
    }
}
