/*
 * Outcomes of a teleport; SUCCESS and TELEPORT_REJECTED are reached only after every check has
 * passed.
 */
package net.milalia.syruplibrary.teleport;

/** Outcome of {@link SyrupTeleports#teleport}. */
public enum TeleportResult {
    SUCCESS,
    UNKNOWN_DIMENSION,
    INVALID_DESTINATION,
    TELEPORT_REJECTED,
    WRONG_THREAD
}
