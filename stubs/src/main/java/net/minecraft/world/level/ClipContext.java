// Stand-in for Minecraft's ClipContext: a ray from one point to another and which shapes stop it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public Entity getEntity() {
        return entity;
    }

    // Whether the ray stops in this block.
    public boolean stopsAt(BlockState state, Level level, BlockPos pos) {
        boolean shape = block == Block.OUTLINE
                ? !state.getShape(level, pos).isEmpty()
                : !state.getCollisionShape(level, pos).isEmpty();
        return shape || (fluid == Fluid.ANY && !state.getFluidState().isEmpty());
    }

    public enum Block {
        COLLIDER,
        OUTLINE
    }

    public enum Fluid {
        NONE,
        ANY
    }
}
