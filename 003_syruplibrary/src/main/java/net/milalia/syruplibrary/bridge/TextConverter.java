package net.milalia.syruplibrary.bridge;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.chat.Style;
import net.milalia.syruplibrary.libs.kyori.adventure.text.event.ClickEvent;
import net.milalia.syruplibrary.libs.kyori.adventure.text.event.HoverEvent;

/**
 * Converts between Adventure {@link net.milalia.syruplibrary.libs.kyori.adventure.text.Component}s and
 * Minecraft's {@link Component}, honoring the formatting surface the toolchain emits: color, the five
 * text decorations, insertion, and click/hover events.
 *
 * <p>Two wire formats exist and the conversion adapts to the running Minecraft version:
 * <ul>
 *   <li><b>Old:</b> click events are {@code {"action": ..., "value": ...}}; hover events are
 *       {@code {"action": "show_text", "contents": ...}}.</li>
 *   <li><b>New:</b> click events carry their payload under a name matching the action
 *       ({@code {"action": "open_url", "url": ...}}); hover events flatten to
 *       {@code {"action": "show_text", "value": ...}} with an inline component.</li>
 * </ul>
 * The new format is detected once by parsing a sample click event and inspecting the result.
 *
 * <p>Decorations are only ever emitted when explicitly set, so text with default formatting stays free of
 * spurious {@code "bold": false} keys.
 */
final class TextConverter {

    private TextConverter() {}

    /** Converts an Adventure component to a Minecraft {@link Component}. */
    static Component toMinecraft(net.milalia.syruplibrary.libs.kyori.adventure.text.Component component) {
        // plainText is the fallback if Minecraft's codec rejects the generated JSON. In that case
        // all formatting is lost and only the concatenated text survives.
        return parse(toJson(component), plainText(component));
    }

    /** Converts a Minecraft {@link Component} to an Adventure component. */
    static net.milalia.syruplibrary.libs.kyori.adventure.text.Component toAdventure(Component component) {
        net.milalia.syruplibrary.libs.kyori.adventure.text.TextComponent.Builder root =
                net.milalia.syruplibrary.libs.kyori.adventure.text.Component.text();
        // The one-element array lets the lambda record a result, because captured locals must be
        // effectively final.
        boolean[] hasRuns = {false};
        // Styles reach the visitor already merged with their parents from Style.EMPTY down, so
        // each run is converted flat, with no nesting. Returning Optional.empty() keeps the walk
        // going; a non-empty result would stop it.
        component.visit((Style mcStyle, String text) -> {
            // Empty runs are skipped. If every run is empty, the result is Component.empty()
            // rather than an empty text root.
            if (text.isEmpty()) {
                return Optional.empty();
            }
            hasRuns[0] = true;
            net.milalia.syruplibrary.libs.kyori.adventure.text.format.Style.Builder style =
                    net.milalia.syruplibrary.libs.kyori.adventure.text.format.Style.style();

            // color — TextColor.getValue returns the 24-bit RGB int.
            if (mcStyle.getColor() != null) {
                style.color(net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextColor.color(
                        mcStyle.getColor().getValue()));
            }

            style.decoration(net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.BOLD,
                    mcStyle.isBold()
                            ? net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State.TRUE
                            : net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State.FALSE);
            style.decoration(net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.ITALIC,
                    mcStyle.isItalic()
                            ? net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State.TRUE
                            : net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State.FALSE);
            style.decoration(net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.UNDERLINED,
                    mcStyle.isUnderlined()
                            ? net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State.TRUE
                            : net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State.FALSE);
            style.decoration(net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.STRIKETHROUGH,
                    mcStyle.isStrikethrough()
                            ? net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State.TRUE
                            : net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State.FALSE);
            style.decoration(net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.OBFUSCATED,
                    mcStyle.isObfuscated()
                            ? net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State.TRUE
                            : net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State.FALSE);

            // insertion — Style.getInsertion returns the raw string
            if (mcStyle.getInsertion() != null) {
                style.insertion(mcStyle.getInsertion());
            }

            root.append(net.milalia.syruplibrary.libs.kyori.adventure.text.Component.text(text, style.build()));
            return Optional.empty();
        }, Style.EMPTY);
        return hasRuns[0] ? root.build() : net.milalia.syruplibrary.libs.kyori.adventure.text.Component.empty();
    }

