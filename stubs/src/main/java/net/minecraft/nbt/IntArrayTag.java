// Stand-in for Minecraft's IntArrayTag: an array of int values.
package net.minecraft.nbt;

public final class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] getAsIntArray() {
        return data;
    }

    @Override
    public String toString() {
        return Tag.array("I", "", data);
    }
}
