/*
 * Checks SyrupLocation's JSON form: the exact key order and number formatting, a round trip back
 * to an equal location, and IllegalArgumentException for each malformed object.
 */
package net.milalia.syruplibrary.api.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class SyrupLocationTest {

    @Test
    void roundTripsThroughJson() {
        SyrupLocation location = new SyrupLocation("minecraft:overworld", 1.5, 70, -3.25, 45f, -10f);

        assertEquals("{\"dim\":\"minecraft:overworld\",\"pos\":[1.5,70.0,-3.25],\"yaw\":45.0,\"pitch\":-10.0}",
                location.toJson().toString());
        assertEquals(location, SyrupLocation.fromJson(location.toJson()));
    }

    @Test
    void rejectsMalformedJson() {
        // In order: dim missing, dim not a string, pos with only two elements, pos as an object
        // rather than an array, and yaw given as a string.
        for (String json : new String[]{
                "{\"pos\":[1,2,3],\"yaw\":0,\"pitch\":0}",
                "{\"dim\":1,\"pos\":[1,2,3],\"yaw\":0,\"pitch\":0}",
                "{\"dim\":\"d\",\"pos\":[1,2],\"yaw\":0,\"pitch\":0}",
                "{\"dim\":\"d\",\"pos\":{},\"yaw\":0,\"pitch\":0}",
                "{\"dim\":\"d\",\"pos\":[1,2,3],\"yaw\":\"x\",\"pitch\":0}"}) {
            assertThrows(IllegalArgumentException.class,
                    () -> SyrupLocation.fromJson(JsonParser.parseString(json).getAsJsonObject()), json);
        }
    }
}
