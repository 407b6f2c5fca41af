/*
 * Outcome codes a teleport attempt can report, from success to rejection.
 */
package net.milalia.syruplibrary.api.world;

public enum SyrupTeleportResult {
    SUCCESS,
    PLAYER_OFFLINE,
    INVALID_DESTINATION,
    UNKNOWN_DIMENSION,
    REJECTED
}
