// Stand-in for Minecraft's AttributeModifier: an id-keyed change to an attribute value.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    // The one operation callers use.
    public enum Operation {
        ADD_MULTIPLIED_TOTAL
    }
}
