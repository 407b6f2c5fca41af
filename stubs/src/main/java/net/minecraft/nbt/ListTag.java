// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

public final class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public String toString() {
        return "[" + String.join(",", stream().map(Tag::toString).toList()) + "]";
    }
}
