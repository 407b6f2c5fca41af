// Stand-in for Minecraft's MutableComponent: the one Component implementation, with builders.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Objects;

public final class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings;
    private Style style;

    MutableComponent(ComponentContents contents, List<Component> siblings, Style style) {
        this.contents = contents;
        this.siblings = siblings;
        this.style = style;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent setStyle(Style style) {
        this.style = Objects.requireNonNull(style, "style");
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(Objects.requireNonNull(sibling, "sibling"));
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    // The given style's set fields win over this component's current ones.
    public MutableComponent withStyle(Style added) {
        return setStyle(added.applyTo(style));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent component
                && contents.equals(component.contents)
                && style.equals(component.style)
                && siblings.equals(component.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contents, style, siblings);
    }

    @Override
    public String toString() {
        return "Component{" + contents + ", style=" + style + ", siblings=" + siblings + "}";
    }
}
