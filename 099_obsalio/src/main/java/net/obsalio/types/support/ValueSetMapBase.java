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
 * This is the base class for all {@link ValueSetMap} classes.
 * 
 * The underlying map is shared between copies and frozen once shared; any later change to a frozen map is made on a
 * new copy, so iterators are backed by a {@link Map} that will not otherwise change.
 * 
 * Note that this class cannot be instantiated directly and its use must be restricted to the {@link ValueSetMap}
 * class and its derivatives.
 * 
 */
public abstract class ValueSetMapBase implements Serializable {

    private static final long serialVersionUID = -2476926970440175683L;

    /**
     * Holder of the entries; replaced rather than changed whenever it is frozen, so each mutator
     * below must assign back the object that the holder returns.
     */
    private ValueSetMapLocal sharedValues;

    /**
     * This inner class encapsulates the internal {@link Map}.
     * 
     * Once frozen, every change returns a modified copy instead of altering this object, so the instance can be
     * shared safely between several {@link ValueSetMapBase} objects.
     * 
     * The capabilities themselves are not copied; only the references to them are.
     * 
     */
    private static final class ValueSetMapLocal implements Serializable {

        private static final long serialVersionUID = -1135765495092851625L;

        /**
         * Keys are ValueTag instances, which compare by identity, so two distinct tag objects with
         * the same unique name would be two different keys.
         */
        final Map<ValueTag<?, ?>, Object> values;

        /**
         * Wraps the map iterator so that callers can neither remove entries nor set values through
         * it.
         */
        private class MyIterator implements Iterator<Map.Entry<ValueTag<?, ?>, Object>> {

            private final Iterator<Map.Entry<ValueTag<?, ?>, Object>> iterator;

