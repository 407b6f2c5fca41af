package net.milalia.syruplibrary.loaders;

import java.nio.file.Path;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;

import net.milalia.syruplibrary.loaders.neoforge.NeoForgePlatformImpl;

public interface Platform {
    /**
     * Always the NeoForge implementation, created when this interface is first initialized.
     */
    Platform INSTANCE = new NeoForgePlatformImpl();

    boolean isModLoaded(String id);

    boolean isClientSide();

    boolean isServerSide();

    Path configDirectory();

    String loader();

    String minecraftVersion();

    /**
     * The check for the permission node {@code <modId>.<node>}; sources the platform has no answer
     * for are let through when {@code defaultAllowed}, else only game masters.
     */
    Predicate<CommandSourceStack> commandPermission(String modId, String node, boolean defaultAllowed);
}
