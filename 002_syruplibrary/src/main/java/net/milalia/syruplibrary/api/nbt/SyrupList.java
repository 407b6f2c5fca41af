/*
 * Keeps an ordered list of tags that must all share one typeId, which the first added element
 * fixes. copy rebuilds the list through add, so the copy keeps the same type.
 */
package net.milalia.syruplibrary.api.nbt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class SyrupList implements SyrupTag {

	private final List<SyrupTag> elements = new ArrayList<>();
	// 0 until the first element fixes the type of the list.
	private int elementType;

	public int elementTypeId() {
		return elementType;
	}

	public int size() {
		return elements.size();
	}

	public boolean isEmpty() {
		return elements.isEmpty();
	}

	public SyrupTag get(int index) {
		return elements.get(index);
	}

	public void add(SyrupTag tag) {
		Objects.requireNonNull(tag, "tag");
		// The class offers no way to remove elements, so once set the type stays fixed; for
		// example, after an INT number is added, adding a DOUBLE throws.
		if (elementType == 0) {
			elementType = tag.typeId();
		} else if (elementType != tag.typeId()) {
			throw new IllegalArgumentException("List elements must share one kind");
		}
		elements.add(tag);
	}

	List<SyrupTag> elements() {
		return Collections.unmodifiableList(elements);
	}

	@Override
	public int typeId() {
		return 9;
	}

	@Override
	public SyrupList copy() {
		SyrupList result = new SyrupList();
		for (SyrupTag tag : elements) {
			result.add(tag.copy());
		}
		return result;
	}
}
