// Stand-in for Minecraft's Block: a block kind that knows its collision, fluid and leaves traits.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private final boolean collision;
    private final boolean fluid;
    private final boolean leaves;
    private final BlockState defaultState;

    public Block(String id, boolean collision, boolean fluid, boolean leaves) {
        this.id = id;
        this.collision = collision;
        this.fluid = fluid;
        this.leaves = leaves;
        this.defaultState = new BlockState(this);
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

    public boolean isLeaves() {
        return leaves;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
