/*
 * An unordered bag that holds at most one element per type, kept in a HashMap keyed by the type
 * XOATSetBase computes for each element. The Bag view used by the shared read methods is a lazy
 * wrapper around the map's values. getValue looks an element up by class through the same type
 * mapping.
 */
package net.obsalio.types.collections;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import net.obsalio.types.util.Bag;
import net.obsalio.types.util.TSet;

public final class XOATSet<E> extends XOABagBase<E> implements Bag<E>, TSet<E> {
    public static final int UNBOUNDED = Integer.MAX_VALUE;

    private static final long serialVersionUID = -6193003440476535182L;

    private static final class MyHashMap<E> extends HashMap<Class<? extends E>, E> {
        private static final long serialVersionUID = 8411195009080244571L;

        MyHashMap(final int initialCapacity) {
            super(initialCapacity);
        }
    }

    /**
     * Package-private, so fastCreate can read another XOATSet's map directly.
     */
    @SuppressWarnings("rawtypes")
    MyHashMap<E> mapStorage;
    private transient Bag<E> values;

    public XOATSet(final Collection<E> coll, final int min, final int max) {
        super(coll, min, max);
    }

    @SuppressWarnings("rawtypes")
    public XOATSet(final E[] coll, final int min, final int max) {
        super(coll, min, max);
    }

    @SubclassProtected
    final Bag<E> getStorage() {
        // The wrapper is a live view over the map's values, not a copy. It is made on first use
        // and, because the field is transient, rebuilt after deserialization.
        if (values == null) {
            values = new ZDelegatingBag<E>(mapStorage.values());
        }
        return values;
    }

    @SubclassProtected
    @SuppressWarnings("rawtypes")
    boolean fastCreate(final Collection<E> coll) {
        // Only another XOATSet is accepted directly, and the two then share one map; all other
        // sources return false and are added one by one.
        if (coll instanceof XOATSet<?>) {
            mapStorage = ((XOATSet) coll).mapStorage;
            return true;
        }
        return false;
    }

    @SubclassProtected
    final void allocateStorageDuringConstruction(final int size) {
        mapStorage = new MyHashMap<E>(size);
    }

    @Override
    void addElementDuringConstruction(final E element) {
        // Elements with the same computed type collide; for two instances of a class outside
        // InterfaceBase, the second throws DuplicationViolation.
        final Class<? extends E> indexType = XOATSetBase.determineArchitectedType(element);
        if (mapStorage.containsKey(indexType)) {
            throw new DuplicationViolation(element);
        }
        mapStorage.put(indexType, element);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<Class<? extends E>> getTypeSet() {
        return Collections.unmodifiableSet(mapStorage.keySet());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends E> T getValue(final Class<T> clazz) {
        // A missing type gives null from the map, and Class.cast returns null unchanged.
        final Class<? extends E> indexType = XOATSetBase.determineArchitectedTypeFromClass(clazz);
        final E o = mapStorage.get(indexType);
        return clazz.cast(o);
    }
}
