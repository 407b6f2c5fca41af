// Stand-in for Minecraft's player Inventory: 36 main slots (0-8 hotbar), armor 36-39 (feet to head), offhand 40.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    // Hotbar slot held in the main hand.
    public int selected;

    public Inventory() {
        super(41);
    }

    // Inventory index of an equipment slot.
    public int slotFor(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? selected : slot == EquipmentSlot.OFFHAND ? 40 : 34 + slot.ordinal();
    }

    // Merges into stacks of the same item in the main slots, then fills empty main slots. The
    // given stack shrinks by what went in; true only if all of it did.
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < 36; slot++) {
            ItemStack current = getItem(slot);
            if (!current.isEmpty() && ItemStack.isSameItemSameComponents(current, stack)) {
                int moved = Math.max(0, Math.min(stack.getCount(), current.getMaxStackSize() - current.getCount()));
                current.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
            if (getItem(slot).isEmpty()) {
                setItem(slot, stack.split(stack.getMaxStackSize()));
            }
        }
        // An empty stack gives true here; Minecraft's add returns false for it.
        return stack.isEmpty();
    }
}