            MyIterator() {
                // The iterator is taken over the live map; a frozen holder never changes, but an
                // editable one changed during iteration can make the map iterator fail.
                iterator = values.entrySet().iterator();
            }

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public ValueMapEntry next() {
                return new ValueMapEntry(iterator.next());
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Read-only view of one entry; setValue is refused so that a shared frozen map cannot be
         * altered through an entry.
         */
        private class ValueMapEntry implements Map.Entry<ValueTag<?, ?>, Object> {

            private final Map.Entry<ValueTag<?, ?>, Object> entry;

            ValueMapEntry(final Map.Entry<ValueTag<?, ?>, Object> entry) {
                this.entry = entry;
            }

            @Override
            public ValueTag<?, ?> getKey() {
                return entry.getKey();
            }

            @Override
            public Object getValue() {
                return entry.getValue();
            }

            @Override
            public Object setValue(Object value) {
                throw new UnsupportedOperationException();
            }
        }

        private boolean editable = true; // false once shared; changes then go to a copy
        
        ValueSetMapLocal() {
            values = new HashMap<ValueTag<?, ?>, Object>();
        }

        ValueSetMapLocal(final Map<ValueTag<?, ?>, Object> values) {
            // Copies the entries but not the values, so the capability objects stay shared between
            // the old and the new holder.
            this.values = new HashMap<ValueTag<?, ?>, Object>(values);
        }

        /**
         * Make this object not changeable.
         * Further changes will be made on a copy.
         * 
         * @return this, but frozen.
         */
        ValueSetMapLocal freeze() {
            // Freezing is one-way: nothing sets editable back to true, so every later change to
            // this holder goes to a new copy.
            editable = false;
            return this;
        }

        int size() {
            return values.size();
        }

        boolean isEmpty() {
            return values.isEmpty();
        }

        /**
         * A frozen holder is left as it is and a fresh empty holder is returned instead; callers
         * must store the result.
         */
        ValueSetMapLocal clear() {
            if (!editable) {
                return new ValueSetMapLocal();
            }
            values.clear();
            return this;
        }

        boolean containsAny(final ValueTagSetBase param) {
            // Stops at the first tag found; an empty tag set gives false.
            final Iterable<ValueTag<?, ?>> allTags = param.allTags();
            for (ValueTag<?, ?> value : allTags) {
                if (values.containsKey(value)) {
                    return true;
                }
            }
            return false;
        }

        <T, C> boolean containsTag(final ValueTag<T, C> param) {
            return values.containsKey(param);
        }

        Iterable<Map.Entry<ValueTag<?, ?>, Object>> allEntries() {
            return new MyIterable();
        }

        Set<ValueTag<?, ?>> allTags() {
            return values.keySet();
        }

        class MyIterable implements Iterable<Map.Entry<ValueTag<?, ?>, Object>> {

            @Override
            public Iterator<Map.Entry<ValueTag<?, ?>, Object>> iterator() {
                return new MyIterator();
            }
        }

        void enumerate(final ValueSetMapEnumerationCallback ec) {
            for (Map.Entry<ValueTag<?, ?>, Object> entry : allEntries()) {
                ValueTag<?, ?> tag = entry.getKey();
                Object value = entry.getValue();
                // A false result from the callback ends the walk early.
                if (!helper(ec, tag, value)) {
                    return;
                }
            }
        }

        <T, C> boolean helper(final ValueSetMapEnumerationCallback ec, final ValueTag<T, C> tag, final Object o) {
            // Throws ClassCastException if the stored object does not match the capability class
            // of its tag.
            C value = tag.capabilityClass.cast(o);
            return ec.handleEntry(tag, value);
        }

        <T, C> C get(final ValueTag<T, C> param) {
            final Object cap = values.get(param);
            // A missing tag and a value that is absent both give null.
            return (cap == null) ? null : param.capabilityClass.cast(cap);
        }

        <T, C> ValueSetMapLocal put(final ValueTag<T, C> param, final C value) {
            // Copy on write: the copy is editable, so the recursive call changes the copy and
            // leaves the shared map untouched.
            if (!editable) {
                ValueSetMapLocal newValues = new ValueSetMapLocal(values);
                newValues.put(param, value);
                return newValues;
            }
            // A null value removes the tag, so the map never holds null values.
            if (value == null) {
                values.remove(param);
            } else {
                values.put(param, value);
            }
            return this;
        }

        <T, C> ValueSetMapLocal remove(final ValueTag<T, C> param) {
            // Same copy-on-write rule as put: a frozen holder is never changed, and the edited
            // copy is returned.
            if (!editable) {
                ValueSetMapLocal newValues = new ValueSetMapLocal(values);
                newValues.remove(param);
                return newValues;
            }
            values.remove(param);
            return this;
        }

        ValueSetMapLocal putAll(final ValueSetMapLocal other) {
            if (!editable) {
                ValueSetMapLocal newValues = new ValueSetMapLocal(values);
                newValues.putAll(other);
                return newValues;
            }
            // Existing tags take the values from the other map.
            values.putAll(other.values);
            return this;
        }

        ValueSetMapLocal removeAll(final ValueTagSetBase other) {
            if (!editable) {
                ValueSetMapLocal newValues = new ValueSetMapLocal(values);
                newValues.removeAll(other);
                return newValues;
            }
            final Iterable<ValueTag<?, ?>> allTags = other.allTags();
            for (ValueTag<?, ?> value : allTags) {
                values.remove(value);
            }
            return this;
        }

        @Override
        public String toString() {
            return values.toString();
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj != null && obj instanceof ValueSetMapLocal) {
                ValueSetMapLocal other = (ValueSetMapLocal) obj;
                return values.equals(other.values);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return values.hashCode();
        }
    }

    /**
     * Constructs a new and empty map of capabilities.
     */
    ValueSetMapBase() {
        // A fresh holder starts editable, so changes are made in place until it is shared through
        // the copy constructor.
        sharedValues = new ValueSetMapLocal();
    }

    /**
     * Constructs a new map with the same set of capabilities as another one, sharing its frozen data.
     * 
     * @param other The map whose capabilities are shared.
     */
    ValueSetMapBase(final ValueSetMapBase other) {
        // Freezes the holder of the other map and shares it; both objects now copy on their next
        // change, so neither sees the changes of the other.
        sharedValues = other.sharedValues.freeze();
    }

    /**
     * Finds the number of capabilities.
     * 
     * @return The number of capabilities.
     */
    public final int size() {
        return sharedValues.size();
    }

    /**
     * Finds whether or not the map is empty, i.e. has zero capabilities in it.
     * 
     * @return <code>true</code> if the map is empty.
     */
    public final boolean isEmpty() {
        return sharedValues.isEmpty();
    }

    /**
     * Finds all of the capability tags in the map and returns them all in an unmodifiable set.
     * 
     * @return A read-only set where the identity of all of the capabilities is given, without the capabilities
     *         themselves.
     */
    public final Set<ValueTag<?, ?>> allTags() {
        // Snapshot copy, so the caller cannot reach the keySet of the internal map.
        return Collections.unmodifiableSet(new HashSet<ValueTag<?, ?>>(sharedValues.allTags()));
    }

