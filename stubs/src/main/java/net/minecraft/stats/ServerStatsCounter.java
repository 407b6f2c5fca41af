// Stand-in for Minecraft's ServerStatsCounter: a player's statistic values, kept in memory and saved
// when the player leaves.
package net.minecraft.stats;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.world.entity.player.Player;

public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public int getValue(Stat<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    public void setValue(Player player, Stat<?> stat, int value) {
        values.put(stat, value);
    }

    // Every stat here is a custom one: {"stats":{"minecraft:custom":{"minecraft:jump":7}}}.
    public void save(Path file) throws IOException {
        // Minecraft's stats file also holds a DataVersion entry, which is not written here.
        JsonObject custom = new JsonObject();
        values.forEach((stat, value) -> custom.addProperty(stat.value().toString(), value));
        JsonObject stats = new JsonObject();
        stats.add("minecraft:custom", custom);
        JsonObject root = new JsonObject();
        root.add("stats", stats);
        Files.writeString(file, root.toString());
    }
}
