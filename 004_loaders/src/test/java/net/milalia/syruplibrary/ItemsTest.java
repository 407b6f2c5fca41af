/*
 * Checks SyrupPlayer inventory helpers against live ServerPlayer state. Captured stacks become
 * SyrupCompound lists that can be given back with the same contents, and overflow is dropped into
 * the world only on request. Moving the main-hand item to the head slot covers swapping, splitting
 * a stack and the binding curse. Each test joins its own player and reaches the wrapper through
 * PlayerStateTest.api.
 */
package net.milalia.syruplibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.inventory.SyrupHatResult;
import net.milalia.syruplibrary.api.nbt.SyrupCompound;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;

class ItemsTest {

    @Test
    void capturedItemsAreGivenBack() {
        ServerPlayer player = TestServer.join("T3Ida", 0);
        SyrupPlayer ida = PlayerStateTest.api("T3Ida");
        ItemStack gem = new ItemStack(Items.DIAMOND, 2);
        // The custom name lets the round trip show that item data, not only type and count,
        // survives.
        gem.setCustomName(Component.literal("Gem"));
        player.getInventory().setItem(0, new ItemStack(Items.STONE, 3));
        player.getInventory().setItem(20, gem);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));
        // true limits capture to the hotbar, so only the stone in slot 0 is returned; false also
        // takes slot 20 and the worn helmet, giving 3.
        List<SyrupCompound> hotbar = ida.captureInventoryItems(true);
        assertEquals(1, hotbar.size());
        assertEquals("minecraft:stone", hotbar.get(0).getString("id").orElseThrow());
        List<SyrupCompound> all = ida.captureInventoryItems(false);
        assertEquals(3, all.size());
        player.getInventory().clearContent();
        // The return value counts entries given; equal toString output shows names and counts come
        // back unchanged.
        assertEquals(3, ida.giveItems(all, false));
        assertEquals(all.toString(), ida.captureInventoryItems(false).toString());
    }

    @Test
    void overflowIsDroppedOnlyWhenAsked() {
        ServerPlayer player = TestServer.join("T3Ivy", 0);
        SyrupPlayer ivy = PlayerStateTest.api("T3Ivy");
        player.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 2));
        List<SyrupCompound> diamonds = ivy.captureInventoryItems(true);
        // Slots 0 to 35 filled with full dirt stacks leave no room for the diamonds.
        for (int i = 0; i < 36; i++) {
            player.getInventory().setItem(i, new ItemStack(Items.DIRT, 64));
        }
        List<Entity> entities = player.level().getAllEntities();
        int before = entities.size();
        // Without dropping, nothing is given and no entity appears; with dropping, the result is 1
        // and a new item entity holding both diamonds is expected at index before.
        assertEquals(0, ivy.giveItems(diamonds, false));
        assertEquals(before, entities.size());
        assertEquals(1, ivy.giveItems(diamonds, true));
        ItemStack dropped = ((ItemEntity) entities.get(before)).getItem();
        assertTrue(dropped.is(Items.DIAMOND) && dropped.getCount() == 2);
        // An unknown item id gives 0 even when dropping is allowed.
        SyrupCompound unknown = new SyrupCompound();
        unknown.putString("id", "minecraft:t3_nothing");
        assertEquals(0, ivy.giveItems(List.of(unknown), true));
    }

    @Test
    void equipMainHandAsHatSwapsSplitsAndRespectsBindingCurse() {
        ServerPlayer player = TestServer.join("T3Hal", 0);
        SyrupPlayer hal = PlayerStateTest.api("T3Hal");
        assertEquals(SyrupHatResult.EMPTY_HAND, hal.equipMainHandAsHat());
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.STONE));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND));
        assertEquals(SyrupHatResult.SUCCESS, hal.equipMainHandAsHat());
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(Items.DIAMOND) && player.getMainHandItem().is(Items.STONE));

        // From a stack of 5 only one goes on the head and 4 stay in hand; the diamond worn before
        // is expected in inventory slot 1.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIRT, 5));
        assertEquals(SyrupHatResult.SUCCESS, hal.equipMainHandAsHat());
        assertEquals(1, player.getItemBySlot(EquipmentSlot.HEAD).getCount());
        assertEquals(4, player.getMainHandItem().getCount());
        assertTrue(player.getInventory().getItem(1).is(Items.DIAMOND));

        ItemStack cursed = new ItemStack(Items.DIAMOND_HELMET);
        cursed.enchant(Enchantments.BINDING_CURSE, 1);
        player.setItemSlot(EquipmentSlot.HEAD, cursed);
        // In survival a binding-cursed helmet blocks the swap and stays on; creative mode lets the
        // same call succeed.
        assertEquals(SyrupHatResult.BINDING_CURSE, hal.equipMainHandAsHat());
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(Items.DIAMOND_HELMET));
        player.setGameMode(GameType.CREATIVE);
        assertEquals(SyrupHatResult.SUCCESS, hal.equipMainHandAsHat());
        player.setGameMode(GameType.SURVIVAL);
    }
}
