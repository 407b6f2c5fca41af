// Stand-in for Minecraft's InventoryMenu (player.inventoryMenu): 2x2 crafting grid 1-4 (result 0),
// armor 5-8 (head first), main inventory 9-35, hotbar 36-44, offhand 45.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private static final EquipmentSlot[] ARMOR = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    private final SimpleContainer craftSlots = new SimpleContainer(4);
    private final SimpleContainer resultSlots = new SimpleContainer(1);

    public InventoryMenu(Inventory inventory, Player owner) {
        super(null, 0);
        addSlot(new Slot(resultSlots, 0, 154, 28) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(craftSlots, i, 98 + (i % 2) * 18, 18 + (i / 2) * 18));
        }
        for (int i = 0; i < 4; i++) {
            EquipmentSlot equipmentSlot = ARMOR[i];
            addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18) {
                @Override
                public int getMaxStackSize() {
                    return 1;
                }

                @Override
                public boolean mayPlace(ItemStack stack) {
                    return owner.isEquippableInSlot(stack, equipmentSlot);
                }
            });
        }
        addStandardInventorySlots(inventory, 8, 84);
        addSlot(new Slot(inventory, Inventory.SLOT_OFFHAND, 77, 62));
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, craftSlots);
    }

    // Armor goes to its armor slot; otherwise between main inventory (9-35) and hotbar (36-44);
    // anything else goes to the inventory.
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        EquipmentSlot fits = stack.getItem().getEquipmentSlot();
        int armorIndex = fits != null && fits.isArmor() ? 8 - fits.getIndex() : -1;
        boolean moved;
        if (index < 9 || index == 45) {
            moved = moveItemStackTo(stack, 9, 45, false);
        } else if (armorIndex >= 0 && !slots.get(armorIndex).hasItem()) {
            moved = moveItemStackTo(stack, armorIndex, armorIndex + 1, false);
        } else if (index < 36) {
            moved = moveItemStackTo(stack, 36, 45, false);
        } else {
            moved = moveItemStackTo(stack, 9, 36, false);
        }
        if (!moved) {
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
