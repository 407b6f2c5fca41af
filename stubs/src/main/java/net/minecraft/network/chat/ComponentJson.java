// Part of the stand-in for Minecraft's ComponentSerialization: the JSON text format, with the flattened
// click_event / hover_event keys (the older clickEvent / hoverEvent keys are not understood).
package net.minecraft.network.chat;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

final class ComponentJson {
    private static final String[] DECORATIONS = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};

    private ComponentJson() {
    }

    static final class JsonFormatException extends RuntimeException {
        JsonFormatException(String message) {
            super(message);
        }
    }

    static Component read(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonFormatException("Expected a text component, got null");
        }
        if (json.isJsonPrimitive()) {
            return Component.literal(json.getAsString());
        }
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.isEmpty()) {
                throw new JsonFormatException("Empty list is not a text component");
            }
            MutableComponent first = read(array.get(0)).copy();
            for (int i = 1; i < array.size(); i++) {
                first.append(read(array.get(i)));
            }
            return first;
        }
        JsonObject object = json.getAsJsonObject();
        MutableComponent component;
        if (object.has("text")) {
            component = Component.literal(string(object, "text"));
        } else if (object.has("translate")) {
            String fallback = object.has("fallback") ? string(object, "fallback") : null;
            List<Component> args = new ArrayList<>();
            if (object.has("with")) {
                for (JsonElement arg : array(object, "with")) {
                    args.add(read(arg));
                }
            }
            component = Component.translatableWithFallback(string(object, "translate"), fallback, args.toArray());
        } else {
            throw new JsonFormatException("Text component has neither 'text' nor 'translate': " + json);
        }
        component.setStyle(readStyle(object));
        if (object.has("extra")) {
            for (JsonElement child : array(object, "extra")) {
                component.append(read(child));
            }
        }
        return component;
    }

    private static Style readStyle(JsonObject object) {
        Style style = Style.EMPTY;
        if (object.has("color")) {
            String color = string(object, "color");
            style = style.withColor(TextColor.parseColor(color).result()
                    .orElseThrow(() -> new JsonFormatException("Invalid color: " + color)));
        }
        style = style.withBold(bool(object, "bold"))
                .withItalic(bool(object, "italic"))
                .withUnderlined(bool(object, "underlined"))
                .withStrikethrough(bool(object, "strikethrough"))
                .withObfuscated(bool(object, "obfuscated"));
        if (object.has("insertion")) {
            style = style.withInsertion(string(object, "insertion"));
        }
        if (object.has("click_event")) {
            style = style.withClickEvent(readClick(object(object, "click_event")));
        }
        if (object.has("hover_event")) {
            style = style.withHoverEvent(readHover(object(object, "hover_event")));
        }
        return style;
    }

    private static ClickEvent readClick(JsonObject click) {
        String name = string(click, "action");
        ClickEvent.Action action = ClickEvent.Action.byName(name);
        if (action == null) {
            throw new JsonFormatException("Unknown click event action: " + name);
        }
        String field = action.valueField();
        if (!click.has(field)) {
            throw new JsonFormatException("Click event " + name + " is missing '" + field + "'");
        }
        String value;
        if (action == ClickEvent.Action.CHANGE_PAGE) {
            JsonElement page = click.get(field);
            if (!page.isJsonPrimitive() || !page.getAsJsonPrimitive().isNumber()) {
                throw new JsonFormatException("Click event page must be a number: " + page);
            }
            int number = page.getAsInt();
            if (number < 1 || number != page.getAsDouble()) {
                throw new JsonFormatException("Click event page must be a positive integer: " + page);
            }
            value = Integer.toString(number);
        } else {
            value = string(click, field);
        }
        if (action == ClickEvent.Action.OPEN_URL) {
            checkUrl(value);
        }
        return new ClickEvent(action, value);
    }

    private static void checkUrl(String url) {
        try {
            String scheme = new URI(url).getScheme();
            if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                throw new JsonFormatException("Unsupported URL protocol: " + url);
            }
        } catch (URISyntaxException e) {
            throw new JsonFormatException("Invalid URL: " + url);
        }
    }

    private static HoverEvent readHover(JsonObject hover) {
        String name = string(hover, "action");
        HoverEvent.Action action = HoverEvent.Action.byName(name);
        if (action == null) {
            throw new JsonFormatException("Unsupported hover event action: " + name);
        }
        if (!hover.has("value")) {
            throw new JsonFormatException("Hover event is missing 'value'");
        }
        return new HoverEvent(action, read(hover.get("value")));
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null || !element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            throw new JsonFormatException("'" + key + "' must be a string: " + element);
        }
        return element.getAsString();
    }

    private static Boolean bool(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null) {
            return null;
        }
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isBoolean()) {
            throw new JsonFormatException("'" + key + "' must be a boolean: " + element);
        }
        return element.getAsBoolean();
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (!element.isJsonArray()) {
            throw new JsonFormatException("'" + key + "' must be a list: " + element);
        }
        return element.getAsJsonArray();
    }

    private static JsonObject object(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (!element.isJsonObject()) {
            throw new JsonFormatException("'" + key + "' must be an object: " + element);
        }
        return element.getAsJsonObject();
    }

    static JsonElement write(Component component) {
        JsonObject json = new JsonObject();
        ComponentContents contents = component.getContents();
        if (contents instanceof TranslatableContents translatable) {
            json.addProperty("translate", translatable.key());
            if (translatable.fallback() != null) {
                json.addProperty("fallback", translatable.fallback());
            }
            if (!translatable.args().isEmpty()) {
                JsonArray with = new JsonArray();
                for (Component arg : translatable.args()) {
                    with.add(write(arg));
                }
                json.add("with", with);
            }
        } else {
            json.addProperty("text", ((PlainTextContents) contents).text());
        }
        Style style = component.getStyle();
        if (style.getColor() != null) {
            json.addProperty("color", style.getColor().serialize());
        }
        Boolean[] decorations = {style.boldValue(), style.italicValue(), style.underlinedValue(),
                style.strikethroughValue(), style.obfuscatedValue()};
        for (int i = 0; i < DECORATIONS.length; i++) {
            if (decorations[i] != null) {
                json.addProperty(DECORATIONS[i], decorations[i]);
            }
        }
        if (style.getInsertion() != null) {
            json.addProperty("insertion", style.getInsertion());
        }
        ClickEvent click = style.getClickEvent();
        if (click != null) {
            JsonObject event = new JsonObject();
            event.addProperty("action", click.action().getSerializedName());
            event.add(click.action().valueField(), click.action() == ClickEvent.Action.CHANGE_PAGE
                    ? new JsonPrimitive(Integer.parseInt(click.value()))
                    : new JsonPrimitive(click.value()));
            json.add("click_event", event);
        }
        HoverEvent hover = style.getHoverEvent();
        if (hover != null) {
            JsonObject event = new JsonObject();
            event.addProperty("action", hover.action().getSerializedName());
            event.add("value", write(hover.value()));
            json.add("hover_event", event);
        }
        if (!component.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (Component sibling : component.getSiblings()) {
                extra.add(write(sibling));
            }
            json.add("extra", extra);
        }
        return json;
    }
}
