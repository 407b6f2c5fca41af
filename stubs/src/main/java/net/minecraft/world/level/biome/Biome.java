// Stand-in for Minecraft's Biome: the flat world's one biome.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public final class Biome {
    public static final Holder<Biome> PLAINS = Holder.direct(new Biome());
}
