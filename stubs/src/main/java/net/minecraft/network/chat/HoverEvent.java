// Stand-in for Minecraft's HoverEvent: only show_text, whose value is a component.
package net.minecraft.network.chat;

import java.util.Objects;

public record HoverEvent(Action action, Component value) {
    public HoverEvent {
        Objects.requireNonNull(action, "action");
        Objects.requireNonNull(value, "value");
    }

    public enum Action {
        SHOW_TEXT("show_text");

        private final String name;

        Action(String name) {
            this.name = name;
        }

        public String getSerializedName() {
            return name;
        }

        public static Action byName(String name) {
            for (Action action : values()) {
                if (action.name.equals(name)) {
                    return action;
                }
            }
            return null;
        }
    }
}
