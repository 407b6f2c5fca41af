// Stand-in for Minecraft's BlockHitResult: a ray that hit a block, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;

    // The stand-in keeps no hit location: nobody reads it.
    public BlockHitResult(Vec3 location, BlockPos blockPos) {
        this(blockPos, false);
    }

    private BlockHitResult(BlockPos blockPos, boolean miss) {
        this.blockPos = blockPos;
        this.miss = miss;
    }

    /**
     * Drops the location and takes no face direction, unlike the real miss.
     */
    public static BlockHitResult miss(Vec3 location, BlockPos blockPos) {
        return new BlockHitResult(blockPos, true);
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    @Override
    public Type getType() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
