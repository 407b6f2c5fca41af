// Stand-in for Minecraft's InventoryMenu (player.inventoryMenu): the player's 36 inventory slots
// (no crafting grid or armor slots; nothing uses them).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(null, 0, inventory, 0, inventory);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
