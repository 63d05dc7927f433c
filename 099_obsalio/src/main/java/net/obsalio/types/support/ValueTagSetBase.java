package net.obsalio.types.support;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This is the base class for sets of {@link ValueTag} objects.
 * 
 */
public abstract class ValueTagSetBase implements Serializable {

    private static final long serialVersionUID = 7578799764950009024L;

    /**
     * Holder of the tags; the same freeze and copy-on-write rules apply as in ValueSetMapBase.
     */
    private ValueTagSetLocal sharedValues;

    private static final class ValueTagSetLocal implements Serializable {

        private static final long serialVersionUID = 3251402173242842308L;

        private final Set<ValueTag<?, ?>> values;

        private boolean editable = true; // false once shared; changes then go to a copy
        
        ValueTagSetLocal() {
            values = new HashSet<ValueTag<?, ?>>();
        }

        ValueTagSetLocal(final Set<ValueTag<?, ?>> sourceTags) {
            values = new HashSet<ValueTag<?, ?>>(sourceTags);
        }

        /**
         * Make this object not changeable.
         * Further changes will be made on a copy.
         * 
         * @return this, but frozen.
         */
        ValueTagSetLocal freeze() {
            editable = false;
            return this;
        }

        int size() {
            return values.size();
        }

        boolean isEmpty() {
            return values.isEmpty();
        }

        ValueTagSetLocal clear() {
            if (!editable) {
                return new ValueTagSetLocal();
            }
            values.clear();
            return this;
        }

        Iterable<ValueTag<?, ?>> allTags() {
            final ValueTag<?, ?>[] result = new ValueTag<?, ?>[0];
            // Returns a snapshot array view, so callers can iterate while this set changes without
            // affecting the iteration.
            return Arrays.asList(values.toArray(result));
        }

        boolean containsAny(final ValueTagSetBase param) {
            final Iterable<ValueTag<?, ?>> allTags = param.allTags();
            for (ValueTag<?, ?> value : allTags) {
                if (values.contains(value)) {
                    return true;
                }
            }
            return false;
        }

        <T, C> boolean containsTag(final ValueTag<T, C> param) {
            return values.contains(param);
        }

        <T, C> ValueTagSetLocal add(final ValueTag<T, C> param) {
            // Copy on write: a frozen holder returns an edited copy and stays unchanged itself.
            if (!editable) {
                ValueTagSetLocal newValues = new ValueTagSetLocal(values);
                newValues.add(param);
                return newValues;
            }
            // A null tag is never stored; removing null has no effect on a set that holds no null.
            if (param == null) {
                values.remove(param);
            } else {
                values.add(param);
            }
            return this;
        }

        <T, C> ValueTagSetLocal remove(final ValueTag<T, C> param) {
            if (!editable) {
                ValueTagSetLocal newValues = new ValueTagSetLocal(values);
                newValues.remove(param);
                return newValues;
            }
            values.remove(param);
            return this;
        }

        ValueTagSetLocal addAll(final ValueTagSetLocal other) {
            if (!editable) {
                ValueTagSetLocal newValues = new ValueTagSetLocal(values);
                newValues.addAll(other);
                return newValues;
            }
            values.addAll(other.values);
            return this;
        }

