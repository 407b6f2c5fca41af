// Stand-in for Minecraft's GrindstoneMenu: the grindstone screen, as a plain menu with 2 input slots and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class GrindstoneMenu extends WorkstationMenu {
    public GrindstoneMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.GRINDSTONE, containerId, inventory, access, 2);
    }
}
