/*
 * Stores string-keyed tags in insertion order and offers typed put and get helpers over them. A
 * getter returns empty when the key is absent or holds a tag of another class or numeric or array
 * kind, and it never converts between kinds. UUIDs and locations are encoded into an int array and
 * a nested compound, and the matching getter rejects malformed shapes. copy makes a deep copy.
 */
package net.milalia.syruplibrary.api.nbt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.milalia.syruplibrary.api.world.SyrupLocation;

public final class SyrupCompound implements SyrupTag {

	/**
	 * LinkedHashMap keeps first-insertion order for keys() and entries(); putting an existing key
	 * again keeps its position.
	 */
	private final Map<String, SyrupTag> tags = new LinkedHashMap<>();

	public void put(String key, SyrupTag tag) {
		// Nulls are rejected, so remove's null test reliably means the key was absent.
		tags.put(Objects.requireNonNull(key, "key"), Objects.requireNonNull(tag, "tag"));
	}

	public Optional<SyrupTag> get(String key) {
		return Optional.ofNullable(tags.get(key));
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public boolean remove(String key) {
		return tags.remove(key) != null;
	}

	/**
	 * This is a read-only live view, not a snapshot, so later puts and removes show through it.
	 */
	public Set<String> keys() {
		return Collections.unmodifiableSet(tags.keySet());
	}

	public void putByte(String key, byte value) {
		put(key, SyrupNumber.ofByte(value));
	}

	public void putShort(String key, short value) {
		put(key, SyrupNumber.ofShort(value));
	}

	public void putInt(String key, int value) {
		put(key, SyrupNumber.ofInt(value));
	}

	public void putLong(String key, long value) {
		put(key, SyrupNumber.ofLong(value));
	}

	public void putFloat(String key, float value) {
		put(key, SyrupNumber.ofFloat(value));
	}

	public void putDouble(String key, double value) {
		put(key, SyrupNumber.ofDouble(value));
	}

	public void putString(String key, String value) {
		put(key, SyrupString.of(value));
	}

	public void putByteArray(String key, byte[] value) {
		put(key, SyrupArray.ofBytes(value));
	}

	public void putIntArray(String key, int[] value) {
		put(key, SyrupArray.ofInts(value));
	}

	public void putLongArray(String key, long[] value) {
		put(key, SyrupArray.ofLongs(value));
	}

	public void putList(String key, SyrupList value) {
		put(key, value);
	}

	public void putCompound(String key, SyrupCompound value) {
		put(key, value);
	}

	/**
	 * Only a BYTE number matches, so a value stored with putInt yields empty here, not a narrowed
	 * byte.
	 */
	public Optional<Byte> getByte(String key) {
		return number(key, SyrupNumber.Kind.BYTE).map(n -> (byte) n.longValue());
	}

	public Optional<Short> getShort(String key) {
		return number(key, SyrupNumber.Kind.SHORT).map(n -> (short) n.longValue());
	}

	public Optional<Integer> getInt(String key) {
		return number(key, SyrupNumber.Kind.INT).map(n -> (int) n.longValue());
	}

	public Optional<Long> getLong(String key) {
		return number(key, SyrupNumber.Kind.LONG).map(SyrupNumber::longValue);
	}

	public Optional<Float> getFloat(String key) {
		// putFloat widened the value to double losslessly, so narrowing it back returns exactly
		// the float that was stored.
		return number(key, SyrupNumber.Kind.FLOAT).map(n -> (float) n.doubleValue());
	}

	public Optional<Double> getDouble(String key) {
		return number(key, SyrupNumber.Kind.DOUBLE).map(SyrupNumber::doubleValue);
	}

	public Optional<String> getString(String key) {
		return get(key)
				.filter(tag -> tag instanceof SyrupString)
				.map(tag -> ((SyrupString) tag).value());
	}

	public Optional<byte[]> getByteArray(String key) {
		return array(key, SyrupArray.Kind.BYTE).map(SyrupArray::toBytes);
	}

	public Optional<int[]> getIntArray(String key) {
		return array(key, SyrupArray.Kind.INT).map(SyrupArray::toInts);
	}

	public Optional<long[]> getLongArray(String key) {
		return array(key, SyrupArray.Kind.LONG).map(SyrupArray::toLongs);
	}

	/**
	 * The stored list itself is returned, not a copy, so changes made through it alter this
	 * compound; getCompound behaves the same way.
	 */
	public Optional<SyrupList> getList(String key) {
		return get(key).filter(SyrupList.class::isInstance).map(SyrupList.class::cast);
	}

	public Optional<SyrupCompound> getCompound(String key) {
		return get(key).filter(SyrupCompound.class::isInstance).map(SyrupCompound.class::cast);
	}

	// Stored as four ints, most significant half first.
	public void putUuid(String key, UUID uuid) {
		Objects.requireNonNull(uuid, "uuid");
		long most = uuid.getMostSignificantBits();
		long least = uuid.getLeastSignificantBits();
		// For most = 0x0123456789ABCDEF the first two ints are 0x01234567 and 0x89ABCDEF, because
		// the cast keeps the low 32 bits.
		putIntArray(key, new int[]{
				(int) (most >>> 32),
				(int) most,
				(int) (least >>> 32),
				(int) least
		});
	}

	public Optional<UUID> getUuid(String key) {
		// Any length other than four yields empty. The 0xFFFFFFFFL mask stops sign extension:
		// without it, 0x89ABCDEF would widen to a negative long and fill the upper half with ones.
		return getIntArray(key)
				.filter(values -> values.length == 4)
				.map(values -> new UUID(
						((long) values[0] << 32) | (values[1] & 0xFFFFFFFFL),
						((long) values[2] << 32) | (values[3] & 0xFFFFFFFFL)
				));
	}

	public void putLocation(String key, SyrupLocation location) {
		Objects.requireNonNull(location, "location");
		SyrupCompound compound = new SyrupCompound();
		compound.putString("dim", location.dimension());
		SyrupList pos = new SyrupList();
		pos.add(SyrupNumber.ofDouble(location.x()));
		pos.add(SyrupNumber.ofDouble(location.y()));
		pos.add(SyrupNumber.ofDouble(location.z()));
		compound.putList("pos", pos);
		compound.putFloat("yaw", location.yaw());
		compound.putFloat("pitch", location.pitch());
		putCompound(key, compound);
	}

	public Optional<SyrupLocation> getLocation(String key) {
		Optional<SyrupCompound> stored = getCompound(key);
		if (stored.isEmpty()) {
			return Optional.empty();
		}
		SyrupCompound compound = stored.get();
		Optional<String> dimension = compound.getString("dim");
		Optional<SyrupList> pos = compound.getList("pos");
		Optional<Float> yaw = compound.getFloat("yaw");
		Optional<Float> pitch = compound.getFloat("pitch");
		// If any field is missing or wrongly typed, the whole result is empty rather than partly
		// filled.
		if (dimension.isEmpty() || pos.isEmpty() || yaw.isEmpty() || pitch.isEmpty()) {
			return Optional.empty();
		}
		SyrupList position = pos.get();
		// A list holds only one kind, so matching the element type id against DOUBLE is what makes
		// the SyrupNumber casts below valid.
		if (position.size() != 3
				|| position.elementTypeId() != SyrupNumber.Kind.DOUBLE.typeId()) {
			return Optional.empty();
		}
		return Optional.of(new SyrupLocation(
				dimension.get(),
				((SyrupNumber) position.get(0)).doubleValue(),
				((SyrupNumber) position.get(1)).doubleValue(),
				((SyrupNumber) position.get(2)).doubleValue(),
				yaw.get(),
				pitch.get()
		));
	}

	@Override
	public SyrupCompound copy() {
		SyrupCompound result = new SyrupCompound();
		for (Map.Entry<String, SyrupTag> entry : tags.entrySet()) {
			// Each value copies itself, so nested lists and compounds become new instances, while
			// arrays and numbers are shared as they are.
			result.tags.put(entry.getKey(), entry.getValue().copy());
		}
		return result;
	}

	@Override
	public String toString() {
		return SyrupSnbt.write(this, false);
	}

	@Override
	public int typeId() {
		return 10;
	}

	Map<String, SyrupTag> entries() {
		return Collections.unmodifiableMap(tags);
	}

	private Optional<SyrupNumber> number(String key, SyrupNumber.Kind kind) {
		return get(key)
				.filter(tag -> tag instanceof SyrupNumber n && n.kind() == kind)
				.map(SyrupNumber.class::cast);
	}

	private Optional<SyrupArray> array(String key, SyrupArray.Kind kind) {
		return get(key)
				.filter(tag -> tag instanceof SyrupArray a && a.kind() == kind)
				.map(SyrupArray.class::cast);
	}
}
