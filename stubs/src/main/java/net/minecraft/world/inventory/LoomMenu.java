// Stand-in for Minecraft's LoomMenu: the loom screen, as a plain menu with 3 input slots and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class LoomMenu extends WorkstationMenu {
    public LoomMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.LOOM, containerId, inventory, access, 3);
    }
}
