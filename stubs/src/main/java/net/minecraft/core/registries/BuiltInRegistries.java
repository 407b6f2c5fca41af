// Stand-in for Minecraft's BuiltInRegistries: only the custom statistic ids, in registration order.
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;

public final class BuiltInRegistries {
    private static final List<ResourceLocation> CUSTOM_STAT_IDS = new ArrayList<>();
    public static final List<ResourceLocation> CUSTOM_STAT = Collections.unmodifiableList(CUSTOM_STAT_IDS);

    static {
        // Stats registers its custom statistics here when it is first loaded.
        Stats.bootstrap();
    }

    private BuiltInRegistries() {
    }

    public static ResourceLocation registerCustomStat(ResourceLocation id) {
        if (!CUSTOM_STAT_IDS.contains(id)) {
            CUSTOM_STAT_IDS.add(id);
        }
        return id;
    }
}
