// Stand-in for Minecraft's StonecutterMenu: 1 input slots and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public abstract class StonecutterMenu extends WorkstationMenu {
    public StonecutterMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        // Has no result slot, unlike Minecraft's stonecutter.
        super(MenuType.STONECUTTER, containerId, inventory, 1);
    }
}
