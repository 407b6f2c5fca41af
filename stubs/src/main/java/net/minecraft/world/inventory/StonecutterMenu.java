// Stand-in for Minecraft's StonecutterMenu: the stonecutter screen, as a plain menu with 1 input slot and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class StonecutterMenu extends WorkstationMenu {
    public StonecutterMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.STONECUTTER, containerId, inventory, access, 1);
    }
}
