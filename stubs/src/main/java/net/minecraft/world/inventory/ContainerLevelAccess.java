// Stand-in for Minecraft's ContainerLevelAccess: where a menu belongs. No caller asks where, so it
// keeps nothing.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
        };
    }
}
