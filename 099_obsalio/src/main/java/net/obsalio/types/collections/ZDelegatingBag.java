/*
 * A Bag that forwards the Collection calls it defines to a wrapped collection it does not copy, so
 * changes to that collection show through. The read methods are final; add, remove, clear and
 * iterator may be overridden. frequency is counted by a linear scan.
 */
package net.obsalio.types.collections;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import net.obsalio.types.util.Bag;

class ZDelegatingBag<E> extends ZAbstractBag<E> implements Bag<E>, Serializable {
    private static final long serialVersionUID = -1972941171657307586L;
    @SubclassProtected
    final Collection<E> storage;

    public ZDelegatingBag(final Collection<E> contents) {
        // Fails at construction on a null collection rather than on first use.
        if (contents == null) {
            throw new NullPointerException();
        }

        storage = contents;
    }

    @Override
    public boolean add(final E o) {
        // Mutators pass straight through; when the wrapped collection is an XOA collection, they
        // throw MutabilityViolation.
        return storage.add(o);
    }

    @Override
    public boolean addAll(final Collection<? extends E> c) {
        return storage.addAll(c);
    }

    @Override
    public void clear() {
        storage.clear();
    }

    @Override
    public final boolean contains(final Object o) {
        return storage.contains(o);
    }

    @Override
    public final boolean containsAll(final Collection<?> c) {
        return storage.containsAll(c);
    }

    @Override
    public final boolean isEmpty() {
        return storage.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        return storage.iterator();
    }

    @Override
    public boolean remove(final Object o) {
        return storage.remove(o);
    }

    @Override
    public boolean removeAll(final Collection<?> c) {
        return storage.removeAll(c);
    }

    @Override
    public boolean retainAll(final Collection<?> c) {
        return storage.retainAll(c);
    }

    @Override
    public final int size() {
        return storage.size();
    }

    @Override
    public final Object[] toArray() {
        return storage.toArray();
    }

    @Override
    public final <T> T[] toArray(final T[] a) {
        return storage.toArray(a);
    }

    @Override
    public int frequency(final Object o) {
        // Counts elements equal to o using o.equals, so o must be non-null, and equal elements
        // count even if they are not identical; over [a, b, a], frequency(a) is 2. Each call walks
        // the whole collection.
        int result = 0;
        for (final Object obj : storage) {
            if (o.equals(obj)) {
                ++result;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // Prefixes the wrapped collection's text; for example, a bag over a list holding a and b
        // prints as (Bag)[a, b].
        return new StringBuilder("(Bag)").append(storage.toString()).toString();
    }
}
