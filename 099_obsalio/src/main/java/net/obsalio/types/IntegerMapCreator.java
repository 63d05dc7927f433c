package net.obsalio.types;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Implements a modifiable map operation to allow {@link IntegerMap} creation.
 */
public final class IntegerMapCreator implements Map<String,Integer> {

	/** internal modifiable map */
	FreezableIntegerMap actualValues;
	
	/**
	 * Create an empty map
	 */
	public IntegerMapCreator() {
		actualValues = new FreezableIntegerMap();
	}
	
	/**
	 * Create a map with some values
	 * @param other
	 */
	public IntegerMapCreator(Map<String, Integer> other) {
		// Shares storage with the source, except with another creator whose storage may still be
		// writable. If that storage is frozen, writes below trip
		// UnsupportedOperationException and trigger a private copy.
		if (other instanceof IntegerMap) {
			actualValues = ((IntegerMap)other).actualValues;
		} else if (other instanceof IntegerMapCreator) {
			actualValues = new FreezableIntegerMap(((IntegerMapCreator)other).actualValues);
		} else if (other instanceof FreezableIntegerMap) {
			actualValues = (FreezableIntegerMap)other;
		} else {
			actualValues = new FreezableIntegerMap(other);
		}
	}

	/**
	 * Create a fast unmodifiable version of this map.
	 */
	public IntegerMap capture() {
		// Freezes the shared storage, so this creator's next write copies first and the captured
		// map stays unchanged.
		return new IntegerMap(actualValues);
	}

	private void makeWritable() {
		// Copies into a fresh, unfrozen map. This is always called before any write reaches frozen
		// storage.
		actualValues = new FreezableIntegerMap(actualValues);	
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
		// Retries once after copying. A fresh copy is unfrozen, so the second attempt succeeds.
		while (true) {
			try {
				actualValues.clear();	
				break;
			} catch (UnsupportedOperationException e) {
				/* needs to be copied */
				makeWritable();
			}
		} 	
	}

	@Override
	public Integer get(Object key) {
		return actualValues.get(key);
	}

	@Override
	public Integer put(String key, Integer value) {
		while (true) {
			try {
				// Null values remove the key, as in FreezableIntegerMap.
				if (value == null) {
					return actualValues.remove(key);
				}
				return actualValues.put(key, value);
			} catch (UnsupportedOperationException e) {
				/* needs to be copied */
				makeWritable();
			}
		}
	}

	@Override
	public Integer remove(Object key) {
		while (true) {
			try {
				return actualValues.remove(key);
			} catch (UnsupportedOperationException e) {
				/* needs to be copied */
				makeWritable();
			}
		}
	}

	@Override
	public void putAll(Map<? extends String, ? extends Integer> otherMap) {
		while (true) {
			try {
				actualValues.putAll(otherMap);
				break;
			} catch (UnsupportedOperationException e) {
				/* needs to be copied */
				makeWritable();
			}
		}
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
		// Copies on every call because the returned view allows removal, and that must not reach
		// storage shared with a captured IntegerMap. The view stays live only until the next copy.
		makeWritable();
		return actualValues.entrySet();
	}

	@Override
	public Set<String> keySet() {
		makeWritable();
		return actualValues.keySet();
	}

	@Override
	public Collection<Integer> values() {
		makeWritable();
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