    // --- New-format detection (flattened click/hover events) -------------------------------------------------

    /**
     * Probes whether the running Minecraft parses flattened ({@code {"action", "<field>"}}) click events.
     * Feeds a sample click event through Minecraft's own codec and checks whether it produced a click event.
     * Evaluated once, when this holder class is initialized.
     */
    private static final class EventFormat {
        /**
         * Holder-class idiom: the probe runs once, on the first click or hover event written. JVM
         * class initialization makes that single run thread-safe. Hover events reuse this result;
         * there is no separate hover probe.
         */
        static final boolean NEW = detect();

        private static boolean detect() {
            try {
                JsonObject click = new JsonObject();
                click.addProperty("action", "run_command");
                click.addProperty("command", "/help");
                JsonObject probe = new JsonObject();
                probe.addProperty("text", "");
                probe.add("click_event", click);
                // The old codec ignores the unknown "click_event" key, and a rejected parse falls
                // back to a plain literal. Either way there is no click event, so the result reads
                // as old format.
                Component parsed = parse(probe, "");
                return parsed.getStyle().getClickEvent() != null;
            } catch (RuntimeException ignored) {
                return false;
            }
        }
    }

    // --- Inbound (Adventure -> Minecraft): walk into a JSON tree, then let Minecraft's codec build the Component

    private static JsonObject toJson(net.milalia.syruplibrary.libs.kyori.adventure.text.Component component) {
        JsonObject json = new JsonObject();
        if (component instanceof net.milalia.syruplibrary.libs.kyori.adventure.text.TextComponent text) {
            json.addProperty("text", text.content());
        } else if (component instanceof net.milalia.syruplibrary.libs.kyori.adventure.text.TranslatableComponent translatable) {
            json.addProperty("translate", translatable.key());
            if (translatable.fallback() != null) {
                json.addProperty("fallback", translatable.fallback());
            }
            // "with" is written even when there are no arguments.
            JsonArray with = new JsonArray();
            for (net.milalia.syruplibrary.libs.kyori.adventure.text.TranslationArgument argument : translatable.arguments()) {
                with.add(toJson(argument.asComponent()));
            }
            json.add("with", with);
        } else {
            // Component types other than text and translatable become empty text but keep their
            // style and children.
            json.addProperty("text", "");
        }

        net.milalia.syruplibrary.libs.kyori.adventure.text.format.Style style = component.style();
        net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextColor color = style.color();
        if (color != null) {
            json.addProperty("color", color.asHexString());
        }
        writeDecoration(json, "bold", style, net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.BOLD);
        writeDecoration(json, "italic", style, net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.ITALIC);
        writeDecoration(json, "underlined", style, net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.UNDERLINED);
        writeDecoration(json, "strikethrough", style, net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.STRIKETHROUGH);
        writeDecoration(json, "obfuscated", style, net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.OBFUSCATED);
        if (style.insertion() != null) {
            json.addProperty("insertion", style.insertion());
        }
        if (style.clickEvent() != null) {
            writeClickEvent(json, style.clickEvent());
        }
        if (style.hoverEvent() != null) {
            writeHoverEvent(json, style.hoverEvent());
        }

        JsonArray extra = new JsonArray();
        for (net.milalia.syruplibrary.libs.kyori.adventure.text.Component child : component.children()) {
            extra.add(toJson(child));
        }
        // "extra" is omitted when there are no children.
        if (extra.size() > 0) {
            json.add("extra", extra);
        }
        return json;
    }

