// Stand-in for Minecraft's BuiltInRegistries: only the custom statistic ids, in registration order.
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;

public final class BuiltInRegistries {
    public static final List<ResourceLocation> CUSTOM_STAT = new ArrayList<>();

    static {
        // Stats registers its custom statistics here when it is first loaded.
        Stats.bootstrap();
    }

    public static ResourceLocation registerCustomStat(ResourceLocation id) {
        CUSTOM_STAT.add(id);
        return id;
    }
}
