// Stand-in for Minecraft's NbtOps: names the NBT format for codecs.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

/**
 * Implements none of the conversions Minecraft's NbtOps provides.
 */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();
}
