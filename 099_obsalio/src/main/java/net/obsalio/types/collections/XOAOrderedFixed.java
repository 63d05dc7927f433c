/*
 * An immutable list that must contain exactly size elements, because each constructor passes size
 * as both bounds to the shared constructor. Storage is a List borrowed from another list of this
 * family or copied into an ArrayList.
 */
package net.obsalio.types.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class XOAOrderedFixed<E> extends XOAListBase<E> implements List<E> {

    private static final long serialVersionUID = -746272614439791008L;
    private List<E> storage;

    public XOAOrderedFixed(final E[] array, final int size) {
        super(array, size, size);
    }

    public XOAOrderedFixed(final Collection<E> array, final int size) {
        super(array, size, size);
    }

    public XOAOrderedFixed(final Collection<E> array, final int size, final int extra) {
        super(array, size, size);
    }

    /**
     * Returns true in both branches: it shares another XOAListBase's List or copies the source in
     * iteration order, so elements are never checked one by one.
     */
    @SubclassProtected
    boolean fastCreate(final Collection<E> coll) {
        if (coll instanceof XOAListBase<?>) {
            storage = ((XOAListBase<E>) coll).getStorage();
            return true;
        }

        storage = new ArrayList<E>(coll);

        return true;
    }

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
