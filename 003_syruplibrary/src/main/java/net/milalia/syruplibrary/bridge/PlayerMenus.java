/*
 * Opens server-side menus that let one player use workstations without a block, throw items away,
 * and view or edit another player's ender chest or equipment and inventory. Each open method
 * builds a SimpleMenuProvider whose factory creates a menu subclass with the title converted to a
 * Minecraft component. The ender chest and inventory views never copy items; their Container
 * adapters read and write the owner's or target's live inventories. Every access first checks that
 * player's state, so a player who left turns the view empty and inert, and the menu's stillValid
 * closes it. The workstation menus instead override stillValid to stay open without a real block.
 */
package net.milalia.syruplibrary.bridge;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.milalia.syruplibrary.api.inventory.SyrupWorkstation;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;

/**
 * Opens virtual workstation, trash, ender chest and inventory view menus for players.
 */
final class PlayerMenus {
    /**
     * Five chest rows of nine: the first row holds armor, offhand and filler, and the other four
     * rows mirror the 36 main inventory slots.
     */
    private static final int INVENTORY_VIEW_SIZE = 45;
    /**
     * Order matches view slots 0 to 3, so ARMOR_SLOTS[i] is the equipment slot checked for view
     * slot i.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    private PlayerMenus() {
    }

    static void openWorkstation(final ServerPlayer player, final SyrupWorkstation workstation,
            final Component title) {
        // Only the anvil gets a position at the player's x and z with a fixed y of 2047; every
        // other workstation uses the player's own block position.
        final var pos = workstation == SyrupWorkstation.ANVIL
                ? new BlockPos(player.getBlockX(), 2047, player.getBlockZ())
                : player.blockPosition();
        // The access is shared by whichever menu the switch creates; since those menus return true
        // from stillValid, what stands at this position does not close them.
        final var access = ContainerLevelAccess.create(player.level(), pos);
        final var mcTitle = TextConverter.toMinecraft(title);

        // The switch lists every SyrupWorkstation constant, so it compiles as an exhaustive switch
        // expression with no default branch.
        player.openMenu(new SimpleMenuProvider((id, inventory, ignored) -> switch (workstation) {
            case CRAFTING -> new VirtualCraftingMenu(id, inventory, access);
            case ANVIL -> new VirtualAnvilMenu(id, inventory, access);
            case SMITHING -> new VirtualSmithingMenu(id, inventory, access);
            case STONECUTTER -> new VirtualStonecutterMenu(id, inventory, access);
            case GRINDSTONE -> new VirtualGrindstoneMenu(id, inventory, access);
            case LOOM -> new VirtualLoomMenu(id, inventory, access);
            case CARTOGRAPHY -> new VirtualCartographyTableMenu(id, inventory, access);
        }, mcTitle));
    }

    static void openTrashcan(final ServerPlayer player, final Component title) {
        // A new 27-slot container is made per call, so two players, or two openings, never share
        // trash contents.
        final var container = new SimpleContainer(27);
        player.openMenu(new SimpleMenuProvider((id, inventory, ignored) ->
                new TrashMenu(id, inventory, container), TextConverter.toMinecraft(title)));
    }

    static void openEnderChest(final ServerPlayer viewer, final ServerPlayer owner, final Component title) {
        viewer.openMenu(new SimpleMenuProvider((id, inventory, ignored) ->
                new EnderChestMenu(id, inventory, owner), TextConverter.toMinecraft(title)));
    }

    static void openInventoryView(final ServerPlayer viewer, final ServerPlayer target,
            final Component title) {
        // A new PlayerInventoryContainer wraps the target each time the menu opens; it holds no
        // items of its own.
        viewer.openMenu(new SimpleMenuProvider((id, inventory, ignored) ->
                new InventoryViewMenu(id, inventory, new PlayerInventoryContainer(target), target),
                TextConverter.toMinecraft(title)));
    }

    /**
     * Ender chest access only requires that the owner is still present and connected.
     */
    private static boolean isOwnerValid(final ServerPlayer owner) {
        return !owner.isRemoved() && !owner.hasDisconnected();
    }

    /**
     * Stricter than isOwnerValid: a dead target also blocks inventory access, which empties the
     * view and closes it through stillValid.
     */
    private static boolean isTargetValid(final ServerPlayer target) {
        return !target.isRemoved() && target.isAlive() && !target.hasDisconnected();
    }

    private static boolean canEquip(final ServerPlayer target, final ItemStack stack, final EquipmentSlot slot) {
        return target.isEquippableInSlot(stack, slot);
    }

    /**
     * Chest menu whose contents are discarded when it is closed.
     */
    private static final class TrashMenu extends ChestMenu {
        private final SimpleContainer container;

