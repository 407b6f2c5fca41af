/*
 * Immutable value holding a border's centre and its X and Z bounds.
 */
package net.milalia.syruplibrary.api.world;

public record SyrupWorldBorder(double centerX, double centerZ, double minX, double maxX, double minZ, double maxZ) {
}
