// Stand-in for Minecraft's NameAndId: a cached player name with its UUID.
package net.minecraft.server.players;

import java.util.UUID;

public record NameAndId(UUID id, String name) {
}