        private TrashMenu(final int id, final Inventory inventory, final SimpleContainer container) {
            // Three rows over the 27-slot container, the generic 9x3 chest layout.
            super(MenuType.GENERIC_9x3, id, inventory, container, 3);
            this.container = container;
        }

        @Override
        public void removed(final Player player) {
            super.removed(player);
            // Runs after the base removal handling, then deletes whatever is left in the
            // container, so items placed here are gone once the menu closes.
            container.clearContent();
        }
    }

    private static final class EnderChestMenu extends ChestMenu {
        private final ServerPlayer owner;

        private EnderChestMenu(final int id, final Inventory inventory, final ServerPlayer owner) {
            // The adapter forwards to the owner's live ender chest, so edits here show up in the
            // owner's own ender chest.
            super(MenuType.GENERIC_9x3, id, inventory, new EnderChestContainer(owner), 3);
            this.owner = owner;
        }

        @Override
        public boolean stillValid(final Player player) {
            // The viewer's distance or state is not checked; the menu closes only when the owner
            // leaves.
            return isOwnerValid(owner);
        }
    }

    private static final class EnderChestContainer implements Container {
        private final ServerPlayer owner;

        private EnderChestContainer(final ServerPlayer owner) {
            this.owner = owner;
        }

        @Override
        public int getContainerSize() {
            // Read without the validity check, so the size stays stable for the menu's slot layout
            // even after the owner leaves.
            return owner.getEnderChestInventory().getContainerSize();
        }

        @Override
        public boolean isEmpty() {
            // A departed owner reads as empty, matching getItem returning EMPTY for every slot.
            return !isOwnerValid(owner) || owner.getEnderChestInventory().isEmpty();
        }

        @Override
        public ItemStack getItem(final int slot) {
            return isOwnerValid(owner) ? owner.getEnderChestInventory().getItem(slot) : ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItem(final int slot, final int amount) {
            if (!isOwnerValid(owner)) {
                return ItemStack.EMPTY;
            }
            // removeItem splits off up to amount items; setChanged is only triggered when
            // something was actually taken.
            final var stack = owner.getEnderChestInventory().removeItem(slot, amount);
            if (!stack.isEmpty()) {
                setChanged();
            }
            return stack;
        }

        @Override
        public ItemStack removeItemNoUpdate(final int slot) {
            if (!isOwnerValid(owner)) {
                return ItemStack.EMPTY;
            }
            final var stack = owner.getEnderChestInventory().removeItemNoUpdate(slot);
            if (!stack.isEmpty()) {
                setChanged();
            }
            return stack;
        }

        @Override
        public void setItem(final int slot, final ItemStack stack) {
            if (isOwnerValid(owner)) {
                owner.getEnderChestInventory().setItem(slot, stack);
                // setChanged is called even for an empty stack, since clearing a slot is also a
                // change.
                setChanged();
            }
        }

        @Override
        public void setChanged() {
            if (isOwnerValid(owner)) {
                // Marks the owner's ender chest inventory as changed, so edits are handled as
                // changes to the owner's real inventory.
                owner.getEnderChestInventory().setChanged();
            }
        }

        @Override
        public boolean stillValid(final Player player) {
            return isOwnerValid(owner);
        }

        @Override
        public void clearContent() {
            if (isOwnerValid(owner)) {
                owner.getEnderChestInventory().clearContent();
                setChanged();
            }
        }
    }

