/*
 * Immutable world position with rotation that round-trips through a fixed JSON shape. toJson
 * writes the dimension, a three-element position array, yaw and pitch. fromJson checks every field
 * and reports each failure as an IllegalArgumentException. withRotation copies the position and
 * dimension with a new facing.
 */
package net.milalia.syruplibrary.api.world;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Objects;

public record SyrupLocation(String dimension, double x, double y, double z, float yaw, float pitch) {
    /**
     * Only the dimension is checked; coordinates and angles are accepted as given, including NaN.
     */
    public SyrupLocation {
        Objects.requireNonNull(dimension, "dimension");
    }

    /**
     * For example, dimension "d" at (1, 64, -2) with yaw 90 and pitch 0 becomes
     * {"dim":"d","pos":[1.0,64.0,-2.0],"yaw":90.0,"pitch":0.0}.
     */
    public JsonObject toJson() {
        var json = new JsonObject();
        json.addProperty("dim", dimension);
        var pos = new JsonArray();
        pos.add(x);
        pos.add(y);
        pos.add(z);
        json.add("pos", pos);
        json.addProperty("yaw", yaw);
        json.addProperty("pitch", pitch);
        return json;
    }

    public static SyrupLocation fromJson(JsonObject json) {
        try {
            if (!json.has("dim") || !json.has("pos") || !json.has("yaw") || !json.has("pitch")) {
                throw new IllegalArgumentException("Missing location field");
            }
            if (!json.get("dim").isJsonPrimitive() || !json.get("dim").getAsJsonPrimitive().isString()) {
                throw new IllegalArgumentException("Invalid dimension field");
            }
            // A non-array "pos" makes this cast fail with a non-IllegalArgumentException, which
            // the catch below wraps. A null json argument is wrapped the same way.
            var pos = json.getAsJsonArray("pos");
            if (pos.size() != 3) {
                throw new IllegalArgumentException("Position needs 3 numbers");
            }
            for (int i = 0; i < pos.size(); i++) {
                if (!pos.get(i).isJsonPrimitive() || !pos.get(i).getAsJsonPrimitive().isNumber()) {
                    throw new IllegalArgumentException("Position needs 3 numbers");
                }
            }
            var yaw = requireNumber(json, "yaw");
            var pitch = requireNumber(json, "pitch");
            return new SyrupLocation(
                    json.get("dim").getAsString(),
                    pos.get(0).getAsDouble(),
                    pos.get(1).getAsDouble(),
                    pos.get(2).getAsDouble(),
                    yaw.getAsFloat(),
                    pitch.getAsFloat());
        } catch (RuntimeException exception) {
            // Exceptions from the checks above are passed through unchanged so their specific
            // message survives. Any other runtime failure is wrapped under one generic message.
            if (exception instanceof IllegalArgumentException) {
                throw exception;
            }
            throw new IllegalArgumentException("Invalid location JSON", exception);
        }
    }

    private static JsonPrimitive requireNumber(JsonObject json, String field) {
        if (!json.has(field) || !json.get(field).isJsonPrimitive() || !json.get(field).getAsJsonPrimitive().isNumber()) {
            throw new IllegalArgumentException("Invalid numeric field: " + field);
        }
        return json.get(field).getAsJsonPrimitive();
    }

    public SyrupLocation withRotation(float yaw, float pitch) {
        return new SyrupLocation(dimension, x, y, z, yaw, pitch);
    }
}
