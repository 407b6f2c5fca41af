// Stand-in for Minecraft's ClickEvent: an action and its value (url, command, page number or text).
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action {
        OPEN_URL("url"),
        RUN_COMMAND("command"),
        SUGGEST_COMMAND("command"),
        CHANGE_PAGE("page"),
        COPY_TO_CLIPBOARD("value");

        // The JSON key holding the value.
        final String field;

        Action(String field) {
            this.field = field;
        }
    }
}
