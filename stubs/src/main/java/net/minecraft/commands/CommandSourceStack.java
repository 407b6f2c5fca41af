// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with which permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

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
    private static final Style FAILURE_STYLE = new Style(TextColor.fromRgb(0xFF5555), null, null, null, null, null, null, null, null);
    private static final Style ADMIN_STYLE = new Style(TextColor.fromRgb(0xAAAAAA), null, true, null, null, null, null, null, null);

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
            throw new CommandSyntaxException("An entity is required to run this command here");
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

    // With broadcastToAdmins the message also goes, as "[name: message]" in grey italics, to the other
    // online operators (level 2+) and to the console when the console is not the source.
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        source.sendSystemMessage(text);
        // Unlike Minecraft, this stub ignores the command-feedback and admin-logging game rules
        // and the source's acceptsSuccess and shouldInformAdmins checks, so both the message and
        // the notice always go out.
        if (broadcastToAdmins) {
            Component notice = Component.literal("[" + textName + ": ").append(text).append("]").withStyle(ADMIN_STYLE);
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (player != source && server.getProfilePermissions(player.getGameProfile()) >= Commands.LEVEL_GAMEMASTERS) {
                    player.sendSystemMessage(notice);
                }
            }
            if (source != server) {
                server.sendSystemMessage(notice);
            }
        }
    }

    public void sendFailure(Component message) {
        // This always sends the message, while Minecraft skips it when the source does not accept
        // failures or the stack is silent.
        source.sendSystemMessage(Component.empty().append(message).withStyle(FAILURE_STYLE));
    }
}
