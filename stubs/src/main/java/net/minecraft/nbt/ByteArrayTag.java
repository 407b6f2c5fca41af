// Stand-in for Minecraft's ByteArrayTag: an array of byte values.
package net.minecraft.nbt;

public final class ByteArrayTag implements Tag {
    private final byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    public byte[] getAsByteArray() {
        return data;
    }

    @Override
    public String toString() {
        return Tag.array("B", "b", data);
    }
}
