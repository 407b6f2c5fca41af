// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with which permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private static final Style FAILURE_STYLE = Style.EMPTY.withColor(TextColor.parseColor("red").result().orElseThrow());
    private static final Style ADMIN_STYLE = Style.EMPTY.withColor(TextColor.parseColor("gray").result().orElseThrow())
            .withItalic(true);
    private static final SimpleCommandExceptionType ERROR_NOT_ENTITY =
            new SimpleCommandExceptionType(new LiteralMessage("An entity is required to run this command here"));

    private final CommandSource source;
    private final Vec3 worldPosition;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level,
            int permissionLevel, String textName, Component displayName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    public Vec3 getPosition() {
        return worldPosition;
    }

    // x is the pitch, y the yaw.
    public Vec2 getRotation() {
        return rotation;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity() {
        return entity;
    }

    public Entity getEntityOrException() throws CommandSyntaxException {
        if (entity == null) {
            throw ERROR_NOT_ENTITY.create();
        }
        return entity;
    }

    public String getTextName() {
        return textName;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    // With broadcastToAdmins the message also goes, as "[name: message]" in grey italics, to every
    // other online operator (level 2+) and to the console when the source is not the console.
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        source.sendSystemMessage(text);
        if (broadcastToAdmins && server != null) {
            Component notice = Component.literal("[" + textName + ": ").append(text).append("]")
                    .withStyle(ADMIN_STYLE);
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (player != entity
                        && server.getProfilePermissions(player.getGameProfile()) >= Commands.LEVEL_GAMEMASTERS) {
                    player.sendSystemMessage(notice);
                }
            }
            if (source != server) {
                server.sendSystemMessage(notice);
            }
        }
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(Component.empty().append(message).withStyle(FAILURE_STYLE));
    }
}
