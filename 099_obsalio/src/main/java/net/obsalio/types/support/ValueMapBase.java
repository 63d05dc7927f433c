package net.obsalio.types.support;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The ValueMapBase class is a base for specialized classes that each have
 * entries. Each entry of such data is accessed using a {@link ValueTag}.
 * <p>
 * The entries are shared between copies; a frozen set of entries is copied
 * on the first modification.
 * 
 * @see ValueMap
 */
public abstract class ValueMapBase implements Serializable {
    
    private static final long serialVersionUID = -7497522690764269122L;
    
    /**
     * Holds the entries together with a copy-on-write flag. Once freeze has been called, every
     * mutator returns a new editable copy and leaves this instance unchanged, so callers must
     * always keep the returned instance.
     */
    private static final class ValueMapLocal implements Serializable {
        private static final long serialVersionUID = 3050186154771435984L;
        private class MyIterator implements Iterator<Map.Entry<ValueTag<?, ?>, Object>> {
            private final Iterator<Map.Entry<ValueTag<?, ?>, Object>> iterator;
            
            MyIterator() {
                this.iterator = values.entrySet().iterator() ;
            }

            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            public ValueMapEntry next() {
                return new ValueMapEntry(this.iterator.next());
            }

            public void remove() {
                // Removal is refused so that iteration can never change entries that may be
                // shared.
                throw new UnsupportedOperationException();
            }
        }

        private class ValueMapEntry implements Map.Entry<ValueTag<?, ?>, Object> {
            private final Map.Entry<ValueTag<?, ?>, Object> entry;
       
            ValueMapEntry(Map.Entry<ValueTag<?, ?>, Object> entry_p) {
                super();
                entry = entry_p;
           }

            public ValueTag<?, ?> getKey() {
                return this.entry.getKey();
            }

            public Object getValue() {
                return this.entry.getValue();
            }

            public Object setValue(Object value) {
                throw new UnsupportedOperationException();
            }

        }

        final Map<ValueTag<?, ?>, Object> values;
        /**
         * This flag is serialized along with the values, so a frozen instance stays frozen after
         * deserialization.
         */
        private boolean editable = true;

        ValueMapLocal() {
            this.values = new HashMap<ValueTag<?, ?>, Object>();
        }
        
        ValueMapLocal(final Map<ValueTag<?, ?>, Object> values_p) {
            this.values = new HashMap<ValueTag<?, ?>, Object>(values_p);
        }
        
        ValueMapLocal freeze() {
            this.editable = false;
            return this;
        }
        
        int size() { return this.values.size(); }

        boolean isEmpty() { return this.values.isEmpty(); }
        
        ValueMapLocal clear() {
            if (! this.editable) {
                // A frozen instance is left intact and replaced with an empty one, not copied.
                return new ValueMapLocal();
            }
            this.values.clear();
            return this;
        }
        
        boolean containsAny(final ValueTagSetBase param) {
            final Iterable<ValueTag<?,?>> allTags = param.allTags();
            for (ValueTag<?, ?> value : allTags) {
                if (this.values.containsKey(value)) {
                    return true;
                }
            }
            return false;
        }
        
        <T, C> boolean containsTag(final ValueTag<T, C> param) {
            return this.values.containsKey(param);
        }
        
        Iterable<Map.Entry<ValueTag<?, ?>, Object>> allEntries() {
            return new MyIterable(); 
        }
        
        Set<ValueTag<?, ?>> allTags() {
            return this.values.keySet();
        }
        
        class MyIterable implements Iterable<Map.Entry<ValueTag<?, ?>, Object>> {
            public Iterator<Map.Entry<ValueTag<?, ?>, Object>> iterator() { return new MyIterator(); }
        }

        void enumerate(final ValueMapEnumerationCallback ec) {
            for (Map.Entry<ValueTag<?, ?>, Object> entry : allEntries()) {
                final ValueTag<?, ?> tag = entry.getKey();
                final Object value = entry.getValue();
                if (! helper(ec, tag, value)) {
                    break;
                }
            }
        }
        
        @SuppressWarnings("unchecked")
        <T, C> boolean helper(final ValueMapEnumerationCallback ec, final ValueTag<T, C> tag, final Object o) {
            final T value = tag.typeClass.cast(o);
            return ec.handleEntry(tag, value);
        }
        
        @SuppressWarnings("unchecked")
        <T, C> T get(final ValueTag<T, C> param) {
            final Object stored = this.values.get(param);
            // The value is cast to the tag's type class. A missing tag gives null, and a value of
            // the wrong type throws ClassCastException.
            return param.typeClass.cast(stored);
        }
        
