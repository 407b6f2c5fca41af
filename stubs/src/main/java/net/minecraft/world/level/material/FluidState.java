// Stand-in for Minecraft's FluidState: either no fluid or a fluid source.
package net.minecraft.world.level.material;

public enum FluidState {
    EMPTY,
    SOURCE;

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
