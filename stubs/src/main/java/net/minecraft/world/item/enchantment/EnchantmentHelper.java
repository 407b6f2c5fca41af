// Stand-in for Minecraft's EnchantmentHelper: questions about an item's enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    // Whether any enchantment on the stack carries the effect.
    public static boolean has(ItemStack stack, EnchantmentEffectComponents.Effect effect) {
        for (Enchantment enchantment : stack.getEnchantments().keySet()) {
            if (enchantment.has(effect)) {
                return true;
            }
        }
        return false;
    }
}
