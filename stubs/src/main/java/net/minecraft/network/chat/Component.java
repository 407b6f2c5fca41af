// Stand-in for Minecraft's Component: styled chat text (literal or translatable) with siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends FormattedText {
    Style getStyle();

    ComponentContents getContents();

    List<Component> getSiblings();

    default MutableComponent copy() {
        return new MutableComponent(getContents(), new ArrayList<>(getSiblings()), getStyle());
    }

    // Walks this component's own text, then its siblings, each with its style merged onto the parent's.
    @Override
    default <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
        Style style = getStyle().applyTo(parent);
        Optional<T> result = getContents().visit(consumer, style);
        if (result.isPresent()) {
            return result;
        }
        for (Component sibling : getSiblings()) {
            result = sibling.visit(consumer, style);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(new PlainTextContents(text), new ArrayList<>(), Style.EMPTY);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        List<Component> converted = new ArrayList<>();
        for (Object arg : args) {
            converted.add(arg instanceof Component component ? component : literal(String.valueOf(arg)));
        }
        return new MutableComponent(new TranslatableContents(key, fallback, List.copyOf(converted)),
                new ArrayList<>(), Style.EMPTY);
    }
}
