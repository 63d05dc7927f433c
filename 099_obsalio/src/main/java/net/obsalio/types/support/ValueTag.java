package net.obsalio.types.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines a tag for {@link ValueSetMap} classes, naming a value and giving its type and capability classes.
 * 
 * Every tag is registered under its unique name; deserialized tags are resolved to the registered instance
 * through {@link #readResolve}.
 * 
 */
public class ValueTag<T, C> implements ConcreteDataType {

    private static final long serialVersionUID = 5465238367951343982L;

    /**
     * Registry of every tag by unique name; it is guarded by locking on itself.
     */
    private static final Map<String, ValueTag<?, ?>> MAP_OF_ALL = new HashMap<String, ValueTag<?, ?>>();

    /**
     * Retrieves a unique tag by its unique name, in a synchronized fashion.
     * 
     * @param uniqueName The unique name of the tag to retrieve (customarily of the form {@code "type::name"}).
     * @return The tag or <code>null</code> iff it does not exist.
     */
    public static ValueTag<?, ?> getByUniqueName(String uniqueName) {
        synchronized (MAP_OF_ALL) {
            return MAP_OF_ALL.get(uniqueName);
        }
    }

    /**
     * The name of the tag.
     */
    public final String name;

    /**
     * The class of the information handled by the tag.
     */
    public final Class<T> typeClass;

    /**
     * The class of the capability represented by a record with this tag.
     */
    public final Class<C> capabilityClass;

    /**
     * Transient, so after deserialization it is rebuilt from the class and the name.
     */
    private transient String uniqueName;

    /**
     * A protected constructor that will be used to create tags in derivative classes.
     * 
     * @param tagName The name of the tag.
     * @param tagType A class specifying the type of information represented by the capability.
     * @param tagCapability A class specifying the type of capability being tagged.
     */
    protected ValueTag(final String tagName, final Class<T> tagType, final Class<C> tagCapability) {
        typeClass = tagType;
        capabilityClass = tagCapability;
        name = tagName;
        synchronized (MAP_OF_ALL) {
            // Registers the tag during construction: a second tag of the same class and name
            // throws, and the registry keeps the earlier instance.
            final ValueTag<?, ?> previous = MAP_OF_ALL.put(getUniqueName(), this);
            if (previous != null) {
                MAP_OF_ALL.put(getUniqueName(), previous);
                throw new RuntimeException("Bad instantiation of ValueTag (duplicate name)");
            }
        }
    }

    /**
     * Casts an object to the appropriate information type.
     * 
     * @param obj The object to cast.
     * @return The cast object.
     */
    public T valueCast(final Object obj) {
        return typeClass.cast(obj);
    }

    /**
     * Casts an object to the appropriate capability type.
     * 
     * @param obj The object to cast.
     * @return The cast object.
     */
    public C capabilityCast(final Object obj) {
        return capabilityClass.cast(obj);
    }

    /**
     * Retrieves a unique name for this capability tag, which is useful in data serialization and
     * other things that are good to have a textual label for.
     * 
     * @return A textual label for the capability that should be unique for the particular JVM.
     */
    public String getUniqueName() {
        if (uniqueName == null) {
            // Built lazily, for example a tag class named Foo with the name "x" gives "Foo::x"
            // prefixed by its package; getCanonicalName returns null for anonymous and local
            // classes.
            uniqueName = getClass().getCanonicalName() + "::" + name;
        }
        return uniqueName;
    }

    /**
     * Resolves the serialized unique instance for a {@link ValueTag} object from its unique name.
     * 
     * @return The registered instance with the same unique name, or this one after registering it.
     */
    protected Object readResolve() {
        synchronized (MAP_OF_ALL) {
            final ValueTag<?, ?> vt = MAP_OF_ALL.get(getUniqueName());
            if (vt != null) {
                return vt;
            }
            // A tag that is not yet registered in this JVM is added to the registry, so later
            // copies of it resolve to this instance.
            MAP_OF_ALL.put(getUniqueName(), this);
            return this;
        }
    }

    @Override
    public int hashCode() {
        return getUniqueName().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality depends on readResolve to keep one instance for each unique name;
        // hashCode agrees with it through the unique name.
        return other == this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "::" + name + "<" + typeClass.getSimpleName() + ">";
    }
}
