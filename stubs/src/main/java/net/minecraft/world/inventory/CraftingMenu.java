// Stand-in for Minecraft's CraftingMenu: the crafting table screen, as a plain menu with 9 input slots and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class CraftingMenu extends WorkstationMenu {
    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, containerId, inventory, access, 9);
    }
}
