/*
 * Shared base for the bag variants. It passes construction through to XOACollectionBase unchanged
 * and answers frequency by asking the Bag from the subclass's getStorage, so a subclass only has
 * to supply that storage.
 */
package net.obsalio.types.collections;

import java.util.Collection;

import net.obsalio.types.util.Bag;

abstract class XOABagBase<E> extends XOACollectionBase<E> implements Bag<E> {
    private static final long serialVersionUID = 9107003729109528374L;

    @SubclassProtected
    XOABagBase(final Collection<E> coll, final int min, final int max) {
        super(coll, min, max);
    }

    @SubclassProtected
    XOABagBase(final E[] coll, final int min, final int max) {
        super(coll, min, max);
    }

    @SubclassProtected
    abstract Bag<E> getStorage();

    public int frequency(final Object o) {
        return getStorage().frequency(o);
    }
}
