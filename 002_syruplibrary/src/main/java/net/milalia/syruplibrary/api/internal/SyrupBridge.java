/*
 * Declares the platform operations the library depends on: loader name, game version, mod
 * presence, config directory, the running server, command registration and typed argument reading.
 * One shared implementation, found through ServiceLoader, is reached via get().
 */
package net.milalia.syruplibrary.api.internal;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.Optional;
import java.util.ServiceLoader;
import java.util.function.Consumer;

import net.milalia.syruplibrary.api.command.SyrupArgumentType;
import net.milalia.syruplibrary.api.command.SyrupCommandRegistrar;
import net.milalia.syruplibrary.api.command.SyrupCommandSource;
import net.milalia.syruplibrary.api.server.SyrupServer;

public interface SyrupBridge {

	/**
	 * The first call initialises Holder, which runs the lookup; if no implementation is found,
	 * that call throws ExceptionInInitializerError wrapping the IllegalStateException, and every
	 * later call throws NoClassDefFoundError, so an implementation must be present before first
	 * use.
	 */
	static SyrupBridge get() {
		return Holder.INSTANCE;
	}

	String loader();

	String minecraftVersion();

	boolean isModLoaded(String modId);

	Path configDirectory();

	Optional<SyrupServer> server();

	void registerCommands(
			String id,
			String namespace,
			boolean aliasRedirects,
			boolean addNamespacedAliases,
			Consumer<SyrupCommandRegistrar> registrar
	);

	<T> T argument(
			CommandContext<SyrupCommandSource> context,
			String name,
			SyrupArgumentType<T> type
	) throws CommandSyntaxException;

	final class Holder {

		// Lazily resolves the first implementation provided through ServiceLoader.
		private static final SyrupBridge INSTANCE = ServiceLoader.load(
				SyrupBridge.class,
				SyrupBridge.class.getClassLoader()
		).findFirst().orElseThrow(() -> new IllegalStateException(
				"No Syrup Library implementation for this Minecraft version and loader is installed"
		));

		private Holder() {
		}
	}
}
