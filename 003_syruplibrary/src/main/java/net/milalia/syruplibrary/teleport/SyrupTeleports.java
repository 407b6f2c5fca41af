/*
 * Runs checks in a fixed order and returns the first failing TeleportResult: the call must be on
 * the server thread, the target dimension must be loaded, and the position must be finite and
 * inside the world border and height. Only then is the player teleported, and the player's own
 * answer picks SUCCESS or TELEPORT_REJECTED.
 */
package net.milalia.syruplibrary.teleport;

import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.Vec3;

/** Moves players across levels after checking the thread and the destination. */
public final class SyrupTeleports {
    private SyrupTeleports() {
    }

    public static TeleportResult teleport(ServerPlayer player, TeleportTarget target) {
        MinecraftServer server = player.level().getServer();
        if (!server.isSameThread()) return TeleportResult.WRONG_THREAD;
        ServerLevel level = server.getLevel(target.dimension());
        if (level == null) return TeleportResult.UNKNOWN_DIMENSION;
        Vec3 position = target.position();
        WorldBorder border = level.getWorldBorder();
        // The finite check must come first because NaN fails every comparison and would pass the
        // bounds; x and z are half-open against the border, and y may reach one above getMaxY, so
        // with a max of 319 a y of 320 passes and 320.5 fails.
        if (!Double.isFinite(position.x) || !Double.isFinite(position.y) || !Double.isFinite(position.z)
                || position.x < border.getMinX() || position.x >= border.getMaxX()
                || position.z < border.getMinZ() || position.z >= border.getMaxZ()
                || position.y < level.getMinY() || position.y > level.getMaxY() + 1) {
            return TeleportResult.INVALID_DESTINATION;
        }
        // An empty set means no coordinate or rotation is applied relative to the player's current
        // one.
        boolean moved = player.teleportTo(level, position.x, position.y, position.z, Set.of(),
                target.yaw(), target.pitch(), true);
        return moved ? TeleportResult.SUCCESS : TeleportResult.TELEPORT_REJECTED;
    }
}
