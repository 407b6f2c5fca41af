/*
 * Answers Platform's questions from NeoForge's loader state: loaded mods, physical side, config
 * directory, game version, and a command permission check that needs no permission provider.
 */
package net.milalia.syruplibrary.loaders.neoforge;

import java.nio.file.Path;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.milalia.syruplibrary.command.PermissionLevels;
import net.milalia.syruplibrary.loaders.Platform;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;

public final class NeoForgePlatformImpl implements Platform {

    @Override
    public boolean isModLoaded(String id) {
        return ModList.get().isLoaded(id);
    }

    @Override
    public boolean isClientSide() {
        return FMLEnvironment.dist.isClient();
    }

    @Override
    public boolean isServerSide() {
        // True only on a dedicated server, so a client running its own integrated server reports
        // false here and true from isClientSide.
        return FMLEnvironment.dist.isDedicatedServer();
    }

    @Override
    public Path configDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public String loader() {
        return "neoforge";
    }

    @Override
    public String minecraftVersion() {
        return FMLLoader.versionInfo().mcVersion();
    }

    /**
     * The result depends only on defaultAllowed: true lets every source run the command, false
     * requires Commands.LEVEL_GAMEMASTERS through PermissionLevels.hasLevel.
     */
    @Override
    public Predicate<CommandSourceStack> commandPermission(String modId, String node, boolean defaultAllowed) {
        // NeoForge gives this project no permission provider, so every node falls back to its default.
        return defaultAllowed ? source -> true : source -> PermissionLevels.hasLevel(source, Commands.LEVEL_GAMEMASTERS);
    }
}
