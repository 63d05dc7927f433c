package net.obsalio.types.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Base type for Dynamic Enums. Unlike Java's enum types, Dynamic Enums can be
 * <strong>extended</strong> with new constants at runtime, and subclasses may
 * provide their own constructors, fields and member functions.
 * <p>
 * Every instance is registered per ClassLoader under a unique name formed
 * from the canonical name of its class and its enumKey. Registered instances
 * can be looked up again with {@link #getByName(Class, String)}, and
 * deserialized instances resolve to the registered instance.
 * <p>
 * For example:
 * <pre>
 * public class CommonDynamicType extends DynamicEnum&lt;CommonDynamicType&gt; {
 *     public static final CommonDynamicType ONE = new CommonDynamicType("ONE");
 *     public static final CommonDynamicType TWO = new CommonDynamicType("TWO");
 *     protected CommonDynamicType(String enumKey) {
 *         super(enumKey);
 *     }
 * }
 * </pre>
 */
public class DynamicEnum <T extends DynamicEnum<T>> implements ConcreteDataType {
    private static final long serialVersionUID = -664995595510108314L;

    @SuppressWarnings("rawtypes")
    private static final Map<ClassLoader, Map<String, DynamicEnum<?>>> MAP_OF_DES = new HashMap<ClassLoader, Map<String, DynamicEnum<?>>>();

    public final String enumKey;
    private transient String uniqueName;

    protected DynamicEnum(final String enumKey_p) {
        // Registration takes the DynamicEnum class lock, because the HashMaps below are not
        // thread-safe.
        this.enumKey = enumKey_p;
        // The instance registers itself during construction, so "this" escapes before any subclass
        // constructor body has run.
        synchronized (DynamicEnum.class) {
            assert Thread.holdsLock(DynamicEnum.class);
            getLoaderMap(getClass()).put(getUniqueName(), this);
        }
    }

    @SuppressWarnings("unchecked")
    protected static synchronized <T extends DynamicEnum<T>> T getByName(final Class<T> clazz, final String name) {
        assert Thread.holdsLock(DynamicEnum.class);
        
        // An unknown name, or one registered under a different ClassLoader, yields null.
        final Object found = getLoaderMap(clazz).get(formUniqueName(clazz, name)); 
        if (found != null) {
            // Fully paranoid checking...
            return clazz.cast(found);
        } else {
            return null;
        }
    }

    protected final static String formUniqueName(final Class<?> clazz, final String name) {
        // A null canonical name (anonymous or local classes) becomes the text "null". For example,
        // a class with canonical name a.B and key ONE gives "a.B::ONE".
        return new StringBuilder(String.valueOf(clazz.getCanonicalName()))
            .append("::")
            .append(name)
            .toString();
    }

    @SuppressWarnings({ "rawtypes", "unchecked"})
    private final static Map<String, DynamicEnum<?>> getLoaderMap(final Class<?> clazz) {
        assert Thread.holdsLock(DynamicEnum.class);
        
        // getClassLoader may be null for bootstrap classes. HashMap accepts a null key, so those
        // classes share one bucket.
        final ClassLoader cl = clazz.getClassLoader();
        Map<String, DynamicEnum<?>> result = MAP_OF_DES.get(cl);
        if (result == null) {
            result = new HashMap();
            MAP_OF_DES.put(cl, result);
        }
        return result;
    }

    private String getUniqueName() {
        // uniqueName is transient, so it is rebuilt lazily after deserialization.
        if (this.uniqueName == null) {
            this.uniqueName = formUniqueName(getClass(), this.enumKey);
        }
        return this.uniqueName;
    }

    /**
     * Resolves a deserialized instance to the registered instance with the
     * same unique name, registering this one if none exists yet.
     * 
     * @return the registered instance
     */
    protected Object readResolve() { 
        synchronized (DynamicEnum.class) {
            // Returning the registered instance keeps identity equality working across
            // serialization. If no instance is registered yet, the deserialized one becomes the
            // canonical instance.
            final DynamicEnum<?> vt = getLoaderMap(getClass()).get(getUniqueName());
            if (vt != null) {
                return vt;
            } else {
                getLoaderMap(getClass()).put(getUniqueName(), this);
                return this;
            }
        }
    }

    public final String getEnumKey() { return this.enumKey; }
    
    @Override
    public final int hashCode() {
        // The hash depends only on the class and the key, so it stays consistent with identity
        // equality.
        return getUniqueName().hashCode();
    }
    
    /**
     * Instances of Dynamic Enum can not be equal with anything but themselves.
     */
    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName())
            .append("::")
            .append(this.enumKey)
            .toString();
    }

}
