/*
 * An ordered collection that holds at most one element per type, where an element's type comes
 * from XOATSetBase.determineArchitectedType. Elements live in a LinkedHashMap keyed by that type,
 * so iteration and indexes follow insertion order. The list view is built from the map's values on
 * demand, and getValue looks an element up by class.
 */
package net.obsalio.types.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.types.util.TSet;

public final class XOAOrderedTSet<E> extends XOAListBase<E> implements List<E>, TSet<E> {
    public static final int UNBOUNDED = Integer.MAX_VALUE;

    private static final long serialVersionUID = 5665933113908633699L;

    private static final class MyLinkedHashMap<E> extends LinkedHashMap<Class<? extends E>, E> {
        private static final long serialVersionUID = 5933728285045563293L;

        MyLinkedHashMap(final int initialCapacity) {
            super(initialCapacity);
        }
    }

    /**
     * Keyed by the type computed for each element; the LinkedHashMap's insertion order gives the
     * list order.
     */
    private Map<Class<? extends E>, E> mapStorage;
    private transient List<E> valuesList;

    public XOAOrderedTSet(final Collection<E> coll, final int min, final int max) {
        super(coll, min, max);
    }

    @SuppressWarnings("rawtypes")
    public XOAOrderedTSet(final E[] coll, final int min, final int max) {
        super(coll, min, max);
    }

    @SubclassProtected
    @SuppressWarnings("unchecked")
    final List<E> getStorage() {
        // The values are copied into a list the first time storage is asked for, and that list is
        // reused. The base constructor first asks only after all elements are in, and because the
        // field is transient the list is rebuilt lazily after deserialization.
        if (valuesList == null) {
            valuesList = new ArrayList<E>(mapStorage.values());
        }
        return valuesList;
    }

    @SubclassProtected
    boolean fastCreate(final Collection<E> coll) {
        if (coll instanceof XOAOrderedTSet<?>) {
            // A source of the same class shares its map; any other source returns false and is
            // added element by element.
            mapStorage = (Map) ((XOAOrderedTSet<E>) coll).mapStorage;
            return true;
        }
        return false;
    }

    @SubclassProtected
    final void allocateStorageDuringConstruction(final int size) {
        mapStorage = (Map) new MyLinkedHashMap<E>(size);
    }

    @Override
    void addElementDuringConstruction(final E element) {
        // The element is non-null here because the base constructor checks for null first. Two
        // elements that map to the same type, such as two instances of one plain class, throw
        // DuplicationViolation.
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

    @Override
    public <T extends E> T getValue(final Class<T> clazz) {
        // The requested class is mapped the same way elements were, so a lookup by a concrete
        // class finds the entry stored under its computed interface. An absent type yields null,
        // which Class.cast passes through.
        final Class<? extends E> indexType = XOATSetBase.determineArchitectedTypeFromClass(clazz);
        final E o = mapStorage.get(indexType);
        return clazz.cast(o);
    }
}
