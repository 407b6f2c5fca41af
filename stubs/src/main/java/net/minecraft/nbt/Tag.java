// Stand-in for Minecraft's Tag: a node of an NBT tree; toString() gives its SNBT.
package net.minecraft.nbt;

import java.lang.reflect.Array;
import java.util.StringJoiner;

public interface Tag {
    // SNBT of a typed array, e.g. "[B;1b,2b]".
    static String array(String type, String suffix, Object values) {
        StringJoiner out = new StringJoiner(",", "[" + type + ";", "]");
        for (int i = 0; i < Array.getLength(values); i++) {
            out.add(Array.get(values, i) + suffix);
        }
        return out.toString();
    }
}
