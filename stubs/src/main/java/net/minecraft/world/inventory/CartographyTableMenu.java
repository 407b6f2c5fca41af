// Stand-in for Minecraft's CartographyTableMenu: 2 input slots and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public abstract class CartographyTableMenu extends WorkstationMenu {
    public CartographyTableMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        // Has no result slot, unlike Minecraft's cartography table.
        super(MenuType.CARTOGRAPHY_TABLE, containerId, inventory, 2);
    }
}
