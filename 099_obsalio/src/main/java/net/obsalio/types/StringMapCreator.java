package net.obsalio.types;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Mutable reference-comparable <code>Map&lt;String, String&gt;</code>
 * implementation.
 * 
 * <p><dfn>Reference-comparable</dfn> map type is defined to included both
 * lists of template parameter types and their values. This allows two maps,
 * which have the same values, to be compared for equality (and assumed to be
 * logically equal if compare as equals) and passing the identical reference.</p>
 * 
 * <p>Note that the implementation <em>does not</em> attempt to ensure that the
 * map does not get modified when one of the sub-collections is being iterated.
 * This behavior is consistent with the <code>Map&lt;String, String&gt;</code>
 * interface as implemented in the collections framework.
 */
public final class StringMapCreator
        implements Map<String, String> {

    /**
     * Actual map implementation. This instance also keeps track of whether or
     * not the map is mutable.
     */
    /* package */ FreezableStringMap actualValues;

    /** 
     * Constructor for an empty (mutable) map
     */
    public StringMapCreator() {
        // A fresh storage is not frozen, so writes succeed without a copy until capture() freezes
        // it.
        this.actualValues = new FreezableStringMap();
    }
    
    /** 
     * Constructor for a wrapper representing an already-available
     * <code>Map&lt;String, String&gt;</code> instance.
     * 
     * <p>This constructor is particularly useful if you are passing the
     * parameter around as immutable anyway, as this avoids excessive
     * copying.</p>
     *
     * @param other Other {@link Map}
     */
    public StringMapCreator(Map<String, String> other) {
        // Shares the storage instead of copying it, except when the other map is a creator whose
        // storage may still be writable. If the storage is frozen, the first write goes
        // through makeWritable() and leaves the original untouched.
        if (other instanceof StringMap) {
            // Share
            this.actualValues = ((StringMap)other).actualValues;
        }
        else if (other instanceof StringMapCreator) {
            // Copy, as the other creator may still write to its storage
            this.actualValues = new FreezableStringMap(((StringMapCreator) other).actualValues);
        }
        else if (other instanceof FreezableStringMap) {
            // Share
            this.actualValues = (FreezableStringMap)other;
        }
        else {
            // Any other implementation: we need to construct an intermediary
            // instance
            this.actualValues = new FreezableStringMap(other); 
        }
    }
    
    /**
     * Creates immutable snapshot of this map at this time. 
     *
     * @return The immutable snapshot
     */
    public StringMap capture() {
        // This freezes the shared storage. The next write on this creator then copies it, and the
        // snapshot keeps the old contents.
        return new StringMap(this.actualValues);
    }
    
    /**
     * Called when a modification is detected, to make this map mutable by
     * replacing the content with a writable copy
     */
    private void makeWritable() {
        // Always replaces the storage with a new copy, even when it is already writable. The
        // previous storage stays with whoever else holds it.
        this.actualValues = new FreezableStringMap(this.actualValues);
    }
    
    // ----------------------------------------------------------------------
    // Map implementation
    // ----------------------------------------------------------------------
    
    @Override
    public int size() {
        return this.actualValues.size();
    }

    @Override
    public boolean isEmpty() {
        return this.actualValues.isEmpty();
    }

    @Override
    public void clear() {
        // Copy-on-write: a frozen storage throws UnsupportedOperationException. After one copy the
        // retry is expected to succeed.
        while (true) {
            try {
                this.actualValues.clear();
                return;
            }
            catch (UnsupportedOperationException e) {
                // Failed -- make writable and retry
                makeWritable();
            }
        }
    }

    @Override
    public String get(Object key) {
        return this.actualValues.get(key);
    }
    
    @Override
    public String put(String key, String value) {
        while (true) {
            try {
                // A null value is never stored; put(k, null) removes k and returns the previous
                // value.
                if (value == null) {
                    // Null value - treat as a remove
                    return this.actualValues.remove(key);
                }
                return this.actualValues.put(key, value);
            }
            catch (UnsupportedOperationException e) {
                // Failed - make writable and retry
                makeWritable();
            }
        }
    }

    @Override
    public String remove(Object key) {
        while (true) {
            try {
                return this.actualValues.remove(key);
            }
            catch (UnsupportedOperationException e) {
                // Failed - make writable and retry
                makeWritable();
            }
        }
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> otherMap) {
        while (true) {
            try {
                // If the storage is frozen, the whole putAll is retried on a fresh copy.
                this.actualValues.putAll(otherMap);
                return;
            }
            catch (UnsupportedOperationException e) {
                // Failed - make writable and retry
                makeWritable();
            }
        }
    }

    @Override
    public boolean containsKey(Object key) {
        return this.actualValues.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return this.actualValues.containsValue(value);
    }

    @Override
    public Set<Entry<String, String>> entrySet() {
        // All modifications of entries/keys/values first cause the map to
        // be made writable
        makeWritable();
        return this.actualValues.entrySet();
    }

    @Override
    public Set<String> keySet() {
        // All modifications of entries/keys/values first cause the map to
        // be made writable
        makeWritable();
        return this.actualValues.keySet();
    }

    @Override
    public Collection<String> values() {
        // All modifications of entries/keys/values first cause the map to
        // be made writable
        makeWritable();
        return this.actualValues.values();
    }

    /**
     * Returns string representation of the object
     */
    @Override
    public String toString() {
        return this.actualValues.toString();
    }
    
    /**
     * Standard equals() implementation. 
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            // Delegated to the storage, so this map and a StringMap sharing the same storage
            // compare as equal.
            return this.actualValues.equals(obj);
        }
        return false;
    }
    
    /**
     * Standard hashCode() implementation.
     */
    @Override
    public int hashCode() {
        return this.actualValues.hashCode();
    }
}
