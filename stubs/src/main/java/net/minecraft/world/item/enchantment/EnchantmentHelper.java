// Stand-in for Minecraft's EnchantmentHelper: questions about an item's enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    // Whether any enchantment on the stack carries the effect.
    public static boolean has(ItemStack stack, EnchantmentEffectComponents.Effect effect) {
        return stack.getEnchantments().keySet().stream().anyMatch(enchantment -> enchantment.effects().contains(effect));
    }
}
