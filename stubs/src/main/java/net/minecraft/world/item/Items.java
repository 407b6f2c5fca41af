// Stand-in for Minecraft's Items: a handful of items, looked up by id.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public final class Items {
    private static final Map<ResourceLocation, Item> BY_ID = new LinkedHashMap<>();

    public static final Item AIR = register("air", "Air", 64, null);
    public static final Item STONE = register("stone", "Stone", 64, null);
    public static final Item DIRT = register("dirt", "Dirt", 64, null);
    public static final Item DIAMOND = register("diamond", "Diamond", 64, null);
    public static final Item ENDER_PEARL = register("ender_pearl", "Ender Pearl", 16, null);
    public static final Item DIAMOND_SWORD = register("diamond_sword", "Diamond Sword", 1, null);
    public static final Item DIAMOND_HELMET = register("diamond_helmet", "Diamond Helmet", 1, EquipmentSlot.HEAD);
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", "Diamond Chestplate", 1, EquipmentSlot.CHEST);
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", "Diamond Leggings", 1, EquipmentSlot.LEGS);
    public static final Item DIAMOND_BOOTS = register("diamond_boots", "Diamond Boots", 1, EquipmentSlot.FEET);
    public static final Item BARRIER = register("barrier", "Barrier", 64, null);

    private Items() {
    }

    private static Item register(String path, String name, int maxStackSize, EquipmentSlot slot) {
        Item item = new Item(ResourceLocation.withDefaultNamespace(path), name, maxStackSize, slot);
        BY_ID.put(item.getId(), item);
        return item;
    }

    // Null for an unknown id.
    public static Item byId(ResourceLocation id) {
        return BY_ID.get(id);
    }

    public static Map<ResourceLocation, Item> all() {
        return Collections.unmodifiableMap(BY_ID);
    }
}
