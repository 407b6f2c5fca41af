// Stand-in for Minecraft's BlockState: one state per block, answering shape and fluid questions.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    /**
     * Shapes are a full cube or nothing here, so the cactus and campfire collide as full cubes.
     */
    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return block.hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    // Every block but air and fluids has an outline to aim at.
    public VoxelShape getShape(Level level, BlockPos pos) {
        return block == Blocks.AIR || block.isFluid() ? VoxelShape.EMPTY : VoxelShape.BLOCK;
    }

    public FluidState getFluidState() {
        return block.isFluid() ? FluidState.SOURCE : FluidState.EMPTY;
    }
}
