/*
 * Keeps string-to-string pairs in a HashMap, whose iteration order is not defined, and forwards
 * each Map call to it until freeze replaces the map with an unmodifiable view. Reads behave the
 * same before and after freezing. Writes after freezing, including writes through the key, value
 * and entry views, throw UnsupportedOperationException.
 */
package net.obsalio.types;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implements a Map<String, String> with the ability to switch to immutable operation.
 *  Implemented as direct wrapper of actual map implementation.
 */
final class FreezableStringMap implements Map<String,String>, Serializable {
	
	private static final long serialVersionUID = 1997945568719762601L;

	/**
	 * Guards freeze so that a second call does not wrap the already read-only view again.
	 */
	private boolean frozen;
	private Map<String, String> underlyingMap;
	
	/**
	 * Constructs empty freezable.
	 */
	FreezableStringMap() {
		underlyingMap = new HashMap<String,String>();
	}
	
	/**
	 * Constructs freezable from a set of values.
	 * @param values
	 */
	FreezableStringMap(Map<String, String> values) {
		// Takes a snapshot of the given entries, so the source map is not kept or watched.
		underlyingMap = new HashMap<String,String>(values);
	}
	
	/**
	 * Locks the map against changes.
	 */
	void freeze() {
		if (!frozen) {
			frozen = true;
			underlyingMap = Collections.unmodifiableMap(underlyingMap);
		}
	}

	@Override
	public int size() {
		return underlyingMap.size();
	}

	@Override
	public boolean isEmpty() {
		return underlyingMap.isEmpty();
	}

	@Override
	public void clear() {
		underlyingMap.clear();		
	}

	@Override
	public String get(Object key) {
		return underlyingMap.get(key);
	}

	@Override
	public String put(String key, String value) {
		// Null values are not stored: put("k", null) on {k=v} removes k and returns "v".
		if (value == null) {
			return underlyingMap.remove(key);
		}
		return underlyingMap.put(key, value);
	}

	@Override
	public String remove(Object key) {
		return underlyingMap.remove(key);
	}

	@Override
	public void putAll(Map<? extends String, ? extends String> otherMap) {
		underlyingMap.putAll(otherMap);
	}

	@Override
	public boolean containsKey(Object key) {
		return underlyingMap.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return underlyingMap.containsValue(value);
	}

	@Override
	public Set<Entry<String, String>> entrySet() {
		return underlyingMap.entrySet();
	}

	@Override
	public Set<String> keySet() {
		return underlyingMap.keySet();
	}

	@Override
	public Collection<String> values() {
		return underlyingMap.values();
	}
	
	@Override
	public String toString() {
		return underlyingMap.toString();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			// Delegates to HashMap equality, so any Map with the same pairs compares equal to this
			// one.
			return underlyingMap.equals(obj);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return underlyingMap.hashCode();
	}
}
