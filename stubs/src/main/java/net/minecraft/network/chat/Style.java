// Stand-in for Minecraft's Style: colour, decorations, insertion and events; unset fields are null
// and are taken from the parent style by applyTo.
package net.minecraft.network.chat;

/**
 * There is no font field, which Minecraft's Style also carries and passes down in applyTo.
 */
public record Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
        Boolean obfuscated, String insertion, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null, null, null, null, null, null, null, null);

    public TextColor getColor() {
        return color;
    }

    public boolean isBold() {
        return bold == Boolean.TRUE;
    }

    public boolean isItalic() {
        return italic == Boolean.TRUE;
    }

    public boolean isUnderlined() {
        return underlined == Boolean.TRUE;
    }

    public boolean isStrikethrough() {
        return strikethrough == Boolean.TRUE;
    }

    public boolean isObfuscated() {
        return obfuscated == Boolean.TRUE;
    }

    public String getInsertion() {
        return insertion;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public HoverEvent getHoverEvent() {
        return hoverEvent;
    }

    // This style's set fields, with the unset ones taken from the parent.
    public Style applyTo(Style parent) {
        return new Style(or(color, parent.color), or(bold, parent.bold), or(italic, parent.italic),
                or(underlined, parent.underlined), or(strikethrough, parent.strikethrough),
                or(obfuscated, parent.obfuscated), or(insertion, parent.insertion),
                or(clickEvent, parent.clickEvent), or(hoverEvent, parent.hoverEvent));
    }

    private static <T> T or(T value, T inherited) {
        return value != null ? value : inherited;
    }
}