        <T, C> ValueMapLocal put(final ValueTag<T, C> param, final T value) {
            if (! this.editable) {
                // Copies the entries before changing them, so every holder of the frozen instance
                // keeps its view.
                final ValueMapLocal newValues = new ValueMapLocal(this.values);
                newValues.put(param, value);
                return newValues;
            }
            this.values.put(param, value);
            return this;
        }
        
        <T, C> ValueMapLocal remove(final ValueTag<T, C> param) {
            if (! this.editable) {
                final ValueMapLocal newValues = new ValueMapLocal(this.values);
                newValues.remove(param);
                return newValues;
            }
            this.values.remove(param);
            return this;
        }
        
        ValueMapLocal putAll(final ValueMapLocal other) {
            if (! this.editable) {
                final ValueMapLocal newValues = new ValueMapLocal(this.values);
                newValues.putAll(other);
                return newValues;
            }
            this.values.putAll(other.values);
            return this;
        }
        
        ValueMapLocal removeAll(final ValueTagSetBase other) {
            if (! this.editable) {
                final ValueMapLocal newValues = new ValueMapLocal(this.values);
                newValues.removeAll(other);
                return newValues;
            }
            final Iterable<ValueTag<?, ?>> allTags = other.allTags();
            for (ValueTag<?, ?> value : allTags) {
                this.values.remove(value);
            }
            return this;
        }

        @Override
        public String toString() {
            return this.values.toString();
        }
        
        @Override
        public boolean equals(final Object obj) {
            if ((obj != null) && (obj instanceof ValueMapLocal)) {
                final ValueMapLocal other = (ValueMapLocal) obj;
                return this.values.equals(other.values);
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            return this.values.hashCode();
        }
        
    }
    
    private ValueMapLocal sharedValues;

    ValueMapBase() {
        this.sharedValues = new ValueMapLocal();
    }
    
    protected ValueMapBase(final ValueMapBase other) {
        // This freezes the source's entries so that both objects share them until one of them
        // writes. The source therefore pays for a copy on its next change.
        this.sharedValues = other.sharedValues.freeze();
    }

    /**
     * Get the total number of entries in this map
     * @return Number of entries
     */
    public final int size() { return this.sharedValues.size(); }

    /**
     * Check if the map contains any data at all
     * 
     * @return true if the map is empty, false otherwise 
     */
    public final boolean isEmpty() { return this.sharedValues.isEmpty(); }
    
    /**
     * Access the complete set of ValueTag instances that have entries in
     * this map.
     * 
     * @return
     *      An unmodifiable copy of the set of ValueTag instances
     */
    public final Set<ValueTag<?, ?>> allTags() {
        // return an immutable set of tags, to prevent modification of the
        // contents... 
        return Collections.unmodifiableSet(new HashSet<ValueTag<?, ?>>(this.sharedValues.allTags()));
    }

    /**
     * The tag types accepted by this map, taken from the first parameter
     * type of each public <code>put</code> method.
     *  
     * @return
     *      Set of the first parameter types of all public put methods
     */
    public final Set<Class<?>> allTagTypes() {
        final Set<Class<?>> results = new HashSet<Class<?>>();
        for (Method method : getClass().getMethods()) {
            if ("put".equals(method.getName())) {
                final Class[] pTypes = method.getParameterTypes();
                // Assumes every public put method takes at least one parameter. A no-argument put
                // would throw ArrayIndexOutOfBoundsException here.
                results.add(pTypes[0]);
            }
        }
        return results;
    }

    /**
     * Get the Iterable instance for enumerating the ValueMap
     * 
     * @return
     *      Read-only view of the entries
     */
    public final Iterable<Map.Entry<ValueTag<?, ?>, Object>> allEntries() {
        // Iterates the live entries, so changes made through this object after the call become
        // visible.
        return sharedValues.allEntries();
    }

    /**
     * Get the value corresponding to the provided {@link ValueTag} instance.
     * The stored value is cast to the type class of the tag.
     * 
     * @param tag
     *      The tag to get the value for
     * @return
     *      The value corresponding to the tag, or null if there is none
     */
    public final <T, C> T getUnchecked(final ValueTag<T, C> tag) {
        return this.sharedValues.get(tag);
    }

    /**
     * Get whether or not this map contains an entry for a ValueTag.
     * 
     * @param tag
     *      The {@link ValueTag} in respect of which the data should be
     *      looked up
     * @return
     *      true if the tag has an entry in this map, false otherwise
     */
    public final <T, C> boolean containsTagUnchecked(final ValueTag<T, C> tag) {
        return this.sharedValues.containsTag(tag);
    }
    
    public final void enumerate(final ValueMapEnumerationCallback ec) {
        this.sharedValues.enumerate(ec);
    }

