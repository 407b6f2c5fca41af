// Stand-in for Minecraft's ClickEvent: an action and its value (url, command, page number or text).
package net.minecraft.network.chat;

import java.util.Objects;

public record ClickEvent(Action action, String value) {
    public ClickEvent {
        Objects.requireNonNull(action, "action");
        Objects.requireNonNull(value, "value");
    }

    public enum Action {
        OPEN_URL("open_url", "url"),
        RUN_COMMAND("run_command", "command"),
        SUGGEST_COMMAND("suggest_command", "command"),
        CHANGE_PAGE("change_page", "page"),
        COPY_TO_CLIPBOARD("copy_to_clipboard", "value");

        private final String name;
        private final String field;

        Action(String name, String field) {
            this.name = name;
            this.field = field;
        }

        public String getSerializedName() {
            return name;
        }

        // The JSON key holding the value in the flattened form.
        public String valueField() {
            return field;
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
