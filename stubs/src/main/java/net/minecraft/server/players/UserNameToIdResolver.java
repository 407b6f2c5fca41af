// Stand-in for Minecraft's name-to-id cache: remembers the name and UUID of every player that joined.
package net.minecraft.server.players;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class UserNameToIdResolver {
    private final Map<String, NameAndId> byName = new LinkedHashMap<>();
    private final Map<UUID, NameAndId> byId = new LinkedHashMap<>();

    // A later profile with the same UUID replaces the old name.
    public synchronized void add(GameProfile profile) {
        NameAndId entry = new NameAndId(profile.getId(), profile.getName());
        NameAndId old = byId.put(entry.id(), entry);
        if (old != null) {
            byName.remove(old.name().toLowerCase(Locale.ROOT), old);
        }
        byName.put(entry.name().toLowerCase(Locale.ROOT), entry);
    }

    // Names match without regard to case.
    public synchronized Optional<NameAndId> get(String name) {
        return name == null ? Optional.empty() : Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }

    public synchronized Optional<NameAndId> get(UUID id) {
        return Optional.ofNullable(byId.get(id));
    }
}
