// Stand-in for Minecraft's AttributeInstance: an entity's base value of one attribute plus its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    // The only public method returning a modifier from a ResourceLocation; ApiPlayer finds it reflectively.
    public AttributeModifier getModifier(ResourceLocation id) {
        return modifiers.get(id);
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        // A modifier whose id is already present replaces the old one here; Minecraft throws
        // IllegalArgumentException instead.
        modifiers.put(modifier.id(), modifier);
    }

    public void removeModifier(AttributeModifier modifier) {
        modifiers.remove(modifier.id());
    }

    // The base value multiplied by (1 + amount) for each modifier.
    public double getValue() {
        double result = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            result *= 1.0 + modifier.amount();
        }
        return result;
    }
}
