/*
 * Holds one immutable primitive array of byte, int or long kind; the factory method fills exactly
 * one of the three backing fields and leaves the others null. Typed getters check the kind before
 * returning a copy, and longValues widens any kind into a fresh long array.
 */
package net.milalia.syruplibrary.api.nbt;

import java.util.Objects;

public final class SyrupArray implements SyrupTag {

	/**
	 * Each kind's typeId is what typeId() reports for the array, which lets SyrupList tell the
	 * three kinds apart.
	 */
	public enum Kind {
		BYTE(7),
		INT(11),
		LONG(12);

		private final int typeId;

		Kind(int typeId) {
			this.typeId = typeId;
		}

		public int typeId() {
			return typeId;
		}
	}

	private final Kind kind;
	private final byte[] bytes;
	private final int[] ints;
	private final long[] longs;

	private SyrupArray(Kind kind, byte[] bytes, int[] ints, long[] longs) {
		this.kind = kind;
		this.bytes = bytes;
		this.ints = ints;
		this.longs = longs;
	}

	public static SyrupArray ofBytes(byte[] values) {
		return new SyrupArray(
				Kind.BYTE,
				Objects.requireNonNull(values, "values").clone(),
				null,
				null
		);
	}

	public static SyrupArray ofInts(int[] values) {
		return new SyrupArray(
				Kind.INT,
				null,
				Objects.requireNonNull(values, "values").clone(),
				null
		);
	}

	public static SyrupArray ofLongs(long[] values) {
		return new SyrupArray(
				Kind.LONG,
				null,
				null,
				Objects.requireNonNull(values, "values").clone()
		);
	}

	public Kind kind() {
		return kind;
	}

	public byte[] toBytes() {
		// The getter for another kind throws IllegalStateException instead of converting; for
		// example, toInts on an ofBytes array fails.
		requireKind(Kind.BYTE);
		return bytes.clone();
	}

	public int[] toInts() {
		requireKind(Kind.INT);
		return ints.clone();
	}

	public long[] toLongs() {
		requireKind(Kind.LONG);
		return longs.clone();
	}

	long[] longValues() {
		if (kind == Kind.BYTE) {
			long[] result = new long[bytes.length];
			for (int i = 0; i < bytes.length; i++) {
				// Widening keeps the sign, so byte -1 becomes -1L, not 255.
				result[i] = bytes[i];
			}
			return result;
		}
		if (kind == Kind.INT) {
			long[] result = new long[ints.length];
			for (int i = 0; i < ints.length; i++) {
				result[i] = ints[i];
			}
			return result;
		}
		return longs.clone();
	}

	private void requireKind(Kind expected) {
		if (kind != expected) {
			throw new IllegalStateException("Array kind is " + kind + ", not " + expected);
		}
	}

	@Override
	public int typeId() {
		return kind.typeId();
	}

	// The backing arrays are cloned on the way in and out, so the instance is immutable.
	@Override
	public SyrupArray copy() {
		return this;
	}
}
