/*
 * An immutable bag whose size must fall between min and max, built by the shared constructor in
 * XOACollectionBase. That constructor asks fastCreate for storage, and fastCreate here returns
 * true in every case, so construction never runs the per-element add path. Every read then goes to
 * the Bag held in storage.
 */
package net.obsalio.types.collections;

import java.util.Collection;

import net.obsalio.types.util.Bag;

public final class XOABag<E> extends XOABagBase<E> implements Bag<E> {
    public static final int UNBOUNDED = Integer.MAX_VALUE;

    private static final long serialVersionUID = 7170245569320405610L;

    private Bag<E> storage;

    public XOABag(final Collection<E> coll, final int min, final int max) {
        super(coll, min, max);
    }

    @SuppressWarnings("rawtypes")
    public XOABag(final E[] coll, final int min, final int max) {
        super(coll, min, max);
    }

    /**
     * Picks storage by the kind of source. Another bag of this family hands over its own Bag
     * object. Any other XOA collection is wrapped so that reads forward to it. Anything else is
     * copied into a new array-list bag.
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