        ValueTagSetLocal removeAll(final ValueTagSetBase other) {
            if (!editable) {
                ValueTagSetLocal newValues = new ValueTagSetLocal(values);
                newValues.removeAll(other);
                return newValues;
            }
            // Takes a snapshot of the tags of the other set, so passing this set to itself is
            // handled.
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
            if (obj != null && obj instanceof ValueTagSetLocal) {
                ValueTagSetLocal other = (ValueTagSetLocal) obj;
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
     * Constructs a new and empty set of capabilities.
     */
    ValueTagSetBase() {
        sharedValues = new ValueTagSetLocal();
    }

    /**
     * Constructs a new set of capabilities sharing the frozen tags of another one.
     * 
     * @param other The set whose tags are shared.
     */
    ValueTagSetBase(final ValueTagSetBase other) {
        // Freezes the holder of the other set and shares it, so both objects copy on their next
        // change.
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
     * Finds whether or not the set is empty, i.e. has zero capabilities in it.
     * 
     * @return <code>true</code> if the set is empty.
     */
    public final boolean isEmpty() {
        return sharedValues.isEmpty();
    }

    /**
     * Finds all of the capability tags in the set and returns them all in an iterable object.
     * 
     * @return A iterable object where the identity of all of the capabilities is given, without the capabilities
     *         themselves.
     */
    public final Iterable<ValueTag<?, ?>> allTags() {
        return sharedValues.allTags();
    }

    /**
     * Finds the first parameter types of all public <code>add</code> methods of this set class.
     * 
     * @return A new array with every tag type allowed in this set.
     */
    public final Class<?>[] allTagTypes() {
        List<Class<?>> results = new ArrayList<Class<?>>();
        // Public add methods of the runtime class, including inherited ones; each add method is
        // assumed to take a parameter.
        final Method[] methods = this.getClass().getMethods();
        for (Method method : methods) {
            if ("add".equals(method.getName())) {
                Class<?>[] pTypes = method.getParameterTypes();
                results.add(pTypes[0]);
            }
        }
        return results.toArray(new Class<?>[results.size()]);
    }

    /**
     * Determines whether a capability tag is present in the set.
     * 
     * @param value The tag to be checked.
     * @param <T> The type of thing represented by the tag.
     * @param <C> The type of capability represented by the tag.
     * @return <code>true</code> if the tag is in the set.
     */
    public final <T, C> boolean containsTagUnchecked(final ValueTag<T, C> value) {
        return containsTag(value);
    }

    /**
     * Indicate whether the set contains a specified capability tag.
     * 
     * @param param The object tag which identifies and typifies the capability.
     * @return Whether the particular tag is contained in the set.
     */
    private <T, C> boolean containsTag(final ValueTag<T, C> param) {
        return sharedValues.containsTag(param);
    }

    /**
     * Clears or removes all of the capability tags from the set.
     */
    void clear() {
        // The result must be reassigned, because a frozen holder returns a new empty holder.
        sharedValues = sharedValues.clear();
    }

    /**
     * Removes the specified capability tag from the set if it is present.
     * 
     * @param param The object tag which identifies and typifies the capability.
     * @param <T> The particular type of thing represented by the tag.
     * @param <C> The particular type of capability represented by the tag.
     * @return <code>true</code> if something was actually removed.
     */
    <T, C> boolean removeUnchecked(final ValueTag<T, C> param) {
        // Checks first so that a frozen holder is not copied when the tag is absent.
        final boolean contains = sharedValues.containsTag(param);
        if (contains) {
            sharedValues = sharedValues.remove(param);
        }
        return contains;
    }

    /**
     * Removes all of the capability tags in the specified set from this safe tag collection.
     * 
     * @param tags The set of capability tags to remove.
     * @return <code>true</code> if this set contained any of these tags before the removal.
     */
    boolean removeAllUnchecked(final ValueTagSetBase tags) {
        final boolean containsAny = sharedValues.containsAny(tags);
        if (containsAny) {
            sharedValues = sharedValues.removeAll(tags);
        }
        return containsAny;
    }

    /**
     * Adds the specified capability tag to the set.
     * 
     * The set does not accept <code>null</code> values and merely does nothing when one is specified.
     * 
     * @param param The object tag which identifies and typifies the capability.
     * @param <T> The particular type of thing represented by the tag.
     * @param <C> The particular type of capability represented by the tag.
     */
    <T, C> void addUnsafe(final ValueTag<T, C> param) {
        sharedValues = sharedValues.add(param);
    }

    /**
     * Adds the specified capability tag to the set.
     * 
     * The matching add method is found and invoked through reflection; the {@link #addUnsafe addUnsafe}
     * method avoids that cost.
     * 
     * @param valueTag The object tag which identifies and typifies the capability.
     * @param <T> The particular type of thing represented by the tag.
     * @param <C> The particular type of capability represented by the tag.
     * @throws ClassCastException If there is no appropriate add method.
     */
    <T, C> void addSafe(final ValueTag<T, C> valueTag) {
        // The add method is chosen by the runtime class of the tag; if no overload matches,
        // ClassCastException is thrown.
        final Method addMethod = SupportUtility.findAddMethod(getClass(), valueTag.getClass());
        if (addMethod == null) {
            throw new ClassCastException("Cannot cast " + valueTag.getClass() + " to anything appropriate for "
                    + "a collection of type s" + getClass());
        }
        try {
            // Exceptions raised by the reflective call are wrapped in a RuntimeException.
            addMethod.invoke(this, valueTag);
        } catch (Exception e) {
            throw new RuntimeException("Error invoking add method", e);
        }
    }

    /**
     * Adds all of the tags of another set to this one.
     * 
     * @param other The set from which all of the tags are to be retrieved.
     */
    void addAllUnsafe(final ValueTagSetBase other) {
        sharedValues = sharedValues.addAll(other.sharedValues);
    }

    /**
     * Adds all of the tags of another set to this one, each through {@link #addSafe addSafe}.
     * 
     * @param other The set from which all of the tags are to be retrieved.
     */
    void addAllSafe(final ValueTagSetBase other) {
        // Adds one tag at a time; a failure partway leaves the tags already added in place.
        for (ValueTag<?, ?> tag : other.allTags()) {
            addSafe(tag);
        }
    }

    @Override
    public String toString() {
        return sharedValues.toString();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj != null && obj instanceof ValueTagSetBase) {
            ValueTagSetBase other = (ValueTagSetBase) obj;
            return sharedValues.equals(other.sharedValues);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return sharedValues.hashCode();
    }
}
