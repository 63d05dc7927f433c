/*
 * An immutable list whose size lies within the min and max bounds, backed by a java.util.List that
 * fastCreate either borrows or copies. Indexing and the read-only iterators come from XOAListBase.
 */
package net.obsalio.types.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class XOAList<E> extends XOAListBase<E> implements List<E> {
    public static final int UNBOUNDED = Integer.MAX_VALUE;

    private static final long serialVersionUID = -6171237617713989959L;

    private List<E> storage;

    public XOAList(final Collection<E> collection, final int min, final int max) {
        super(collection, min, max);
    }

    @SuppressWarnings("rawtypes")
    public XOAList(final E[] coll, final int min, final int max) {
        super(coll, min, max);
    }

    /**
     * Another list of this family lends its own List object; any other collection is copied into a
     * new ArrayList in its iteration order. Both branches return true, so the per-element path and
     * its null check are never taken.
     */
    @SubclassProtected
    boolean fastCreate(final Collection<E> coll) {
        if (coll instanceof XOAListBase<?>) {
            storage = ((XOAListBase<E>) coll).getStorage();
            return true;
        }

        storage = new ArrayList<E>(coll);

        return true;
    };

    @SubclassProtected()
    final void allocateStorageDuringConstruction(final int size) {
        storage = new ArrayList<E>(size);
    }

    @SubclassProtected
    final void addElementDuringConstruction(final E element) {
        storage.add(element);
    }

    @SubclassProtected
    final List<E> getStorage() {
        return storage;
    }
}
