// Stand-in for Minecraft's Enchantments: a few enchantments, looked up by id.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    private static final Map<ResourceLocation, Enchantment> BY_ID = new LinkedHashMap<>();

    public static final Enchantment BINDING_CURSE = register("binding_curse",
            Set.of(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE));
    public static final Enchantment SHARPNESS = register("sharpness", Set.of());
    public static final Enchantment UNBREAKING = register("unbreaking", Set.of());

    private Enchantments() {
    }

    private static Enchantment register(String path, Set<EnchantmentEffectComponents.Effect> effects) {
        Enchantment enchantment = new Enchantment(ResourceLocation.withDefaultNamespace(path), effects);
        BY_ID.put(enchantment.getId(), enchantment);
        return enchantment;
    }

    // Null for an unknown id.
    public static Enchantment byId(ResourceLocation id) {
        return BY_ID.get(id);
    }
}
