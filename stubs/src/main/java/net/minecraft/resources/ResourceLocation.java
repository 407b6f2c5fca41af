// Stand-in for Minecraft's ResourceLocation: a validated "namespace:path" id.
package net.minecraft.resources;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record ResourceLocation(String namespace, String path) {
    public ResourceLocation {
        // Bad ids throw IllegalArgumentException here, where Minecraft throws
        // ResourceLocationException.
        if (!valid(namespace, "") || !valid(path, "/")) {
            throw new IllegalArgumentException("Invalid resource location: " + namespace + ":" + path);
        }
    }

    // The only public static (String, String) factory; ApiPlayer finds it reflectively.
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        return new ResourceLocation(colon < 1 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
    }

    // Reads an id from command input: the characters allowed in ids plus ':'.
    public static ResourceLocation read(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && valid(String.valueOf(reader.peek()), "/:")) {
            reader.skip();
        }
        try {
            return parse(reader.getString().substring(start, reader.getCursor()));
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException("Invalid ID");
        }
    }

    // Non-empty, of [a-z0-9_.-] and the given extra characters.
    private static boolean valid(String text, String extra) {
        return !text.isEmpty() && text.chars().allMatch(c -> c >= '0' && c <= '9' || c >= 'a' && c <= 'z'
                || "_.-".indexOf(c) >= 0 || extra.indexOf(c) >= 0);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
