// Stand-in for Minecraft's ComponentSerialization: the text component codec, in the JSON text format
// with the flattened click_event / hover_event keys. With JSON ops a component is its JSON tree; with
// NBT ops it is a string tag holding that JSON.
package net.minecraft.network.chat;

import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;

public final class ComponentSerialization {
    private static final String[] DECORATIONS = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};

    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Component> parse(DynamicOps<T> ops, T input) {
            try {
                // NBT input must be a string tag holding JSON; a compound, which Minecraft's codec
                // reads, fails the cast and becomes an error result.
                return DataResult.success(read(input instanceof StringTag tag
                        ? JsonParser.parseString(tag.value()) : (JsonElement) input));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not a text component: " + input + " (" + e.getMessage() + ")");
            }
        }

        // Only the NBT form is written: item stacks store their custom names that way.
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Component value) {
            // Minecraft's codec also encodes with JSON ops, and with NBT ops writes compounds
            // (plain text as a bare string) rather than a string of JSON.
            return ops instanceof NbtOps
                    ? DataResult.success((T) StringTag.valueOf(write((MutableComponent) value).toString()))
                    : DataResult.error(() -> "Unsupported format for text components: " + ops);
        }
    };

    // Malformed input throws; parse turns that into an error result.
    private static MutableComponent read(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return Component.literal(json.getAsString());
        }
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            MutableComponent first = read(array.get(0));
            for (int i = 1; i < array.size(); i++) {
                first.append(read(array.get(i)));
            }
            return first;
        }
        JsonObject object = json.getAsJsonObject();
        // Only text and translate contents are read; Minecraft's score, selector, keybind and nbt
        // objects fail here.
        MutableComponent component = object.has("text") ? Component.literal(object.get("text").getAsString())
                : Component.translatableWithFallback(object.get("translate").getAsString(), string(object, "fallback"));
        if (object.has("with")) {
            object.getAsJsonArray("with").forEach(argument -> component.args.add(read(argument)));
        }
        Boolean[] decorations = new Boolean[DECORATIONS.length];
        for (int i = 0; i < DECORATIONS.length; i++) {
            decorations[i] = object.has(DECORATIONS[i]) ? object.get(DECORATIONS[i]).getAsBoolean() : null;
        }
        String color = string(object, "color");
        // Only #RRGGBB passes here; Minecraft also accepts named colors such as red.
        if (color != null && !color.matches("#[0-9a-fA-F]{6}")) {
            throw new JsonParseException("Invalid color: " + color);
        }
        ClickEvent click = null;
        if (object.has("click_event")) {
            JsonObject event = object.getAsJsonObject("click_event");
            ClickEvent.Action action = ClickEvent.Action.valueOf(event.get("action").getAsString().toUpperCase(Locale.ROOT));
            click = new ClickEvent(action, event.get(action.field).getAsString());
        }
        HoverEvent hover = null;
        if (object.has("hover_event")) {
            JsonObject event = object.getAsJsonObject("hover_event");
            // Every action's value is read as a component; Minecraft's show_item and show_entity
            // events carry other fields, so they fail here.
            hover = new HoverEvent(HoverEvent.Action.valueOf(event.get("action").getAsString().toUpperCase(Locale.ROOT)),
                    read(event.get("value")));
        }
        component.style = new Style(color == null ? null : TextColor.fromRgb(Integer.parseInt(color.substring(1), 16)),
                decorations[0], decorations[1], decorations[2], decorations[3], decorations[4],
                string(object, "insertion"), click, hover);
        if (object.has("extra")) {
            for (JsonElement child : object.getAsJsonArray("extra")) {
                component.append(read(child));
            }
        }
        return component;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : null;
    }

    private static JsonObject write(MutableComponent component) {
        JsonObject json = new JsonObject();
        if (component.key == null) {
            json.addProperty("text", component.text);
        } else {
            json.addProperty("translate", component.key);
            if (component.fallback != null) {
                json.addProperty("fallback", component.fallback);
            }
            JsonArray with = new JsonArray();
            component.args.forEach(argument -> with.add(write((MutableComponent) argument)));
            json.add("with", with);
        }
        Style style = component.style;
        if (style.color() != null) {
            json.addProperty("color", String.format("#%06X", style.color().getValue()));
        }
        Boolean[] decorations = {style.bold(), style.italic(), style.underlined(), style.strikethrough(), style.obfuscated()};
        for (int i = 0; i < DECORATIONS.length; i++) {
            if (decorations[i] != null) {
                json.addProperty(DECORATIONS[i], decorations[i]);
            }
        }
        if (style.insertion() != null) {
            json.addProperty("insertion", style.insertion());
        }
        if (style.clickEvent() != null) {
            JsonObject event = new JsonObject();
            event.addProperty("action", style.clickEvent().action().name().toLowerCase(Locale.ROOT));
            event.addProperty(style.clickEvent().action().field, style.clickEvent().value());
            json.add("click_event", event);
        }
        if (style.hoverEvent() != null) {
            JsonObject event = new JsonObject();
            event.addProperty("action", "show_text");
            event.add("value", write((MutableComponent) style.hoverEvent().value()));
            json.add("hover_event", event);
        }
        if (!component.siblings.isEmpty()) {
            JsonArray extra = new JsonArray();
            for (Component sibling : component.siblings) {
                extra.add(write((MutableComponent) sibling));
            }
            json.add("extra", extra);
        }
        return json;
    }
}
