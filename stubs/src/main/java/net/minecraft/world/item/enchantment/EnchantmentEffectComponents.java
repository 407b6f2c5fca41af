// Stand-in for Minecraft's EnchantmentEffectComponents: the effects an enchantment can carry.
package net.minecraft.world.item.enchantment;

public final class EnchantmentEffectComponents {
    /**
     * Only this one effect exists here.
     */
    public static final Effect PREVENT_ARMOR_CHANGE = new Effect("minecraft:prevent_armor_change");

    private EnchantmentEffectComponents() {
    }

    public record Effect(String id) {
    }
}
