// Stand-in for Minecraft's Stats: the custom stat type and the custom statistic ids callers use.
package net.minecraft.stats;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>();
    public static final ResourceLocation JUMP =
            BuiltInRegistries.registerCustomStat(ResourceLocation.withDefaultNamespace("jump"));

    private Stats() {
    }

    // Loads this class, registering the ids above.
    public static void bootstrap() {
    }
}
