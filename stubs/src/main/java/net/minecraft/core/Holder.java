// Stand-in for Minecraft's Holder: a value together with the tags it belongs to.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    boolean is(TagKey<T> tag);

    static <T> Holder<T> direct(T value) {
        return direct(value, Set.of());
    }

    /**
     * Minecraft lacks this overload; its direct holders match no tag.
     */
    static <T> Holder<T> direct(T value, Set<TagKey<T>> tags) {
        return new Direct<>(value, tags);
    }

    record Direct<T>(T value, Set<TagKey<T>> tags) implements Holder<T> {
        @Override
        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }
    }
}
