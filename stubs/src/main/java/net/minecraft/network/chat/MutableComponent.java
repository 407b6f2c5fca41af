// Stand-in for Minecraft's MutableComponent: the one Component implementation, with builders.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public final class MutableComponent implements Component {
    // A literal has text; a translatable has a key, maybe a fallback, and arguments instead.
    final String text;
    final String key;
    final String fallback;
    final List<Component> args = new ArrayList<>();
    final List<Component> siblings = new ArrayList<>();
    Style style = Style.EMPTY;

    MutableComponent(String text, String key, String fallback) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    // The given style's set fields win over this component's current ones.
    public MutableComponent withStyle(Style added) {
        style = added.applyTo(style);
        return this;
    }

    @Override
    public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
        Style merged = style.applyTo(parent);
        Optional<T> result = consumer.accept(merged, text != null ? text : translated());
        for (int i = 0; result.isEmpty() && i < siblings.size(); i++) {
            result = siblings.get(i).visit(consumer, merged);
        }
        return result;
    }

    // With no language files, the fallback or the key is the format; each %s takes the next argument's text.
    private String translated() {
        // A "%%" or a positional "%1$s" is copied as it stands here, while Minecraft's
        // translatable text turns "%%" into "%" and fills "%1$s" from the first argument.
        String format = fallback != null ? fallback : key;
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length(); i++) {
            if (format.startsWith("%s", i) && next < args.size()) {
                out.append(args.get(next++).getString());
                i++;
            } else {
                out.append(format.charAt(i));
            }
        }
        return out.toString();
    }

    // Stacks of items compare their custom names with this.
    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent component && Objects.equals(text, component.text)
                && Objects.equals(key, component.key) && Objects.equals(fallback, component.fallback) && args.equals(component.args)
                && style.equals(component.style) && siblings.equals(component.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, style, siblings);
    }
}
