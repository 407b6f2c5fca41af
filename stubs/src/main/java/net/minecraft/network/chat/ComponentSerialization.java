// Stand-in for Minecraft's ComponentSerialization: the text component codec. With JSON ops a component
// is its JSON tree; with NBT ops it is a string tag holding that JSON.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DelegatingOps;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Component> parse(DynamicOps<T> ops, T input) {
            DynamicOps<T> format = DelegatingOps.unwrap(ops);
            JsonElement json;
            if (format instanceof JsonOps) {
                if (!(input instanceof JsonElement element)) {
                    return DataResult.error(() -> "Not a JSON element: " + input);
                }
                json = element;
            } else if (format instanceof NbtOps) {
                if (!(input instanceof StringTag text)) {
                    return DataResult.error(() -> "Not a string tag holding a text component: " + input);
                }
                try {
                    json = JsonParser.parseString(text.value());
                } catch (JsonParseException e) {
                    return DataResult.error(() -> "Malformed text component JSON: " + e.getMessage());
                }
            } else {
                return DataResult.error(() -> "Unsupported format for text components: " + ops);
            }
            try {
                return DataResult.success(ComponentJson.read(json));
            } catch (ComponentJson.JsonFormatException | IllegalStateException e) {
                return DataResult.error(e::getMessage);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Component value) {
            DynamicOps<T> format = DelegatingOps.unwrap(ops);
            JsonElement json = ComponentJson.write(value);
            if (format instanceof JsonOps) {
                return DataResult.success((T) json);
            }
            if (format instanceof NbtOps) {
                return DataResult.success((T) StringTag.valueOf(json.toString()));
            }
            return DataResult.error(() -> "Unsupported format for text components: " + ops);
        }
    };

    private ComponentSerialization() {
    }
}
