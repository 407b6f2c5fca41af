package net.milalia.syruplibrary.teleport;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Where a player is sent: a dimension, a position and a rotation. */
public record TeleportTarget(ResourceKey<Level> dimension, Vec3 position, float yaw, float pitch) {
}
