/*
 * Opens Syrup menus for live players and inspects the resulting container menus. Every workstation
 * opens and stays open through a tick, a trashcan deletes whatever it held on close, and an ender
 * chest view reads and writes the owner's real chest. An inventory view maps a target player's
 * equipment and inventory onto fixed slots, and the tests check that layout, its placement rules
 * and its shift-click behaviour. Players are joined per test and wrapped through
 * PlayerStateTest.api.
 */
package net.milalia.syruplibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.inventory.SyrupWorkstation;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class MenuTest {
    private static final Component TITLE = Component.text("T3");

    @Test
    void eachWorkstationOpensItsMenuAndStaysOpen() {
        ServerPlayer player = TestServer.join("T3Wes", 0);
        SyrupPlayer wes = PlayerStateTest.api("T3Wes");
        // Expected menu type per workstation, indexed by ordinal; adding or reordering
        // SyrupWorkstation constants requires updating this list.
        List<MenuType<?>> types = List.of(MenuType.CRAFTING, MenuType.ANVIL, MenuType.SMITHING, MenuType.STONECUTTER,
                MenuType.GRINDSTONE, MenuType.LOOM, MenuType.CARTOGRAPHY_TABLE);
        for (SyrupWorkstation workstation : SyrupWorkstation.values()) {
            wes.openWorkstation(workstation, TITLE);
            // A server tick runs the per-tick validity check of the open menu; the type still
            // matching after it shows the menu was not closed.
            TestServer.SERVER.tickServer();
            assertEquals(types.get(workstation.ordinal()), player.containerMenu.getType(), workstation.name());
        }
    }

    @Test
    void trashcanDeletesItsContentsOnClose() {
        ServerPlayer player = TestServer.join("T3Tom", 0);
        PlayerStateTest.api("T3Tom").openTrashcan(TITLE);
        AbstractContainerMenu menu = player.containerMenu;
        // After close the diamonds are neither back in the player's inventory nor dropped as an
        // entity, so they are gone.
        menu.getSlot(0).set(new ItemStack(Items.DIAMOND, 5));
        int entities = player.level().getAllEntities().size();
        player.closeContainer();
        assertFalse(menu.getSlot(0).hasItem());
        assertTrue(player.getInventory().isEmpty());
        assertEquals(entities, player.level().getAllEntities().size());
    }

    @Test
    void enderChestMenuIsALiveViewOfTheOwnersChest() {
        ServerPlayer viewer = TestServer.join("T3Vic", 0);
        ServerPlayer owner = TestServer.join("T3Ola", 0);
        SyrupPlayer vic = PlayerStateTest.api("T3Vic");
        SyrupPlayer ola = PlayerStateTest.api("T3Ola");
        vic.openEnderChest(ola, TITLE);
        AbstractContainerMenu menu = viewer.containerMenu;
        // Writes flow both ways between the menu and the owner's chest, so the menu holds no
        // separate copy.
        menu.getSlot(0).set(new ItemStack(Items.DIAMOND, 2));
        assertTrue(owner.getEnderChestInventory().getItem(0).is(Items.DIAMOND));
        owner.getEnderChestInventory().setItem(1, new ItemStack(Items.STONE, 3));
        assertEquals(3, menu.getSlot(1).getItem().getCount());
        // Once the owner disconnects and a tick passes, the viewer falls back to their own
        // inventory menu, and reopening for an offline owner throws IllegalStateException.
        ola.disconnect(TITLE);
        TestServer.SERVER.tickServer();
        assertSame(viewer.inventoryMenu, viewer.containerMenu);
        assertThrows(IllegalStateException.class, () -> vic.openEnderChest(ola, TITLE));
    }

    @Test
    void inventoryViewMapsLocksAndMovesTheTargetsSlots() {
        ServerPlayer viewer = TestServer.join("T3Val", 0);
        ServerPlayer target = TestServer.join("T3Tess", 0);
        target.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));
        target.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.DIAMOND_BOOTS));
        target.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.STONE, 4));
        target.getInventory().setItem(0, new ItemStack(Items.DIRT, 7));
        target.getInventory().setItem(35, new ItemStack(Items.DIAMOND));
        PlayerStateTest.api("T3Val").openInventoryView(PlayerStateTest.api("T3Tess"), TITLE);
        AbstractContainerMenu menu = viewer.containerMenu;
        assertTrue(menu.getSlot(0).getItem().is(Items.DIAMOND_HELMET));
        assertTrue(menu.getSlot(3).getItem().is(Items.DIAMOND_BOOTS));
        assertTrue(menu.getSlot(4).getItem().is(Items.STONE));
        assertTrue(menu.getSlot(9).getItem().is(Items.DIRT));
        assertTrue(menu.getSlot(44).getItem().is(Items.DIAMOND));
        // Placing into slot 2 equips the target's legs directly.
        menu.getSlot(2).set(new ItemStack(Items.DIAMOND_LEGGINGS));
        assertTrue(target.getItemBySlot(EquipmentSlot.LEGS).is(Items.DIAMOND_LEGGINGS));

        for (int i = 5; i <= 8; i++) {
            assertFalse(menu.getSlot(i).mayPickup(viewer) || menu.getSlot(i).mayPlace(new ItemStack(Items.DIRT)));
        }
        // Slot 1 is the chest slot and accepts only chest armour.
        assertFalse(menu.getSlot(1).mayPlace(new ItemStack(Items.DIAMOND_HELMET)));
        assertTrue(menu.getSlot(1).mayPlace(new ItemStack(Items.DIAMOND_CHESTPLATE)));

        // Shift-clicking the target's inventory slot 0 moves the dirt to the viewer, where it is
        // expected in inventory slot 8.
        menu.quickMoveStack(viewer, 9);
        assertTrue(target.getInventory().getItem(0).isEmpty());
        assertEquals(7, viewer.getInventory().getItem(8).getCount());
        viewer.getInventory().setItem(0, new ItemStack(Items.DIAMOND_CHESTPLATE));
        // Slot 72 is the viewer's inventory slot 0 (45 target slots plus 27 main slots);
        // shift-clicking the chestplate fills the target's inventory slot 0 instead of equipping
        // it.
        menu.quickMoveStack(viewer, 72);
        assertTrue(target.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        assertTrue(target.getInventory().getItem(0).is(Items.DIAMOND_CHESTPLATE));
    }
}
