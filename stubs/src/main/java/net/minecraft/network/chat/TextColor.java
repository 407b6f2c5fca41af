// Stand-in for Minecraft's TextColor: an RGB colour, optionally one of the sixteen named chat colours.
package net.minecraft.network.chat;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import com.mojang.serialization.DataResult;

public final class TextColor {
    private static final Map<String, TextColor> NAMED = new LinkedHashMap<>();

    static {
        named("black", 0x000000);
        named("dark_blue", 0x0000AA);
        named("dark_green", 0x00AA00);
        named("dark_aqua", 0x00AAAA);
        named("dark_red", 0xAA0000);
        named("dark_purple", 0xAA00AA);
        named("gold", 0xFFAA00);
        named("gray", 0xAAAAAA);
        named("dark_gray", 0x555555);
        named("blue", 0x5555FF);
        named("green", 0x55FF55);
        named("aqua", 0x55FFFF);
        named("red", 0xFF5555);
        named("light_purple", 0xFF55FF);
        named("yellow", 0xFFFF55);
        named("white", 0xFFFFFF);
    }

    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    private static void named(String name, int rgb) {
        NAMED.put(name, new TextColor(rgb, name));
    }

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb, null);
    }

    // Accepts "#RRGGBB" or a named colour such as "red".
    public static DataResult<TextColor> parseColor(String text) {
        if (text.startsWith("#")) {
            String hex = text.substring(1);
            if (hex.length() == 6 && hex.chars().allMatch(c -> Character.digit(c, 16) >= 0)) {
                return DataResult.success(fromRgb(Integer.parseInt(hex, 16)));
            }
            return DataResult.error(() -> "Invalid color value: " + text);
        }
        TextColor named = NAMED.get(text);
        return named != null ? DataResult.success(named) : DataResult.error(() -> "Invalid color name: " + text);
    }

    public int getValue() {
        return value;
    }

    public String serialize() {
        return name != null ? name : String.format(Locale.ROOT, "#%06X", value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextColor color && value == color.value && Objects.equals(name, color.name);
    }

    @Override
    public int hashCode() {
        return 31 * value + Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return serialize();
    }
}
