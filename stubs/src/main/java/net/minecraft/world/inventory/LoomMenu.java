// Stand-in for Minecraft's LoomMenu: 3 input slots and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public abstract class LoomMenu extends WorkstationMenu {
    public LoomMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        // Has no result slot, unlike Minecraft's loom.
        super(MenuType.LOOM, containerId, inventory, 3);
    }
}
