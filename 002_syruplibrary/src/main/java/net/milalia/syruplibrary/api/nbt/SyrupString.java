/*
 * An immutable NBT string tag around a non-null Java string; copy can return the same instance
 * because nothing can change it.
 */
package net.milalia.syruplibrary.api.nbt;

import java.util.Objects;

public final class SyrupString implements SyrupTag {

	private final String value;

	/**
	 * Private, so every instance goes through of and its null check.
	 */
	private SyrupString(String value) {
		this.value = value;
	}

	public static SyrupString of(String value) {
		return new SyrupString(Objects.requireNonNull(value, "value"));
	}

	public String value() {
		return value;
	}

	/**
	 * 8 is the NBT string tag id.
	 */
	@Override
	public int typeId() {
		return 8;
	}

	/**
	 * Instances are immutable, so sharing is equivalent to copying.
	 */
	@Override
	public SyrupString copy() {
		return this;
	}
}
