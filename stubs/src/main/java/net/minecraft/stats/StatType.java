// Stand-in for Minecraft's StatType: a family of statistics, one per value.
package net.minecraft.stats;

public final class StatType<T> {
    /**
     * Returns a new Stat on each call, while Minecraft caches one per value; the records compare
     * equal, so map lookups still match.
     */
    public Stat<T> get(T value) {
        return new Stat<>(this, value);
    }
}
