// Stand-in for Minecraft's ItemStack: an item, a count, an optional custom name and enchantments.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private static final String CUSTOM_NAME = "minecraft:custom_name";
    private static final String ENCHANTMENTS = "minecraft:enchantments";

    // NBT only: {id:"minecraft:stone", count:5, components:{"minecraft:custom_name":"<text json>",
    // "minecraft:enchantments":{"minecraft:binding_curse":1}}}. Empty stacks and unknown items or
    // enchantments are errors.
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            Item item = input instanceof CompoundTag tag && tag.get("id") instanceof StringTag id
                    ? Items.byId(ResourceLocation.parse(id.value())) : null;
            if (item == null || item == Items.AIR) {
                return DataResult.error(() -> "Not a known item: " + input);
            }
            CompoundTag tag = (CompoundTag) input;
            // Any count is taken here, even 0 or above 99; Minecraft's codec accepts only 1 to 99.
            // A missing count gives 1 in both.
            ItemStack stack = new ItemStack(item, tag.get("count") instanceof NumericTag count ? count.box().intValue() : 1);
            if (!(tag.get("components") instanceof CompoundTag components)) {
                return DataResult.success(stack);
            }
            if (components.contains(CUSTOM_NAME)) {
                var name = ComponentSerialization.CODEC.parse(ops, (T) components.get(CUSTOM_NAME)).result();
                if (name.isEmpty()) {
                    return DataResult.error(() -> "Bad custom name: " + components.get(CUSTOM_NAME));
                }
                stack.customName = name.get();
            }
            if (components.get(ENCHANTMENTS) instanceof CompoundTag levels) {
                for (String key : levels.keySet()) {
                    Enchantment enchantment = Enchantments.byId(ResourceLocation.parse(key));
                    if (enchantment == null || !(levels.get(key) instanceof NumericTag level)) {
                        return DataResult.error(() -> "Bad enchantment: " + key);
                    }
                    // Any numeric level is accepted; Minecraft's codec rejects levels outside 1 to
                    // 255.
                    stack.enchant(enchantment, level.box().intValue());
                }
            }
            return DataResult.success(stack);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack value) {
            if (value.isEmpty()) {
                return DataResult.error(() -> "Empty ItemStack not allowed");
            }
            CompoundTag tag = new CompoundTag();
            tag.put("id", StringTag.valueOf(value.getItem().getId().toString()));
            tag.put("count", IntTag.valueOf(value.getCount()));
            CompoundTag components = new CompoundTag();
            if (value.customName != null) {
                components.put(CUSTOM_NAME, (Tag) ComponentSerialization.CODEC.encodeStart(ops, value.customName).result().orElseThrow());
            }
            if (!value.enchantments.isEmpty()) {
                CompoundTag levels = new CompoundTag();
                value.enchantments.forEach((enchantment, level) -> levels.put(enchantment.id().toString(), IntTag.valueOf(level)));
                components.put(ENCHANTMENTS, levels);
            }
            if (components.size() > 0) {
                tag.put("components", components);
            }
            return DataResult.success((T) tag);
        }
    };

    private final Item item;
    private int count;
    private Component customName;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    // Takes up to amount off this stack into a new one.
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack result = copyWithCount(taken);
        shrink(taken);
        return result;
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.customName = customName;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    // The custom name if set, else the item's name.
    public Component getHoverName() {
        return customName != null ? customName : getItem().getName();
    }

    public Map<Enchantment, Integer> getEnchantments() {
        // Returns the live map, so a caller's changes alter the stack; Minecraft's enchantments
        // component is immutable.
        return enchantments;
    }

    public void enchant(Enchantment enchantment, int level) {
        // Overwrites any level already there, even with a lower or zero one; Minecraft keeps the
        // higher level and ignores levels below 1.
        enchantments.put(enchantment, level);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty()
                || Objects.equals(a.customName, b.customName) && a.enchantments.equals(b.enchantments));
    }
}
