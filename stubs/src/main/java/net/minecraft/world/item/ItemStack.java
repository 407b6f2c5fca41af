// Stand-in for Minecraft's ItemStack: an item, a count, an optional custom name and enchantments.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DelegatingOps;
import com.mojang.serialization.DynamicOps;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private static final String CUSTOM_NAME = "minecraft:custom_name";
    private static final String ENCHANTMENTS = "minecraft:enchantments";

    // NBT only: {id:"minecraft:stone", count:5, components:{"minecraft:custom_name":"<text json>",
    // "minecraft:enchantments":{"minecraft:binding_curse":1}}}. Empty stacks, unknown ids or
    // components, and counts outside 1-99 are errors.
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            if (!(DelegatingOps.unwrap(ops) instanceof NbtOps)) {
                return DataResult.error(() -> "Unsupported format for item stacks: " + ops);
            }
            if (!(input instanceof CompoundTag tag)) {
                return DataResult.error(() -> "Not a compound tag: " + input);
            }
            return decode(ops, tag);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack value) {
            if (!(DelegatingOps.unwrap(ops) instanceof NbtOps)) {
                return DataResult.error(() -> "Unsupported format for item stacks: " + ops);
            }
            if (value.isEmpty()) {
                return DataResult.error(() -> "Empty ItemStack not allowed");
            }
            CompoundTag tag = new CompoundTag();
            tag.put("id", StringTag.valueOf(value.getItem().getId().toString()));
            tag.put("count", IntTag.valueOf(value.getCount()));
            CompoundTag components = new CompoundTag();
            if (value.customName != null) {
                DataResult<T> name = ComponentSerialization.CODEC.encodeStart(ops, value.customName);
                if (name.result().isEmpty()) {
                    return name;
                }
                components.put(CUSTOM_NAME, (Tag) name.result().get());
            }
            if (!value.enchantments.isEmpty()) {
                CompoundTag levels = new CompoundTag();
                value.enchantments.forEach((enchantment, level) ->
                        levels.put(enchantment.getId().toString(), IntTag.valueOf(level)));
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
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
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
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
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

    public Component getCustomName() {
        return customName;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    // Null removes the custom name.
    public void setCustomName(Component name) {
        this.customName = name;
    }

    // The custom name if set, else the item's name.
    public Component getHoverName() {
        return customName != null ? customName : getItem().getName();
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return Collections.unmodifiableMap(enchantments);
    }

    public boolean isEnchanted() {
        return !enchantments.isEmpty();
    }

    // A level of 0 or less removes the enchantment.
    public void enchant(Enchantment enchantment, int level) {
        if (level <= 0) {
            enchantments.remove(enchantment);
        } else {
            enchantments.put(enchantment, level);
        }
    }

    private static <T> DataResult<ItemStack> decode(DynamicOps<T> ops, CompoundTag tag) {
        if (!(tag.get("id") instanceof StringTag idTag)) {
            return DataResult.error(() -> "Missing item id in " + tag);
        }
        ResourceLocation id;
        try {
            id = ResourceLocation.parse(idTag.value());
        } catch (IllegalArgumentException e) {
            return DataResult.error(e::getMessage);
        }
        Item item = Items.byId(id);
        if (item == null || item == Items.AIR) {
            return DataResult.error(() -> "Unknown or empty item: " + id);
        }
        int count = 1;
        if (tag.contains("count")) {
            if (!(tag.get("count") instanceof NumericTag countTag)) {
                return DataResult.error(() -> "Count is not a number: " + tag.get("count"));
            }
            count = countTag.box().intValue();
            if (count < 1 || count > 99) {
                int bad = count;
                return DataResult.error(() -> "Count out of range [1, 99]: " + bad);
            }
        }
        ItemStack stack = new ItemStack(item, count);
        if (!tag.contains("components")) {
            return DataResult.success(stack);
        }
        if (!(tag.get("components") instanceof CompoundTag components)) {
            return DataResult.error(() -> "Components are not a compound: " + tag.get("components"));
        }
        for (String key : components.keySet()) {
            Tag value = components.get(key);
            if (key.equals(CUSTOM_NAME)) {
                @SuppressWarnings("unchecked")
                DataResult<Component> name = ComponentSerialization.CODEC.parse(ops, (T) value);
                if (name.result().isEmpty()) {
                    return DataResult.error(() -> "Bad custom name: " + value);
                }
                stack.customName = name.result().get();
            } else if (key.equals(ENCHANTMENTS) && value instanceof CompoundTag levels) {
                for (String enchantmentId : levels.keySet()) {
                    Enchantment enchantment;
                    try {
                        enchantment = Enchantments.byId(ResourceLocation.parse(enchantmentId));
                    } catch (IllegalArgumentException e) {
                        enchantment = null;
                    }
                    if (enchantment == null || !(levels.get(enchantmentId) instanceof NumericTag level)
                            || level.box().intValue() < 1 || level.box().intValue() > 255) {
                        return DataResult.error(() -> "Bad enchantment " + enchantmentId + ": " + levels.get(enchantmentId));
                    }
                    stack.enchantments.put(enchantment, level.box().intValue());
                }
            } else {
                return DataResult.error(() -> "Unknown or malformed item component " + key + ": " + value);
            }
        }
        return DataResult.success(stack);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.getItem() != b.getItem()) {
            return false;
        }
        if (a.isEmpty() && b.isEmpty()) {
            return true;
        }
        return Objects.equals(a.customName, b.customName) && a.enchantments.equals(b.enchantments);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
