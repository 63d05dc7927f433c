/*
 * Keeps string-to-integer pairs in a LinkedHashMap, so iteration follows insertion order, and
 * forwards each Map call to it. The freeze method swaps that map for an unmodifiable view, after
 * which reads go on unchanged. Writes after freezing, including writes through keySet, values or
 * entrySet, throw UnsupportedOperationException.
 */
package net.obsalio.types;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implements a Map<String, Integer> with the ability to switch to immutable operation.
 *  Implemented as direct wrapper of actual map implementation.
 */
final class FreezableIntegerMap implements Map<String,Integer>, Serializable {
	
	private static final long serialVersionUID = -396368703409200094L;

	/**
	 * Set once by freeze and never cleared, so the wrapping happens at most once even if freeze is
	 * called again.
	 */
	private boolean frozen;
	/**
	 * Not final because freeze replaces it with a read-only view over the same entries.
	 */
	private Map<String, Integer> underlyingMap;
	
	/**
	 * Constructs empty freezable.
	 */
	FreezableIntegerMap() {
		underlyingMap = new LinkedHashMap<String,Integer>();
	}
	
	/**
	 * Constructs freezable from a set of values.
	 * @param values
	 */
	FreezableIntegerMap(Map<String, Integer> values) {
		// Copies the given entries in the source's iteration order, so later changes to the source
		// are not seen here.
		underlyingMap = new LinkedHashMap<String,Integer>(values);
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
	public Integer get(Object key) {
		return underlyingMap.get(key);
	}

	@Override
	public Integer put(String key, Integer value) {
		// A null value means removal: put("a", null) on {a=3} leaves {} and returns 3.
		if (value == null) {
			return underlyingMap.remove(key);
		}
		return underlyingMap.put(key, value);
	}

	@Override
	public Integer remove(Object key) {
		return underlyingMap.remove(key);
	}

	@Override
	public void putAll(Map<? extends String, ? extends Integer> otherMap) {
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
	public Set<Entry<String, Integer>> entrySet() {
		return underlyingMap.entrySet();
	}

	@Override
	public Set<String> keySet() {
		return underlyingMap.keySet();
	}

	@Override
	public Collection<Integer> values() {
		return underlyingMap.values();
	}
	
	@Override
	public String toString() {
		return underlyingMap.toString();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			// Uses LinkedHashMap equality, so any Map holding the same pairs compares equal,
			// whatever its order.
			return underlyingMap.equals(obj);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return underlyingMap.hashCode();
	}
}
