// Stand-in for NeoForge's ModList: the mods whose @Mod classes the host constructed.
package net.neoforged.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.neoforged.fml.common.Mod;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Does the loader's part: records the mod id of the @Mod class, then constructs it. */
    public <T> T construct(Class<T> modClass) {
        // The id counts as loaded from here on, even if construction below then fails.
        loaded.add(modClass.getAnnotation(Mod.class).value());
        try {
            return modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct mod " + modClass.getName(), e);
        }
    }
}
