// Stand-in for Minecraft's Enchantment: an id and its effects.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class Enchantment {
    private final ResourceLocation id;
    private final Set<EnchantmentEffectComponents.Effect> effects;

    public Enchantment(ResourceLocation id, Set<EnchantmentEffectComponents.Effect> effects) {
        this.id = id;
        this.effects = Set.copyOf(effects);
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean has(EnchantmentEffectComponents.Effect effect) {
        return effects.contains(effect);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
