/*
 * A bag stored in an ArrayList, so duplicates and source order are kept. The collection
 * constructor sizes the list to the source first and then copies the elements through addAll.
 */
package net.obsalio.types.collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.types.util.Bag;

class ZArrayListBag<E> extends ZDelegatingBag<E> implements Bag<E>, Serializable {
    private static final long serialVersionUID = 3353172269548917482L;

    public ZArrayListBag() {
        super(new ArrayList<E>());
    }

    public ZArrayListBag(final int initialCapacity) {
        super(new ArrayList<E>(initialCapacity));
    }

    public ZArrayListBag(final Collection<? extends E> c) {
        super(new ArrayList<E>(c.size()));
        addAll(c);
    }
}
