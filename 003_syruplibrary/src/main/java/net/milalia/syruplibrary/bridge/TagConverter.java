/*
 * Copies NBT data between Minecraft's tag classes and the public SyrupTag types. toApi and
 * toApiTag call each other to walk a Minecraft tree, and toMinecraft and toMinecraftTag do the
 * same for the outbound direction. Each step dispatches on the runtime class of the node, builds a
 * fresh result node, and throws IllegalArgumentException for any class it does not match. On the
 * inbound path, keys, numbers and strings are read only through the three private helpers.
 */
package net.milalia.syruplibrary.bridge;

import java.util.Objects;

import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.milalia.syruplibrary.api.nbt.SyrupArray;
import net.milalia.syruplibrary.api.nbt.SyrupCompound;
import net.milalia.syruplibrary.api.nbt.SyrupList;
import net.milalia.syruplibrary.api.nbt.SyrupNumber;
import net.milalia.syruplibrary.api.nbt.SyrupString;
import net.milalia.syruplibrary.api.nbt.SyrupTag;

/**
 * Recursive conversion between Minecraft's {@code net.minecraft.nbt} {@code CompoundTag} tree and the toolchain's
 * {@link SyrupTag} tree, both directions. A Minecraft {@code ListTag} is converted element-by-element.
 */
final class TagConverter {

    /**
     * The private constructor blocks instantiation; every member is static.
     */
    private TagConverter() {}

    /** Deep-copies the Minecraft NBT tree into a new, independent {@link SyrupCompound}. */
    static SyrupCompound toApi(CompoundTag tag) {
        // Fails at once with a NullPointerException naming "tag", rather than somewhere inside the
        // walk.
        Objects.requireNonNull(tag, "tag");
        SyrupCompound result = new SyrupCompound();
        for (String key : compoundKeys(tag)) {
            Tag value = tag.get(key);
            // A key whose value reads as null is skipped, so the result never stores a null entry.
            if (value != null) {
                // Each level of nesting adds stack frames through toApiTag and toApi, so very deep
                // trees can exhaust the stack.
                result.put(key, toApiTag(value));
            }
        }
        return result;
    }

    /** Converts one Minecraft NBT node into the equivalent {@link SyrupTag}. */
    static SyrupTag toApiTag(Tag tag) {
        Objects.requireNonNull(tag, "tag");
        // Compounds are routed back to toApi, which is where the recursion closes.
        if (tag instanceof CompoundTag compound) {
            return toApi(compound);
        }
        if (tag instanceof ListTag list) {
            SyrupList result = new SyrupList();
            // Reads by index so element order is kept; an empty ListTag yields an empty SyrupList.
            for (int i = 0; i < list.size(); i++) {
                result.add(toApiTag(list.get(i)));
            }
            return result;
        }
        if (tag instanceof StringTag str) {
            return SyrupString.of(readString(str));
        }
        if (tag instanceof ByteTag number) {
            // Every numeric Tag type checked here is a NumericTag. The boxed value is narrowed to
            // the matching width.
            return SyrupNumber.ofByte(readNumber(number).byteValue());
        }
        if (tag instanceof ShortTag number) {
            return SyrupNumber.ofShort(readNumber(number).shortValue());
        }
        if (tag instanceof IntTag number) {
            return SyrupNumber.ofInt(readNumber(number).intValue());
        }
        if (tag instanceof LongTag number) {
            return SyrupNumber.ofLong(readNumber(number).longValue());
        }
        if (tag instanceof FloatTag number) {
            // Widths are preserved, so a FloatTag holding 1.5 becomes SyrupNumber.ofFloat(1.5f),
            // not a double.
            return SyrupNumber.ofFloat(readNumber(number).floatValue());
        }
        if (tag instanceof DoubleTag number) {
            return SyrupNumber.ofDouble(readNumber(number).doubleValue());
        }
        if (tag instanceof ByteArrayTag bytes) {
            return SyrupArray.ofBytes(bytes.getAsByteArray());
        }
        if (tag instanceof IntArrayTag ints) {
            return SyrupArray.ofInts(ints.getAsIntArray());
        }
        if (tag instanceof LongArrayTag longs) {
            return SyrupArray.ofLongs(longs.getAsLongArray());
        }
        // Any Tag class not matched above aborts the whole conversion instead of dropping that
        // value.
        throw new IllegalArgumentException("Unsupported Minecraft Tag type: " + tag.getClass().getName());
    }

    private static Iterable<String> compoundKeys(CompoundTag tag) {
        return tag.keySet();
    }

    /**
     * box() gives the value as a Number, which toApiTag narrows with byteValue(), intValue() and
     * the like.
     */
    private static Number readNumber(NumericTag tag) {
        return tag.box();
    }

    private static String readString(StringTag tag) {
        return tag.value();
    }

    // --- Outbound: SyrupTag -> Minecraft NBT ---

    /** Deep-converts the {@link SyrupCompound} tree into an independent Minecraft {@link CompoundTag}. */
    static CompoundTag toMinecraft(SyrupCompound compound) {
        Objects.requireNonNull(compound, "compound");
        CompoundTag result = new CompoundTag();
        for (String key : compound.keys()) {
            // Every key from keys() must have a value; if get comes back empty, orElseThrow raises
            // NoSuchElementException.
            SyrupTag value = compound.get(key).orElseThrow();
            result.put(key, toMinecraftTag(value));
        }
        return result;
    }

    /** Converts one {@link SyrupTag} into the equivalent Minecraft NBT {@link Tag}. */
    static Tag toMinecraftTag(SyrupTag tag) {
        Objects.requireNonNull(tag, "tag");
        if (tag instanceof SyrupCompound compound) {
            return toMinecraft(compound);
        }
        if (tag instanceof SyrupString str) {
            return StringTag.valueOf(str.value());
        }
        if (tag instanceof SyrupNumber num) {
            // All integer kinds are read through longValue() and cast down, keeping only the low
            // bits; for example, a BYTE whose longValue is 300 becomes (byte) 44. There is no
            // default branch, so a new kind must be added here for the switch to compile.
            return switch (num.kind()) {
                case BYTE -> ByteTag.valueOf((byte) num.longValue());
                case SHORT -> ShortTag.valueOf((short) num.longValue());
                case INT -> IntTag.valueOf((int) num.longValue());
                case LONG -> LongTag.valueOf(num.longValue());
                case FLOAT -> FloatTag.valueOf((float) num.doubleValue());
                case DOUBLE -> DoubleTag.valueOf(num.doubleValue());
            };
        }
        if (tag instanceof SyrupArray arr) {
            return switch (arr.kind()) {
                case BYTE -> new ByteArrayTag(arr.toBytes());
                case INT -> new IntArrayTag(arr.toInts());
                case LONG -> new LongArrayTag(arr.toLongs());
            };
        }
        if (tag instanceof SyrupList list) {
            // Elements are appended in index order; an empty SyrupList yields an empty ListTag.
            ListTag result = new ListTag();
            for (int i = 0; i < list.size(); i++) {
                result.add(toMinecraftTag(list.get(i)));
            }
            return result;
        }
        throw new IllegalArgumentException("Unsupported SyrupTag type: " + tag.getClass().getName());
    }
}
