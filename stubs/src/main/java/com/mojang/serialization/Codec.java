// Stand-in for DataFixerUpper's Codec: converts values of A to and from a serialized format.
package com.mojang.serialization;

public interface Codec<A> {
    /** Reads a value from {@code input} in the format of {@code ops}. */
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** Writes {@code value} in the format of {@code ops}. */
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);
}
