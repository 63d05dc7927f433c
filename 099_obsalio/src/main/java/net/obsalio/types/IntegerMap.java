package net.obsalio.types;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.obsalio.types.support.ConcreteDataType;

/**
 * Implements an unmodifiable, fast reading, Map<String, Integer>. Created from a
 *  {@link IntegerMapCreator} via capture. Modification operations on this map fail with
 *  UnsupportedOperationException.
 */
public final class IntegerMap implements Map<String,Integer>, ConcreteDataType {

	private static final long serialVersionUID = -714603819682536087L;
	private static final String STRING_IMMUTABLE = "IntegerMap instances are immutable";

	/**
	 * Static convenience empty map that can be used instead of creating a new one in places
	 *  where empty maps are to be passed.
	 */
	public static final IntegerMap EMPTY_STRING_MAP = new IntegerMapCreator().capture();

	/** Actual map contents */
	FreezableIntegerMap actualValues;
	
	/**
	 * Construct a map with initial values used.
	 * @param other
	 */
	public IntegerMap(Map<String, Integer> other) {
		// Known types share the underlying FreezableIntegerMap without copying. Freezing it below
		// then also freezes the source creator's storage, and the creator copies on its next
		// write.
		if (other instanceof IntegerMap) {
			actualValues = ((IntegerMap)other).actualValues;
		} else if (other instanceof IntegerMapCreator) {
			actualValues = ((IntegerMapCreator)other).actualValues;
		} else if (other instanceof FreezableIntegerMap) {
			actualValues = (FreezableIntegerMap)other;
		} else {
			// Any other Map is copied, so later changes to it are not seen.
			actualValues = new FreezableIntegerMap(other);
		}
		// Must come after sharing so the shared instance can no longer change behind this map.
		actualValues.freeze();
	}

	/**
	 * Create a modifiable map from this frozen one.
	 */
	public IntegerMapCreator uncapture() {
		// The creator shares the frozen storage and copies it only when first written to.
		return new IntegerMapCreator(actualValues);
	}
	
	@Override
	public int size() {
		return actualValues.size();
	}

	@Override
	public boolean isEmpty() {
		return actualValues.isEmpty();
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException(STRING_IMMUTABLE);		
	}

	@Override
	public Integer get(Object key) {
		return actualValues.get(key);
	}

	@Override
	public Integer put(String key, Integer value) {
		throw new UnsupportedOperationException(STRING_IMMUTABLE);
	}

	@Override
	public Integer remove(Object key) {
		throw new UnsupportedOperationException(STRING_IMMUTABLE);
	}

	@Override
	public void putAll(Map<? extends String, ? extends Integer> otherMap) {
		throw new UnsupportedOperationException(STRING_IMMUTABLE);
	}

	@Override
	public boolean containsKey(Object key) {
		return actualValues.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return actualValues.containsValue(value);
	}

	@Override
	public Set<Entry<String, Integer>> entrySet() {
		return actualValues.entrySet();
	}

	@Override
	public Set<String> keySet() {
		return actualValues.keySet();
	}

	@Override
	public Collection<Integer> values() {
		return actualValues.values();
	}

	@Override
	public String toString() {
		return actualValues.toString();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			return actualValues.equals(obj);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return actualValues.hashCode();
	}
	
}
