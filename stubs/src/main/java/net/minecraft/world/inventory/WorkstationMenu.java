// Part of the Minecraft stand-in, with no Minecraft counterpart: the base of the workstation menus: input slots, then the
// player's 36 inventory slots. Inputs go back to the player when the menu closes. Callers only
// subclass the workstation menus, each with its own stillValid, so there is no block or distance
// check here and the menus are abstract.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public abstract class WorkstationMenu extends AbstractContainerMenu {
    protected WorkstationMenu(MenuType<?> type, int containerId, Inventory inventory, int inputCount) {
        super(type, containerId, new SimpleContainer(inputCount), inputCount, inventory);
    }

    @Override
    public void removed(Player player) {
        clearContainer(player, slots.get(0).container);
    }
}
