// Stand-in for DataFixerUpper's DynamicOps: names a serialized format (JSON, NBT) that codecs pick by type.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
