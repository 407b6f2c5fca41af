// Stand-in for Minecraft's HoverEvent: only show_text, whose value is a component.
package net.minecraft.network.chat;

public record HoverEvent(Action action, Component value) {
    public enum Action {
        SHOW_TEXT
    }
}
