/*
 * A bag that must hold exactly the given number of elements. Both constructors pass size as the
 * minimum and the maximum, so a source of any other length throws CapacityViolation before storage
 * is set.
 */
package net.obsalio.types.collections;

import java.util.Collection;

import net.obsalio.types.util.Bag;

public final class XOAFixed<E> extends XOABagBase<E> implements Bag<E> {
    private static final long serialVersionUID = -8723352420006660368L;
    private Bag<E> storage;

    public XOAFixed(final E[] array, final int size) {
        super(array, size, size);
    }

    public XOAFixed(final Collection<E> array, final int size) {
        super(array, size, size);
    }

    /**
     * Shares another bag's storage, wraps any other XOA collection, and otherwise copies the
     * source. It never returns false, so elements are not screened for null.
     */
    @SubclassProtected
    boolean fastCreate(final Collection<E> coll) {
        if (coll instanceof XOABagBase<?>) {
            storage = ((XOABagBase<E>) coll).getStorage();
            return true;
        } else if (coll instanceof XOACollectionBase<?>) {
            storage = new ZDelegatingBag<E>(coll);
            return true;
        }

        storage = new ZArrayListBag<E>(coll);

        return true;
    }

    @SubclassProtected
    final void allocateStorageDuringConstruction(final int size) {
        storage = new ZArrayListBag<E>(size);
    }

    @SubclassProtected
    final Bag<E> getStorage() {
        return storage;
    }

    @SubclassProtected
    final void addElementDuringConstruction(final E element) {
        storage.add(element);
    }
}