    /**
     * Finds the first parameter types of all public <code>put</code> methods of this map class.
     *
     * @return A set containing all of the capability tag types that can be associated with this
     *      information map family.
     */
    public final Set<Class<?>> allTagTypes() {
        Set<Class<?>> results = new HashSet<Class<?>>();
        // getMethods lists only public methods, including inherited ones, so the result depends on
        // the runtime subclass; each put method is assumed to take at least one parameter.
        final Method[] methods = getClass().getMethods();
        for (Method method : methods) {
            if ("put".equals(method.getName())) {
                Class<?>[] pTypes = method.getParameterTypes();
                results.add(pTypes[0]);
            }
        }
        return results;
    }

    /**
     * Obtains all of the {@link Map.Entry} objects, which themselves have all the tag and value pairs.
     * 
     * @return A read-only iterable over all of the entries.
     */
    public final Iterable<Map.Entry<ValueTag<?, ?>, Object>> allEntries() {
        return sharedValues.allEntries();
    }

    /**
     * Obtains the capability at the specified location in the map.
     * 
     * The {@linkplain #containsTag containsCapability} method can be used to avoid the possibility of receiving a
     * <code>null</code> for the result.
     * 
     * This is an unchecked operation that will allow arbitrary templatizations, which is okay for run-time checked
     * queries.
     * 
     * @param value The tag of the capability to be accessed.
     * @param <T> The type of thing represented by the tag.
     * @param <C> The type of capability represented by the tag.
     * @return The value or <code>null</code> if no such value is present.
     */
    public final <T, C> C getUnchecked(final ValueTag<T, C> value) {
        return sharedValues.get(value);
    }

    /**
     * Determines whether an object tag is present in the map.
     * 
     * This is an unchecked operation that will allow arbitrary templatizations, which is okay for run-time checked
     * queries.
     * 
     * @param value The tag to be checked.
     * @param <T> The type of thing represented by the tag.
     * @param <C> The type of capability represented by the tag.
     * @return <code>true</code> if the tag already has something at that location.
     */
    public final <T, C> boolean containsTagUnchecked(final ValueTag<T, C> value) {
        return containsTag(value);
    }

    /**
     * Enumerate the {@link ValueSetMapBase} by calling the specified callback routine with each pair of tags and
     * capabilities until either it returns <code>false</code> or there are no more key value pairs to come.
     * 
     * The state of the {@link ValueSetMapBase} should not be changed from inside the callback.
     * 
     * @param ec The callback interface instance.
     */
    public final void enumerate(final ValueSetMapEnumerationCallback ec) {
        sharedValues.enumerate(ec);
    }

    /**
     * Indicate whether the map contains a specified capability tag.
     * 
     * The {@link #containsTag containsCapability} method can be used to avoid the possibility of receiving a
     * <code>null</code> for the result of a method like the {@link #get get} method, which might be expected in certain
     * cases.
     * 
     * @param param
     *            The object tag which identifies and typifies the capability.
     * @return Whether the capability specified is contained in the map.
     */
    private <T, C> boolean containsTag(final ValueTag<T, C> param) {
        return sharedValues.containsTag(param);
    }

    /**
     * Obtain a capability from the map according to its tag.
     * 
     * @param param
     *            The object tag which identifies and typifies the capability.
     * @param <T> The particular type of thing represented by the tag.
     * @param <C> The particular type of capability represented by the tag.
     * @return The capability that was stored at the desired location.
     */
    private <T, C> C get(final ValueTag<T, C> param) {
        return sharedValues.get(param);
    }

    /**
     * Clears or removes all of the capabilities from the object.
     */
    void clear() {
        // The result must be reassigned, because a frozen holder returns a new empty holder rather
        // than clearing itself.
        sharedValues = sharedValues.clear();
    }

    /**
     * Removes the specified capability tag from the map if it is present.
     * 
     * @param param
     *            The object tag which identifies and typifies the capability.
     * @param <T> The particular type of thing represented by the tag.
     * @param <C> The particular type of capability represented by the tag.
     * @return The capability that was removed, or <code>null</code> if that capability is not present.
     */
    <T, C> C removeUnchecked(final ValueTag<T, C> param) {
        // The lookup comes first so that a missing tag does not force a frozen holder to be copied
        // for nothing.
        final C previous = get(param);
        if (previous != null) {
            sharedValues = sharedValues.remove(param);
        }
        return previous;
    }

