// Stand-in for Minecraft's DimensionType: the vertical extent and ceiling of a dimension.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height, int logicalHeight, boolean hasCeiling) {
}
