// Stand-in for Minecraft's AnvilMenu: 2 input slots and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public abstract class AnvilMenu extends WorkstationMenu {
    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        // Has no result slot, unlike Minecraft's anvil.
        super(MenuType.ANVIL, containerId, inventory, 2);
    }
}
