// Stand-in helper (no Minecraft counterpart) shared by the workstation menus: a row of input
// slots, then the player's 36 inventory slots. Inputs go back to the player when the menu closes.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class WorkstationMenu extends AbstractContainerMenu {
    protected final ContainerLevelAccess access;
    protected final SimpleContainer inputs;

    protected WorkstationMenu(MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access,
            int inputCount) {
        super(type, containerId);
        this.access = access;
        this.inputs = new SimpleContainer(inputCount);
        for (int i = 0; i < inputCount; i++) {
            addSlot(new Slot(inputs, i, 30 + (i % 3) * 18, 17 + (i / 3) * 18));
        }
        addStandardInventorySlots(inventory, 8, 84);
    }

    // Open while the player is in the menu's level within 8 blocks of its position.
    @Override
    public boolean stillValid(Player player) {
        return access.evaluate((level, pos) -> player.level() == level
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, inputs);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int inputCount = inputs.getContainerSize();
        if (index < inputCount) {
            if (!moveItemStackTo(stack, inputCount, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, 0, inputCount, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }
}
