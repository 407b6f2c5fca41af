/*
 * Runs onInitialize on every SyrupPlugin that ServiceLoader finds, at most once per process,
 * logging each plugin's class name before it starts.
 */
package net.milalia.syruplibrary.api.internal;

import java.util.ServiceLoader;

import net.milalia.syruplibrary.api.SyrupPlugin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SyrupPluginLoader {

	private static final Logger LOGGER = LoggerFactory.getLogger("syrup_library");
	private static boolean loaded;

	private SyrupPluginLoader() {
	}

	public static synchronized void loadPlugins() {
		if (loaded) {
			return;
		}
		// Set before the loop, so a repeat call returns at once, even if a plugin threw partway
		// through the first run.
		loaded = true;
		for (SyrupPlugin plugin : ServiceLoader.load(
				SyrupPlugin.class,
				SyrupPlugin.class.getClassLoader()
		)) {
			LOGGER.info(
					"Initializing Syrup plugin {}",
					plugin.getClass().getName()
			);
			plugin.onInitialize();
		}
	}
}
