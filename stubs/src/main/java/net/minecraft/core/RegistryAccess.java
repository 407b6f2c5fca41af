// Stand-in for Minecraft's RegistryAccess: the stand-in has no data-driven registries, so the
// serialization context is the given ops unchanged.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

public final class RegistryAccess {
    public <T> DynamicOps<T> createSerializationContext(DynamicOps<T> ops) {
        return ops;
    }
}
