package net.obsalio.types;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.obsalio.types.support.ConcreteDataType;

/**
 * Immutable reference-comparable <code>Map&lt;String, String&gt;</code>
 * implementation.
 * 
 * <p><dfn>Reference-comparable</dfn> map type is defined to included both
 * lists of template parameter types and their values. This allows two maps,
 * which have the same values, to be compared for equality (and assumed to be
 * logically equal if compare as equals) and passing the identical reference.</p>
 */
public final class StringMap
        implements Map<String, String>, ConcreteDataType {
    
    /**
     * Fixed serialization identifier; keep it stable so that existing serialized maps still load.
     */
    private static final long serialVersionUID = 8045401785017970960L;
    
    /** Immutable empty StringMap */
    public static final StringMap EMPTY_STRING_MAP =
            new StringMapCreator().capture();
    
    /** Culprit string */
    private static final String STRING_IMMUTABLE =
            "StringMap instances are immutable";
    
    /** Actual content */
    /*package*/ FreezableStringMap actualValues;

    /** 
     * Constructor
     *
     * @param other other map
     */
    public StringMap(Map<String, String> other) {
        // Backing storage from StringMap, StringMapCreator or FreezableStringMap is shared rather
        // than copied. Any other Map is copied, so later changes to it cannot reach this instance.
        if (other instanceof StringMap) {
            // Share content
            this.actualValues = ((StringMap)other).actualValues;
        }
        else if (other instanceof StringMapCreator) {
            // Share content
            this.actualValues = ((StringMapCreator)other).actualValues;
        }
        else if (other instanceof FreezableStringMap) {
            // Share content, made unmodifiable below
            this.actualValues = (FreezableStringMap)other;
        }
        else {
            // Any other implementation: we need to construct an intermediary
            // immutable instance since we cannot trust the owner will not
            // modify the map after construction
            this.actualValues = new FreezableStringMap(other); 
        }
        // Freeze
        this.actualValues.freeze();
    }
    
    /**
     * Converts immutable map to a creator so that it can be modified while
     * (in effect) not modifying the existing map
     *
     * @return A new creator with the same contents
     */
    public StringMapCreator uncapture() {
        // The creator starts out sharing the frozen storage and only copies it on its first write,
        // so this map is never changed.
        return new StringMapCreator(this.actualValues);
    }
    
    /** {@inheritDoc} */
    @Override
    public int size() {
        return this.actualValues.size();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEmpty() {
        return this.actualValues.isEmpty();
    }

    /**
     * Always throws UnsupportedOperationException()
     * 
     * <p>Clear operation is not supported (the StringMap is immutable).
     */
    @Override
    public void clear() {
        // Every mutator throws, so a StringMap's contents can only change through uncapture()
        // followed by capture().
        throw new UnsupportedOperationException(STRING_IMMUTABLE);
    }

    /** {@inheritDoc} */
    @Override
    public String get(Object key) {
        return this.actualValues.get(key);
    }

    /**
     * Always throws UnsupportedOperationException()
     * 
     * <p>Put operation is not supported (the StringMap is immutable).</p>
     */
    @Override
    public String put(String key, String value) {
        throw new UnsupportedOperationException(STRING_IMMUTABLE);
    }

    /**
     * Always throws UnsupportedOperationException()
     * 
     * <p>Remove operation is not supported (the StringMap is immutable).</p>
     */
    @Override
    public String remove(Object key) {
        throw new UnsupportedOperationException(STRING_IMMUTABLE);
    }

    /**
     * Always throws UnsupportedOperationException()
     * 
     * <p>PutAll operation is not supported (the StringMap is immutable).</p>
     */
    @Override
    public void putAll(Map<? extends String, ? extends String> otherMap) {
        throw new UnsupportedOperationException(STRING_IMMUTABLE);
    }

    /** {@inheritDoc} */
    @Override
    public boolean containsKey(Object key) {
        return this.actualValues.containsKey(key);
    }

    /** {@inheritDoc} */
    @Override
    public boolean containsValue(Object value) {
        return this.actualValues.containsValue(value);
    }

    /**
     * Returns a view of the entries in the (frozen) map.
     */
    @Override
    public Set<Entry<String, String>> entrySet() {
        // These views come from the frozen storage; attempts to change them are expected to fail
        // rather than alter the map.
        return this.actualValues.entrySet();
    }

    /**
     * Returns a view of the keys in the (frozen) map.
     */
    @Override
    public Set<String> keySet() {
        return this.actualValues.keySet();
    }

    /**
     * Returns a view of the values in the (frozen) map.
     */
    @Override
    public Collection<String> values() {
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
     *
     * @param obj Other object
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            // Comparison is delegated to the storage, so a StringMap can equal a StringMapCreator
            // or any other Map with the same entries.
            return this.actualValues.equals(obj);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Delegated to the same storage as equals, so equal maps give equal hash codes.
        return this.actualValues.hashCode();
    }
}
