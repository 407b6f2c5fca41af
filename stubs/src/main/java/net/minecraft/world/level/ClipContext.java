// Stand-in for Minecraft's ClipContext: a ray from one point to another, stopped by block outlines
// (the only kind of clip callers make).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    final Vec3 from;
    final Vec3 to;

    /**
     * Block, fluid and entity are ignored here; a clip always stops at block outlines and passes
     * through fluids.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    public enum Block {
        OUTLINE
    }

    public enum Fluid {
        NONE
    }
}
