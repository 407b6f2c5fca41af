// Stand-in for Minecraft's Items: a handful of items, looked up by id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public final class Items {
    private static final Map<ResourceLocation, Item> BY_ID = new HashMap<>();

    public static final Item AIR = register("air", "Air", null);
    public static final Item STONE = register("stone", "Stone", null);
    public static final Item DIRT = register("dirt", "Dirt", null);
    public static final Item DIAMOND = register("diamond", "Diamond", null);
    public static final Item DIAMOND_HELMET = register("diamond_helmet", "Diamond Helmet", EquipmentSlot.HEAD);
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", "Diamond Chestplate", EquipmentSlot.CHEST);
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", "Diamond Leggings", EquipmentSlot.LEGS);
    public static final Item DIAMOND_BOOTS = register("diamond_boots", "Diamond Boots", EquipmentSlot.FEET);
    public static final Item BARRIER = register("barrier", "Barrier", null);

    private Items() {
    }

    private static Item register(String path, String name, EquipmentSlot slot) {
        Item item = new Item(ResourceLocation.withDefaultNamespace(path), name, slot);
        BY_ID.put(item.getId(), item);
        return item;
    }

    // Null for an unknown id.
    public static Item byId(ResourceLocation id) {
        // Only the nine items above are known here; any other id gives null, unlike the item
        // registry, which falls back to air.
        return BY_ID.get(id);
    }
}
