// Stand-in for Minecraft's ServerStatsCounter: a player's statistic values, kept in memory.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public synchronized int getValue(Stat<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    public synchronized void setValue(Player player, Stat<?> stat, int value) {
        values.put(stat, value);
    }

    public synchronized void increment(Player player, Stat<?> stat, int amount) {
        setValue(player, stat, (int) Math.min((long) getValue(stat) + amount, Integer.MAX_VALUE));
    }
}
