// Stand-in for Minecraft's name-to-id cache: remembers the name and UUID of every player that joined.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class UserNameToIdResolver {
    /**
     * Kept in memory only, unlike Minecraft's cache, which is saved to usercache.json.
     */
    private final Map<UUID, NameAndId> byId = new HashMap<>();

    // A later profile with the same UUID replaces the old name.
    public synchronized void add(GameProfile profile) {
        byId.put(profile.getId(), new NameAndId(profile.getId(), profile.getName()));
    }

    // Names match without regard to case.
    public synchronized Optional<NameAndId> get(String name) {
        return byId.values().stream().filter(entry -> entry.name().equalsIgnoreCase(name)).findFirst();
    }

    public synchronized Optional<NameAndId> get(UUID id) {
        return Optional.ofNullable(byId.get(id));
    }
}
