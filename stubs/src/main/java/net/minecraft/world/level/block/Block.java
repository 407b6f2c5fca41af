// Stand-in for Minecraft's Block: a block kind that knows whether it collides and whether it is a fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean collision;
    private final boolean fluid;
    /**
     * One shared state per block: there are no block-state properties here.
     */
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean collision, boolean fluid) {
        this.collision = collision;
        this.fluid = fluid;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean hasCollision() {
        return collision;
    }

    public boolean isFluid() {
        return fluid;
    }
}
