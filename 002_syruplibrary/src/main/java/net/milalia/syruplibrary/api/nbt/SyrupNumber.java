/*
 * Represents one immutable number of six kinds, keeping integer kinds in a long and floating kinds
 * in a double, with the unused field left at zero.
 */
package net.milalia.syruplibrary.api.nbt;

public final class SyrupNumber implements SyrupTag {

	public enum Kind {
		BYTE(1),
		SHORT(2),
		INT(3),
		LONG(4),
		FLOAT(5),
		DOUBLE(6);

		private final int typeId;

		Kind(int typeId) {
			this.typeId = typeId;
		}

		public int typeId() {
			return typeId;
		}

		public boolean isFloating() {
			return this == FLOAT || this == DOUBLE;
		}
	}

	private final Kind kind;
	private final long integral;
	private final double floating;

	private SyrupNumber(Kind kind, long integral, double floating) {
		this.kind = kind;
		this.integral = integral;
		this.floating = floating;
	}

	public static SyrupNumber ofByte(byte value) {
		return new SyrupNumber(Kind.BYTE, value, 0);
	}

	public static SyrupNumber ofShort(short value) {
		return new SyrupNumber(Kind.SHORT, value, 0);
	}

	public static SyrupNumber ofInt(int value) {
		return new SyrupNumber(Kind.INT, value, 0);
	}

	public static SyrupNumber ofLong(long value) {
		return new SyrupNumber(Kind.LONG, value, 0);
	}

	public static SyrupNumber ofFloat(float value) {
		return new SyrupNumber(Kind.FLOAT, 0, value);
	}

	public static SyrupNumber ofDouble(double value) {
		return new SyrupNumber(Kind.DOUBLE, 0, value);
	}

	public Kind kind() {
		return kind;
	}

	public long longValue() {
		// Floating kinds are refused instead of truncated, so callers check kind() first; for
		// example, ofDouble(2.5).longValue() throws.
		if (kind.isFloating()) {
			throw new IllegalStateException("A " + kind + " tag has no integer value");
		}
		return integral;
	}

	public double doubleValue() {
		// Works for every kind by widening integers, but a LONG above 2^53 may lose precision.
		return kind.isFloating() ? floating : integral;
	}

	@Override
	public int typeId() {
		return kind.typeId();
	}

	@Override
	public SyrupNumber copy() {
		// No field can change after construction, so the instance can be shared.
		return this;
	}
}
