// Stand-in for Minecraft's LongArrayTag: an array of long values.
package net.minecraft.nbt;

public final class LongArrayTag implements Tag {
    private final long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    public long[] getAsLongArray() {
        return data;
    }

    @Override
    public String toString() {
        return Tag.array("L", "L", data);
    }
}
