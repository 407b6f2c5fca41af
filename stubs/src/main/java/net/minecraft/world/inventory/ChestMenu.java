// Stand-in for Minecraft's ChestMenu: rows*9 container slots, then the player's 36 inventory slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int rows) {
        // Minecraft's also checks the container size and calls startOpen here.
        super(type, containerId, container, rows * 9, playerInventory);
        this.container = container;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }
}
