// Stand-in for Minecraft's Item: an id, a name, a stack size and the equipment slot it fits.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public class Item {
    private final ResourceLocation id;
    private final String name;
    private final int maxStackSize;
    private final EquipmentSlot equipmentSlot;

    public Item(ResourceLocation id, String name, int maxStackSize, EquipmentSlot equipmentSlot) {
        this.id = id;
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.equipmentSlot = equipmentSlot;
    }

    public ResourceLocation getId() {
        return id;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    // The armor slot this item is worn in, or null.
    public EquipmentSlot getEquipmentSlot() {
        return equipmentSlot;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
