// Stand-in for Minecraft's TranslatableContents. There are no language files here: the text is the
// fallback when given, otherwise the key followed by the arguments as "key[arg1, arg2]".
package net.minecraft.network.chat.contents;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public record TranslatableContents(String key, String fallback, List<Component> args) implements ComponentContents {
    public TranslatableContents {
        Objects.requireNonNull(key, "key");
        args = List.copyOf(args);
    }

    @Override
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        if (fallback != null) {
            return consumer.accept(style, fallback);
        }
        Optional<T> result = consumer.accept(style, key);
        if (result.isPresent() || args.isEmpty()) {
            return result;
        }
        result = consumer.accept(style, "[");
        for (int i = 0; i < args.size() && result.isEmpty(); i++) {
            if (i > 0) {
                result = consumer.accept(style, ", ");
            }
            if (result.isEmpty()) {
                result = args.get(i).visit(consumer, style);
            }
        }
        return result.isPresent() ? result : consumer.accept(style, "]");
    }
}
