/*
 * Immutable value pairing a UUID with a name, as returned by cached profile lookups.
 */
package net.milalia.syruplibrary.api.server;

import java.util.UUID;

public record SyrupProfile(UUID uuid, String name) {
}
