package net.milalia.syruplibrary.api.nbt;

/**
 * A version-independent NBT tag: compounds, lists, strings, numbers and
 * typed arrays.
 */
public sealed interface SyrupTag permits SyrupCompound, SyrupList, SyrupString, SyrupNumber, SyrupArray {

    /** The numeric id of this tag's kind. */
    int typeId();

    /** A copy of this tag. */
    SyrupTag copy();
}
