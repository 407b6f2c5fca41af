// Stand-in for Minecraft's CartographyTableMenu: the cartography table screen, as a plain menu with 2 input slots and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class CartographyTableMenu extends WorkstationMenu {
    public CartographyTableMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CARTOGRAPHY_TABLE, containerId, inventory, access, 2);
    }
}
