// Stand-in for Minecraft's Enchantment: an id and its effects.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record Enchantment(ResourceLocation id, Set<EnchantmentEffectComponents.Effect> effects) {
}