    /**
     * Mirrors the player's real inventory into a chest menu.
     */
    private static final class InventoryViewMenu extends ChestMenu {
        private InventoryViewMenu(final int id, final Inventory inventory,
                final PlayerInventoryContainer container, final ServerPlayer target) {
            // The ChestMenu constructor adds 45 container slots first (menu indices 0 to 44), then
            // the viewer's own inventory slots from index 45 on; the replacements below rely on
            // that order.
            super(MenuType.GENERIC_9x5, id, inventory, container, 5);

            // Armor slots accept only a single item that fits the matching equipment slot.
            for (int i = 0; i < ARMOR_SLOTS.length; i++) {
                // Container slots were added in order, so menu index i is view slot i here.
                final var slot = this.slots.get(i);
                final var equipmentSlot = ARMOR_SLOTS[i];
                // The wrapper reuses the original slot's container, container index and screen
                // position, so only its rules change.
                final var wrapped = new Slot(slot.container, slot.getContainerSlot(), slot.x, slot.y) {
                    @Override
                    public int getMaxStackSize() {
                        return 1;
                    }

                    @Override
                    public boolean mayPlace(final ItemStack stack) {
                        return isTargetValid(target) && canEquip(target, stack, equipmentSlot);
                    }
                };
                // A slot built directly rather than added through the menu does not get its menu
                // index, so it is copied from the replaced slot.
                wrapped.index = slot.index;
                this.slots.set(i, wrapped);
            }

            // Slots 5 to 8 are unused filler and cannot be interacted with.
            for (int i = 5; i <= 8; i++) {
                final var slot = this.slots.get(i);
                // These four slots map to no inventory index, and the container shows a barrier in
                // them.
                final var wrapped = new Slot(slot.container, slot.getContainerSlot(), slot.x, slot.y) {
                    @Override
                    public boolean mayPickup(final Player player) {
                        return false;
                    }

                    @Override
                    public boolean mayPlace(final ItemStack stack) {
                        return false;
                    }

                    @Override
                    public boolean allowModification(final Player player) {
                        return false;
                    }

                    @Override
                    public int getMaxStackSize() {
                        // Both stack size limits are zero, so nothing can be inserted even by
                        // paths that skip mayPlace.
                        return 0;
                    }

                    @Override
                    public int getMaxStackSize(final ItemStack stack) {
                        return 0;
                    }
                };
                wrapped.index = slot.index;
                this.slots.set(i, wrapped);
            }
        }

        @Override
        public boolean canDragTo(final Slot slot) {
            // Drag-splitting skips filler slots 5 to 8 and otherwise keeps the base rule.
            return (slot.index < 5 || slot.index > 8) && super.canDragTo(slot);
        }

        @Override
        public boolean canTakeItemForPickAll(final ItemStack carried, final Slot slot) {
            // Double-click gathering never pulls the barrier display items out of the filler
            // slots.
            return (slot.index < 5 || slot.index > 8) && super.canTakeItemForPickAll(carried, slot);
        }

