// Stand-in for Minecraft's Stats: the custom stat type and a few custom statistic ids.
package net.minecraft.stats;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>("minecraft:custom");
    public static final ResourceLocation LEAVE_GAME = makeCustomStat("leave_game");
    public static final ResourceLocation PLAY_TIME = makeCustomStat("play_time");
    public static final ResourceLocation TIME_SINCE_DEATH = makeCustomStat("time_since_death");
    public static final ResourceLocation WALK_ONE_CM = makeCustomStat("walk_one_cm");
    public static final ResourceLocation JUMP = makeCustomStat("jump");
    public static final ResourceLocation DAMAGE_TAKEN = makeCustomStat("damage_taken");
    public static final ResourceLocation DEATHS = makeCustomStat("deaths");
    public static final ResourceLocation MOB_KILLS = makeCustomStat("mob_kills");
    public static final ResourceLocation PLAYER_KILLS = makeCustomStat("player_kills");

    private Stats() {
    }

    // Loads this class, registering the ids above.
    public static void bootstrap() {
    }

    private static ResourceLocation makeCustomStat(String path) {
        return BuiltInRegistries.registerCustomStat(ResourceLocation.withDefaultNamespace(path));
    }
}
