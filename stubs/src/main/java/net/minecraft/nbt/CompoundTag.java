// Stand-in for Minecraft's CompoundTag: named tags, kept in insertion order.
package net.minecraft.nbt;

import java.util.LinkedHashMap;

/**
 * Minecraft's CompoundTag uses a HashMap and keeps no key order.
 */
public final class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
    public boolean contains(String key) {
        return containsKey(key);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        forEach((key, value) -> builder.append(builder.length() > 1 ? "," : "")
                .append(key.matches("[A-Za-z0-9._+-]+") ? key : StringTag.quote(key)).append(':').append(value));
        return builder.append('}').toString();
    }
}
