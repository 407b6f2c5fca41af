// Stand-in for Minecraft's GrindstoneMenu: 2 input slots and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public abstract class GrindstoneMenu extends WorkstationMenu {
    public GrindstoneMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        // Has no result slot, unlike Minecraft's grindstone.
        super(MenuType.GRINDSTONE, containerId, inventory, 2);
    }
}