    void clear() {
        this.sharedValues = this.sharedValues.clear();
    }
    
    <T, C> T removeUnchecked(final ValueTag<T, C> param) {
        final T previous = getUnchecked(param);
        // The previous value is read before removal. It is null both when the tag was absent and
        // when it mapped to null.
        this.sharedValues = this.sharedValues.remove(param);
        return previous;
    }
    
    boolean removeAllUnchecked(final ValueTagSetBase tags) {
        // When no tag matches, the shared entries are left as they are and no copy is made.
        final boolean containsAny = this.sharedValues.containsAny(tags);
        if (containsAny) {
            this.sharedValues = this.sharedValues.removeAll(tags);
        }
        return containsAny;
    }
    
    private <T, C> void retainAllUncheckedHelper(final ValueTag<T, C> param, final Object value) {
        sharedValues = sharedValues.put(param, param.valueCast(value));
    }
    
    void retainAllUnchecked(final ValueTagSetBase tags) {
        final ValueMapLocal oldValues = this.sharedValues;
        // Starts from a fresh editable map, so the old entries, frozen or not, are never mutated.
        this.sharedValues = new ValueMapLocal();
        for (ValueTag<?, ?> nextTag : tags.allTags()) {
            if (oldValues.containsTag(nextTag)) {
                final Object val = oldValues.get(nextTag);
                retainAllUncheckedHelper(nextTag, val);
            }
        }
    }

    /**
     * Puts a value without looking for a matching put method of the subclass.
     * 
     * @param param
     * @param value
     */
    <T, C> void putUnsafe(final ValueTag<T, C> param, final T value) {
        this.sharedValues = sharedValues.put(param, value);
    }

    /**
     * Use in generic contexts. The value is put by reflectively invoking a
     * public <code>put</code> method of the subclass that accepts the tag
     * and the value.
     * <pre>
     * &lt;T, C&gt; void putSafeHelper(T value, MyDynamicTagObject b) {
     *     final ValueTag&lt;T, C&gt; key = b.getTag();
     *     this.myBundle.putSafe(key, value);
     * }
     * </pre>
     * 
     * @param valueTag
     * @param valueTagValue
     * @throws ClassCastException
     *              Thrown if the given tag is out of this family of ValueTags, namely the
     *              enclosing <code>this</code> does not accept puttage with the given tag
     */
    <T, C> void putSafe(final ValueTag<T, C> valueTag, final T valueTagValue) {
        /*
         * WARNING: this assumes that the implementing class provides a public
         * put method!
         */ 
        final Method putMethod = SupportUtility.findPutMethod(
                getClass(), valueTag.getClass(), valueTag.typeClass);
        if (putMethod == null) {
            throw new ClassCastException(
                    "Cannot cast " + valueTag.getClass() 
                    +" to anything appropriate for a collection of type " + getClass());
        }
        /*
         * WARNING: this crucially assumes that we are actually working with a ValueMap
         * subtype that expects the first argument to be the tag and the second argument
         * the value; but there is no support for regular collections!
         */
        try {
            // Any failure of the reflective call, including exceptions thrown by the put method
            // itself, is wrapped in a RuntimeException.
            putMethod.invoke(this, valueTag, valueTagValue);
        } catch (Exception e) {
            throw new RuntimeException("Error invoking put method",  e);
        }
    }

    void putAllUnsafe(final ValueMapBase other) {
        this.sharedValues = sharedValues.putAll(other.sharedValues);
    }

    void putAllSafe(final ValueMapBase other) {
        other.enumerate(new ValueMapEnumerationCallback() {
            public <T, C> boolean handleEntry(final ValueTag<T, C> tag, final T value) {
                // Each entry goes through the subclass's own put method, so entries whose tag this
                // subclass does not accept throw ClassCastException partway through. Entries put
                // before that point remain.
                ValueMapBase.this.putSafe(tag, value);
                return true;
            }
        });
    }
    /**
     * Returns the string form of the entries.
     * <p>
     * This can not be overridden by subclasses 
     */
    @Override
    public final String toString() {
        return this.sharedValues.toString();
    }
    
    /**
     * Equal to any other ValueMapBase instance with equal entries. Does not
     * validate that they are based on the same tag implementations / for the
     * same sub class family.
     */
    @Override
    public final boolean equals(final Object obj) {
        if ((obj != null) && (obj instanceof ValueMapBase)) {
            final ValueMapBase other = (ValueMapBase) obj;
            // The class is not compared, so maps of different subclasses with equal entries are
            // equal.
            return this.sharedValues.equals(other.sharedValues);
        }
        return false;
    }
       
    @Override
    public final int hashCode() {
        return this.sharedValues.hashCode();
    }
}
