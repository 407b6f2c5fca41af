// Stand-in for Minecraft's AbstractContainerMenu: the slots of an open screen and shift-click moves.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    // How many of the menu's own slots come before the player's inventory slots.
    private final int ownSlots;

    // Slots 0 to count-1 show the container, then come the player's 27 main slots and 9 hotbar slots.
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId, Container container, int count,
            Inventory inventory) {
        this.menuType = menuType;
        this.containerId = containerId;
        this.ownSlots = count;
        // Minecraft menus add their own slots; here this constructor builds all of them, inventory
        // indices 9-35 first, then hotbar 0-8.
        for (int i = 0; i < count + 36; i++) {
            Slot slot = i < count ? new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18)
                    : new Slot(inventory, (i - count + 9) % 36, 8 + (i - count) % 9 * 18, 140 + (i - count) / 9 * 18);
            slot.index = i;
            slots.add(slot);
        }
    }

    public MenuType<?> getType() {
        return menuType;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public abstract boolean stillValid(Player player);

    public void removed(Player player) {
    }

    public boolean canDragTo(Slot slot) {
        return true;
    }

    public boolean canTakeItemForPickAll(ItemStack carried, Slot slot) {
        return true;
    }

    // Nothing is synced to a client in the stand-in.
    public void broadcastChanges() {
    }

    // Shift-click: from the menu's own slots into the player's inventory (filled from the back), or
    // from the inventory into the menu's own slots. Returns the stack as it was, or EMPTY if nothing moved.
    public ItemStack quickMoveStack(Player player, int index) {
        // Minecraft declares quickMoveStack abstract; here every menu shares this chest-style
        // move.
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (!(index < ownSlots ? moveItemStackTo(stack, ownSlots, slots.size(), true)
                : moveItemStackTo(stack, 0, ownSlots, false))) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    // Moves the stack into slots [start, end): first onto stacks of the same item, then into the
    // first empty slot that accepts it. The stack shrinks by what moved; true if anything moved.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int n = 0; n < end - start && !stack.isEmpty() && stack.isStackable(); n++) {
            Slot slot = slots.get(reverse ? end - 1 - n : start + n);
            ItemStack current = slot.getItem();
            if (!current.isEmpty() && ItemStack.isSameItemSameComponents(stack, current)) {
                int added = Math.min(stack.getCount(), slot.getMaxStackSize(current) - current.getCount());
                if (added > 0) {
                    current.grow(added);
                    stack.shrink(added);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
            Slot slot = slots.get(reverse ? end - 1 - n : start + n);
            int max = slot.getMaxStackSize(stack);
            if (!slot.hasItem() && slot.mayPlace(stack) && max > 0) {
                slot.setByPlayer(stack.split(max));
                return true;
            }
        }
        return moved;
    }

    // Gives what is left in the container back to the player, dropping what does not fit.
    protected void clearContainer(Player player, Container container) {
        // Always tries the inventory first; Minecraft drops everything straight away when the
        // player is dead or disconnected.
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!player.getInventory().add(stack)) {
                player.drop(stack);
            }
        }
    }
}
