// Stand-in for DataFixerUpper's DynamicOps: names a serialized format (JSON, NBT, ...) that codecs read and write.
package com.mojang.serialization;

/**
 * Codecs in this stand-in pick their format by the ops they are given; {@code empty()} gives the
 * format's empty value, so {@code ops.empty() instanceof JsonElement} tells a JSON ops apart.
 */
public interface DynamicOps<T> {
    T empty();
}
