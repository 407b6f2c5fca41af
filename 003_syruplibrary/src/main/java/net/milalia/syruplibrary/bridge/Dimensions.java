package net.milalia.syruplibrary.bridge;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Converts between public string dimension ids and Minecraft level ids.
 *
 * <p>Ids without a namespace are looked up in the {@code minecraft} namespace.
 */
final class Dimensions {
    /**
     * Ends with the colon so it can be put directly in front of a bare id.
     */
    private static final String DEFAULT_NAMESPACE = "minecraft:";

    private Dimensions() {
    }

    static ResourceKey<Level> key(final MinecraftServer server, final String id) {
        if (server == null || id == null) {
            return null;
        }
        // "overworld" becomes "minecraft:overworld"; "mymod:caves" is kept. The comparison is
        // exact, so case must match.
        final var normalized = id.indexOf(':') >= 0 ? id : DEFAULT_NAMESPACE + id;
        // Linear scan over the loaded levels; null when none matches.
        for (final var level : server.getAllLevels()) {
            final var key = level.dimension();
            if (normalized.equals(id(key))) {
                return key;
            }
        }
        return null;
    }

    /**
     * Extracts the location part from the key's text form.
     */
    static String id(final ResourceKey<Level> key) {
        // Expects text ending in " / <location>]": "ResourceKey[minecraft:dimension /
        // minecraft:the_nether]" gives "minecraft:the_nether".
        final var text = key.toString();
        final var split = text.lastIndexOf(" / ");
        return text.substring(split + 3, text.length() - 1);
    }

    /**
     * Validates and splits a Minecraft resource key ("namespace:path").
     *
     * Responsibilities:
     * - reject null or blank input with a clear error;
     * - validate namespace format (lowercase letters, digits, '_', '.', '-');
     * - validate path format (lowercase letters, digits, '_', '.', '/', '-');
     * - allow an optional omitted namespace so "overworld" -> "minecraft:overworld".
     *
     * @param key the string to parse, either "namespace:path" or "path"
     * @param paramName name used in exception messages
     * @return [namespace, path]
     * @throws IllegalArgumentException if the string is not a valid key
     */
    static String[] parseKeyParts(final String key, final String paramName) {
        if (key == null || key.isBlank()) {
            throw new IllegalArgumentException(paramName + " must not be null or blank");
        }
        final int first = key.indexOf(':');
        final String ns;
        final String path;
        if (first < 0) {
            ns = "minecraft";
            path = key;
        } else {
            // Rejects ":nether" (empty namespace), "minecraft:" (empty path) and "a:b:c" (second
            // colon).
            if (first == 0 || first == key.length() - 1 || key.indexOf(':', first + 1) >= 0) {
                throw new IllegalArgumentException("Invalid " + paramName + ": " + key);
            }
            ns = key.substring(0, first);
            path = key.substring(first + 1);
        }
        // "Minecraft:overworld" fails here, since neither part allows uppercase letters.
        if (!isValidNamespace(ns) || !isValidPath(path)) {
            throw new IllegalArgumentException("Invalid " + paramName + ": " + key);
        }
        return new String[]{ns, path};
    }

    private static boolean isValidNamespace(final String s) {
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (!((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-'))
                return false;
        }
        // An empty string passes the loop, so emptiness is rejected separately.
        return !s.isEmpty();
    }

    private static boolean isValidPath(final String s) {
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (!((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '/' || c == '-')) {
                return false;
            }
        }
        return !s.isEmpty();
    }
}
