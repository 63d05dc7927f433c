/*
 * An immutable list whose elements must be distinct, kept in source order. A Set source is taken
 * as already distinct. Any other source goes through the per-element path, where a HashSet used
 * only during construction finds repeats and an ArrayList records order.
 */
package net.obsalio.types.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class XOAOrderedSet<E> extends XOAListBase<E> implements List<E> {
    public static final int UNBOUNDED = Integer.MAX_VALUE;

    private static final long serialVersionUID = 7926862007043381519L;

    private List<E> storage;
    private transient Set<E> setStorage;

    public XOAOrderedSet(final Collection<E> coll, final int min, final int max) {
        super(coll, min, max);
    }

    @SuppressWarnings("rawtypes")
    public XOAOrderedSet(final E[] coll, final int min, final int max) {
        super(coll, min, max);
    }

    /**
     * A Set source is copied in its own iteration order with no duplicate check. Returning false
     * for any other source sends it through the per-element path.
     */
    @SubclassProtected
    boolean fastCreate(final Collection<E> coll) {
        if (coll instanceof XOAOrderedSet<?>) {
            storage = ((XOAOrderedSet<E>) coll).getStorage();
            return true;
        }

        if (coll instanceof Set<?>) {
            storage = new ArrayList<E>(coll);
            return true;
        }

        return false;
    }

    @SubclassProtected
    final void allocateStorageDuringConstruction(final int size) {
        setStorage = new HashSet<E>(size);
        storage = new ArrayList<E>(size);
    }

    @SubclassProtected
    final void addElementDuringConstruction(final E element) {
        // A repeat throws with the offending element: for [a, b, a], the third add throws
        // DuplicationViolation carrying a.
        if (setStorage.contains(element)) {
            throw new DuplicationViolation(element);
        }

        setStorage.add(element);
        storage.add(element);
    }

    @Override
    void allElementsAddedDuringConstruction() {
        // The lookup set is needed only while adding, so it is released here; it is also transient
        // and is not serialized.
        setStorage = null;
    }

    @SubclassProtected
    final List<E> getStorage() {
        return storage;
    }
}
