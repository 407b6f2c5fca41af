// Stand-in for Minecraft's CraftingMenu: 9 input slots and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public abstract class CraftingMenu extends WorkstationMenu {
    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        // Has no result slot, unlike Minecraft's crafting table.
        super(MenuType.CRAFTING, containerId, inventory, 9);
    }
}
