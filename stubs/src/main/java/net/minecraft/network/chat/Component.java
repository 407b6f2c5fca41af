// Stand-in for Minecraft's Component: styled chat text (literal or translatable) with siblings.
package net.minecraft.network.chat;

import java.util.Optional;

public interface Component {
    Style getStyle();

    // Walks the text run by run, each with its style merged onto the parent's; a present result stops the walk.
    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent);

    default String getString() {
        StringBuilder builder = new StringBuilder();
        visit((style, text) -> {
            builder.append(text);
            return Optional.empty();
        }, Style.EMPTY);
        return builder.toString();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, null);
    }

    static MutableComponent empty() {
        return literal("");
    }

    // There are no language files here: the text shown is the fallback, or else the key.
    static MutableComponent translatableWithFallback(String key, String fallback) {
        return new MutableComponent(null, key, fallback);
    }

    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }
}