    private static void writeDecoration(
            JsonObject json, String key,
            net.milalia.syruplibrary.libs.kyori.adventure.text.format.Style style,
            net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration decoration) {
        net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State state = style.decoration(decoration);
        if (state != net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State.NOT_SET) {
            json.addProperty(key, state == net.milalia.syruplibrary.libs.kyori.adventure.text.format.TextDecoration.State.TRUE);
        }
    }

    private static void writeClickEvent(JsonObject json, ClickEvent event) {
        final String name;

        if (event.action() == ClickEvent.Action.OPEN_URL) {
            name = "open_url";
        } else if (event.action() == ClickEvent.Action.RUN_COMMAND) {
            name = "run_command";
        } else if (event.action() == ClickEvent.Action.SUGGEST_COMMAND) {
            name = "suggest_command";
        } else if (event.action() == ClickEvent.Action.CHANGE_PAGE) {
            name = "change_page";
        } else if (event.action() == ClickEvent.Action.COPY_TO_CLIPBOARD) {
            name = "copy_to_clipboard";
        } else {
            // Any other action is dropped, and the component gets no click event.
            return;
        }

        JsonObject click = new JsonObject();
        click.addProperty("action", name);
        // The old format uses the camelCase key "clickEvent" with a generic "value". The new
        // format uses "click_event" and a field named per action.
        if (!EventFormat.NEW) {
            click.addProperty("value", event.value());
            json.add("clickEvent", click);
            return;
        }

        // New format: action-specific field name
        switch (name) {
            case "run_command", "suggest_command" -> click.addProperty("command", event.value());
            case "open_url" -> click.addProperty("url", event.value());
            // The page is written as a JSON number, so the value must be an integer string. For
            // example, "3" becomes 3. A non-numeric value throws NumberFormatException out of
            // toMinecraft.
            case "change_page" -> click.addProperty("page", Integer.parseInt(event.value()));
            // Reached only by copy_to_clipboard, which keeps the field name "value".
            default -> click.addProperty("value", event.value());
        }
        json.add("click_event", click);
    }

    private static void writeHoverEvent(JsonObject json, HoverEvent<?> event) {
        // Non-text hover events are dropped. So is a SHOW_TEXT whose value is not a Component.
        if (event.action() != HoverEvent.Action.SHOW_TEXT) {
            return;
        }
        Object value = event.value();
        if (value instanceof net.milalia.syruplibrary.libs.kyori.adventure.text.Component text) {
            JsonObject hover = new JsonObject();
            hover.addProperty("action", "show_text");
            // The key name switches together with the click format: "hover_event"/"value" for new,
            // "hoverEvent"/"contents" for old.
            if (EventFormat.NEW) {
                hover.add("value", toJson(text));
                json.add("hover_event", hover);
            } else {
                hover.add("contents", toJson(text));
                json.add("hoverEvent", hover);
            }
        }
    }

    /**
     * Parses a JSON element into a Minecraft {@link Component}, falling back to a literal of the given text when the
     * codec rejects it.
     */
    private static Component parse(JsonElement json, String fallback) {
        // Any codec error gives an empty result(), so partial parses are discarded in favour of
        // the literal fallback.
        return ComponentSerialization.CODEC.parse(JsonOps.INSTANCE, json)
                .result()
                .orElseGet(() -> Component.literal(fallback));
    }

    private static String plainText(net.milalia.syruplibrary.libs.kyori.adventure.text.Component component) {
        StringBuilder builder = new StringBuilder();
        if (component instanceof net.milalia.syruplibrary.libs.kyori.adventure.text.TextComponent text) {
            builder.append(text.content());
        } else if (component instanceof net.milalia.syruplibrary.libs.kyori.adventure.text.TranslatableComponent translatable) {
            // A translatable contributes its key, not a translation. Other component types
            // contribute only their children's text.
            builder.append(translatable.key());
        }
        for (net.milalia.syruplibrary.libs.kyori.adventure.text.Component child : component.children()) {
            builder.append(plainText(child));
        }
        return builder.toString();
    }
}
