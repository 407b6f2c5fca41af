// Stand-in for Minecraft's player Inventory: 36 main slots (0-8 hotbar), armor 36-39 (feet to head), offhand 40.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;

    public final Player player;
    // Hotbar slot held in the main hand.
    public int selected;
    private final ItemStack[] items = new ItemStack[41];
    private int timesChanged;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    // Inventory index of an equipment slot.
    public int slotFor(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> selected;
            case OFFHAND -> SLOT_OFFHAND;
            default -> INVENTORY_SIZE + slot.getIndex();
        };
    }

    public ItemStack getSelected() {
        return items[selected];
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < items.length) {
            items[slot] = stack;
        }
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = stack.split(amount);
        if (stack.isEmpty()) {
            items[slot] = ItemStack.EMPTY;
        }
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        if (slot >= 0 && slot < items.length) {
            items[slot] = ItemStack.EMPTY;
        }
        return stack;
    }

    // Merges into stacks of the same item (main hand, offhand, then slots 0-35), then fills empty
    // main slots. The given stack shrinks by what went in; true only if all of it did.
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        mergeInto(selected, stack);
        mergeInto(SLOT_OFFHAND, stack);
        for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
            mergeInto(slot, stack);
        }
        for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
            if (items[slot].isEmpty()) {
                items[slot] = stack.split(Math.min(stack.getCount(), maxFor(stack)));
            }
        }
        setChanged();
        return stack.isEmpty();
    }

    private void mergeInto(int slot, ItemStack stack) {
        ItemStack current = items[slot];
        if (stack.isEmpty() || current.isEmpty() || !ItemStack.isSameItemSameComponents(current, stack)) {
            return;
        }
        int moved = Math.min(stack.getCount(), maxFor(current) - current.getCount());
        if (moved > 0) {
            current.grow(moved);
            stack.shrink(moved);
        }
    }

    private int maxFor(ItemStack stack) {
        return Math.min(stack.getMaxStackSize(), getMaxStackSize());
    }

    @Override
    public void setChanged() {
        timesChanged++;
    }

    public int getTimesChanged() {
        return timesChanged;
    }

    @Override
    public boolean stillValid(Player player) {
        return !this.player.isRemoved();
    }

    @Override
    public void clearContent() {
        Arrays.fill(items, ItemStack.EMPTY);
    }
}
