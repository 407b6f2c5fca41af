// Stand-in for Minecraft's Item: an id, a name and the equipment slot it fits (armor stacks to 1,
// everything else to 64).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public class Item {
    private final ResourceLocation id;
    private final String name;
    private final EquipmentSlot equipmentSlot;

    public Item(ResourceLocation id, String name, EquipmentSlot equipmentSlot) {
        this.id = id;
        this.name = name;
        this.equipmentSlot = equipmentSlot;
    }

    public ResourceLocation getId() {
        return id;
    }

    public Component getName() {
        // Returns the stored name as a literal; Minecraft's item names are translated.
        return Component.literal(name);
    }

    public int getDefaultMaxStackSize() {
        return equipmentSlot == null ? 64 : 1;
    }

    // The armor slot this item is worn in, or null.
    public EquipmentSlot getEquipmentSlot() {
        return equipmentSlot;
    }
}
