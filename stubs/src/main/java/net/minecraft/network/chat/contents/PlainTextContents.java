// Stand-in for Minecraft's PlainTextContents: the text of a literal component.
package net.minecraft.network.chat.contents;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public record PlainTextContents(String text) implements ComponentContents {
    public PlainTextContents {
        Objects.requireNonNull(text, "text");
    }

    @Override
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        return consumer.accept(style, text);
    }
}
