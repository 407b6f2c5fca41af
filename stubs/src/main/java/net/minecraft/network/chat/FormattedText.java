// Stand-in for Minecraft's FormattedText: text that can be walked run by run with styles.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

    default String getString() {
        StringBuilder builder = new StringBuilder();
        visit((style, text) -> {
            builder.append(text);
            return Optional.empty();
        }, Style.EMPTY);
        return builder.toString();
    }

    interface StyledContentConsumer<T> {
        // A present result stops the walk and is returned from visit.
        Optional<T> accept(Style style, String text);
    }
}