    /**
     * Remove all of the specified tags from the information map.
     * 
     * @param tags The set of tags to remove.
     * @return <code>true</code> if anything was actually removed from the map.
     */
    boolean removeAllUnchecked(final ValueTagSetBase tags) {
        // As in removeUnchecked, a copy is made only when something will actually be removed.
        final boolean containsAny = sharedValues.containsAny(tags);
        if (containsAny) {
            sharedValues = sharedValues.removeAll(tags);
        }
        return containsAny;
    }

    private <T, C> void retainAllUncheckedHelper(final ValueTag<T, C> param, final Object value) {
        sharedValues = sharedValues.put(param, param.capabilityCast(value));
    }

    /**
     * Remove any tags that are not in the specified set of tags.
     * 
     * @param tags The set of tags to retain in the information map.
     */
    void retainAllUnchecked(final ValueTagSetBase tags) {
        // Builds a new editable holder instead of editing the old one, so the old holder, frozen
        // or not, stays unchanged; tags that are not present in the map are skipped.
        final ValueSetMapLocal oldValues = sharedValues;
        sharedValues = new ValueSetMapLocal();
        for (ValueTag<?, ?> nextTag : tags.allTags()) {
            if (oldValues.containsTag(nextTag)) {
                final Object val = oldValues.get(nextTag);
                retainAllUncheckedHelper(nextTag, val);
            }
        }
    }

    /**
     * Adds the specified capability to the map and associates
     * it with its tag.
     * 
     * If there is already a capability with the same tag, then that capability will
     * be replaced. A <code>null</code> value removes the tag.
     * 
     * @param param
     *            The object tag which identifies and typifies the capability.
     * @param value
     *            The object to be set at the location specified, with the type given.
     * @param <T> The type of thing represented by the tag.
     * @param <C> The type of capability represented by the tag.
     */
    <T, C> void putUnsafe(final ValueTag<T, C> param, final C value) {
        sharedValues = sharedValues.put(param, value);
    }

    /**
     * Adds the specified capability to the map and associates
     * it with its tag if there is a suitable put method for that type of tag and value provided.
     * 
     * The put method is found and invoked through reflection.
     * 
     * @param valueTag The tag of the information to insert.
     * @param valueTagValue The information itself.
     * @throws ClassCastException If there is no appropriate put method.
     * @param <T> The type of thing represented by the tag.
     * @param <C> The type of capability represented by the tag.
     */
    <T, C> void putSafe(final ValueTag<T, C> valueTag, final C valueTagValue) {
        // The put method is chosen by the runtime classes of the tag and the capability, so only
        // the put overloads that a subclass declares are accepted.
        Method putMethod = SupportUtility.findPutMethod(getClass(), valueTag.getClass(), valueTag.capabilityClass);
        if (putMethod == null) {
            throw new ClassCastException("Cannot cast " + valueTag.getClass() + " to anything appropriate for "
                    + "a collection of type s" + getClass());
        }
        try {
            // Any failure of the call, including an exception thrown by the put method itself, is
            // wrapped in a RuntimeException.
            putMethod.invoke(this, valueTag, valueTagValue);
        } catch (Exception e) {
            throw new RuntimeException("Error invoking put method", e);
        }
    }

    /**
     * Copies an existing data structure into this one, supplanting any values that might already be there.
     * 
     * @param other The map to copy data from.
     */
    void putAllUnsafe(final ValueSetMapBase other) {
        sharedValues = sharedValues.putAll(other.sharedValues);
    }

    /**
     * Copies an existing data structure into this one, through a callback, but supplanting any tags
     * that might already be present.
     * 
     * It is possible for this operation to throw a {@link ClassCastException} if there is no appropriate put method
     * for a particular tag.
     * 
     * @param other The map to copy data from.
     */
    void putAllSafe(final ValueSetMapBase other) {
        // Every entry passes through putSafe, so one entry without a matching put method stops the
        // copy with the entries before it already added.
        other.enumerate(new ValueSetMapEnumerationCallback() {

            @Override
            public <T, C> boolean handleEntry(final ValueTag<T, C> tag, final C value) {
                putSafe(tag, value);
                return true;
            }
        });
    }

    @Override
    public final String toString() {
        return sharedValues.toString();
    }

    @Override
    public final boolean equals(final Object obj) {
        // Equality compares only the entries, so maps of two different subclasses that hold the
        // same entries are equal.
        if (obj != null && obj instanceof ValueSetMapBase) {
            ValueSetMapBase other = (ValueSetMapBase) obj;
            return sharedValues.equals(other.sharedValues);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return sharedValues.hashCode();
    }
}
