// Stand-in for Minecraft's SmithingMenu: 3 input slots and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public abstract class SmithingMenu extends WorkstationMenu {
    public SmithingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        // Has no result slot, unlike Minecraft's smithing table.
        super(MenuType.SMITHING, containerId, inventory, 3);
    }
}
