// Stand-in for Minecraft's Enchantments: the one enchantment callers use, looked up by id.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final Enchantment BINDING_CURSE = new Enchantment(ResourceLocation.withDefaultNamespace("binding_curse"),
            Set.of(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE));

    private Enchantments() {
    }

    // Null for an unknown id.
    public static Enchantment byId(ResourceLocation id) {
        // Only the binding curse is known here; every other id gives null.
        return BINDING_CURSE.id().equals(id) ? BINDING_CURSE : null;
    }
}