        @Override
        public ItemStack quickMoveStack(final Player player, final int index) {
            // Shift-clicking a filler slot does nothing.
            if (index >= 5 && index <= 8) {
                return ItemStack.EMPTY;
            }
            final var slot = this.slots.get(index);
            if (slot == null || !slot.hasItem()) {
                return ItemStack.EMPTY;
            }

            final var stack = slot.getItem();
            final var copy = stack.copy();
            // Slots below 45 belong to the viewed player and move, from the end backwards, into
            // the viewer's inventory. The viewer's slots move only into view slots 9 to 44, the
            // target's main inventory, never into armor or offhand; e.g. shift-clicking view slot
            // 12 sends the stack to the viewer.
            if (index < INVENTORY_VIEW_SIZE) {
                if (!this.moveItemStackTo(stack, INVENTORY_VIEW_SIZE, this.slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
            } else if (!this.moveItemStackTo(stack, 9, INVENTORY_VIEW_SIZE, false)) {
                return ItemStack.EMPTY;
            }

            // moveItemStackTo shrinks stack in place; an emptied source slot is cleared through
            // setByPlayer, otherwise the remaining count is marked changed.
            if (stack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
            // Returning the copy of the original stack signals that something moved.
            return copy;
        }
    }

    private static final class PlayerInventoryContainer implements Container {
        private final ServerPlayer target;

        private PlayerInventoryContainer(final ServerPlayer target) {
            this.target = target;
        }

        @Override
        public int getContainerSize() {
            // Fixed at 45 regardless of the target's state, to match the 9x5 menu.
            return INVENTORY_VIEW_SIZE;
        }

        @Override
        public boolean isEmpty() {
            if (!isTargetValid(target)) {
                return true;
            }
            for (int i = 0; i < INVENTORY_VIEW_SIZE; i++) {
                final int inventorySlot = slotToInventory(i);
                // Indices mapping to -1, the filler slots, are skipped, so the barrier display
                // items never make the view count as non-empty.
                if (inventorySlot >= 0 && !target.getInventory().getItem(inventorySlot).isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack getItem(final int slot) {
            // The barrier is a new stack each call, shown only for display; writes and removals at
            // these indices fall through slotToInventory's -1 and do nothing.
            if (slot >= 5 && slot <= 8) {
                return new ItemStack(Items.BARRIER);
            }
            final int inventorySlot = slotToInventory(slot);
            // A departed or dead target reads as empty in every mapped slot.
            return inventorySlot >= 0 && isTargetValid(target) ? target.getInventory().getItem(inventorySlot) : ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItem(final int slot, final int amount) {
            final int inventorySlot = slotToInventory(slot);
            if (inventorySlot < 0 || !isTargetValid(target)) {
                return ItemStack.EMPTY;
            }
            final var stack = target.getInventory().removeItem(inventorySlot, amount);
            if (!stack.isEmpty()) {
                setChanged();
            }
            return stack;
        }

        @Override
        public ItemStack removeItemNoUpdate(final int slot) {
            final int inventorySlot = slotToInventory(slot);
            if (inventorySlot < 0 || !isTargetValid(target)) {
                return ItemStack.EMPTY;
            }
            final var stack = target.getInventory().removeItemNoUpdate(inventorySlot);
            if (!stack.isEmpty()) {
                setChanged();
            }
            return stack;
        }

        @Override
        public void setItem(final int slot, final ItemStack stack) {
            final int inventorySlot = slotToInventory(slot);
            if (inventorySlot >= 0 && isTargetValid(target)) {
                target.getInventory().setItem(inventorySlot, stack);
                setChanged();
            }
        }

        @Override
        public void setChanged() {
            if (isTargetValid(target)) {
                target.getInventory().setChanged();
                // Besides marking the inventory changed, this pushes the change through the
                // target's own inventory menu, so an edit made in the view also reaches the
                // target's screen.
                target.inventoryMenu.broadcastChanges();
            }
        }

        @Override
        public boolean stillValid(final Player player) {
            return isTargetValid(target);
        }

        @Override
        public boolean canPlaceItem(final int slot, final ItemStack stack) {
            final int inventorySlot = slotToInventory(slot);
            if (inventorySlot < 0 || !isTargetValid(target)) {
                return false;
            }
            // Offhand and main slots accept any item; only view slots 0 to 3 check whether the
            // item can be equipped in that armor slot, e.g. view slot 1 checks CHEST.
            return slot >= ARMOR_SLOTS.length || canEquip(target, stack, ARMOR_SLOTS[slot]);
        }

        @Override
        public void clearContent() {
        }

        /**
         * Maps a view slot to the player's inventory index: 0-3 armor (head first), 4 offhand,
         * 9-44 main inventory, -1 for anything else.
         */
        private static int slotToInventory(final int slot) {
            if (slot >= 0 && slot <= 3) {
                // Reverses order so view slot 0 (head) maps to inventory 39 and slot 3 (feet) to
                // 36; slot 4 maps to 40 and slot 9 to 0.
                return 39 - slot;
            }
            if (slot == 4) {
                return 40;
            }
            if (slot >= 9 && slot < INVENTORY_VIEW_SIZE) {
                return slot - 9;
            }
            return -1;
        }
    }

    private static final class VirtualCraftingMenu extends CraftingMenu {
        private VirtualCraftingMenu(final int id, final Inventory inventory, final ContainerLevelAccess access) {
            super(id, inventory, access);
        }

        @Override
        public boolean stillValid(final Player player) {
            // Always true, so the menu stays open regardless of what block stands at the access
            // position or how far the player moves.
            return true;
        }
    }

    private static final class VirtualAnvilMenu extends AnvilMenu {
        private VirtualAnvilMenu(final int id, final Inventory inventory, final ContainerLevelAccess access) {
            super(id, inventory, access);
        }

        @Override
        public boolean stillValid(final Player player) {
            return true;
        }
    }

    private static final class VirtualSmithingMenu extends SmithingMenu {
        private VirtualSmithingMenu(final int id, final Inventory inventory, final ContainerLevelAccess access) {
            super(id, inventory, access);
        }

        @Override
        public boolean stillValid(final Player player) {
            return true;
        }
    }

    private static final class VirtualStonecutterMenu extends StonecutterMenu {
        private VirtualStonecutterMenu(final int id, final Inventory inventory, final ContainerLevelAccess access) {
            super(id, inventory, access);
        }

        @Override
        public boolean stillValid(final Player player) {
            return true;
        }
    }

    private static final class VirtualGrindstoneMenu extends GrindstoneMenu {
        private VirtualGrindstoneMenu(final int id, final Inventory inventory, final ContainerLevelAccess access) {
            super(id, inventory, access);
        }

        @Override
        public boolean stillValid(final Player player) {
            return true;
        }
    }

    private static final class VirtualLoomMenu extends LoomMenu {
        private VirtualLoomMenu(final int id, final Inventory inventory, final ContainerLevelAccess access) {
            super(id, inventory, access);
        }

        @Override
        public boolean stillValid(final Player player) {
            return true;
        }
    }

    private static final class VirtualCartographyTableMenu extends CartographyTableMenu {
        private VirtualCartographyTableMenu(final int id, final Inventory inventory, final ContainerLevelAccess access) {
            super(id, inventory, access);
        }

        @Override
        public boolean stillValid(final Player player) {
            return true;
        }
    }
}
