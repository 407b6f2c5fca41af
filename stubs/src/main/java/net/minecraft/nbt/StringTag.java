// Stand-in for Minecraft's StringTag: one string value.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    @Override
    public String toString() {
        return quote(value);
    }

    static String quote(String text) {
        // Always double quotes; Minecraft may single-quote text containing double quotes.
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
