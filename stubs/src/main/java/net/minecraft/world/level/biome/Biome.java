// Stand-in for Minecraft's Biome: a named biome; the holders carry the biome tags.
package net.minecraft.world.level.biome;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;

public final class Biome {
    public static final Holder<Biome> PLAINS = Holder.direct(new Biome("minecraft:plains"));
    public static final Holder<Biome> OCEAN = Holder.direct(new Biome("minecraft:ocean"), Set.of(BiomeTags.IS_OCEAN));
    public static final Holder<Biome> DEEP_OCEAN = Holder.direct(new Biome("minecraft:deep_ocean"),
            Set.of(BiomeTags.IS_OCEAN, BiomeTags.IS_DEEP_OCEAN));

    private final String id;

    public Biome(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Biome{" + id + "}";
    }
}
