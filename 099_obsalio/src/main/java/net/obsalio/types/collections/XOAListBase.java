/*
 * Adds the List view on top of XOACollectionBase for the ordered variants. Index reads such as
 * get, indexOf and subList go straight to the List returned by the subclass's getStorage, while
 * add, set and remove by index throw MutabilityViolation. Iteration in either direction uses a
 * wrapper that forwards movement and position but refuses every change.
 */
package net.obsalio.types.collections;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

abstract class XOAListBase<E> extends XOACollectionBase<E> implements List<E> {
    private static final long serialVersionUID = 5250542104713505296L;

    /**
     * Forwards navigation to a list iterator over storage, opened at the requested index. Its
     * remove, set and add throw UnsupportedOperationException, so storage cannot be changed
     * through it.
     */
    private final class MyListIterator implements ListIterator<E> {
        ListIterator<? extends E> underlyingIterator;

        MyListIterator(final int index) {
            underlyingIterator = getStorage().listIterator(index);
        }

        @Override
        public boolean hasNext() {
            return underlyingIterator.hasNext();
        }

        @Override
        public E next() {
            return underlyingIterator.next();
        }

        @Override
        public boolean hasPrevious() {
            return underlyingIterator.hasPrevious();
        }

        @Override
        public E previous() {
            return underlyingIterator.previous();
        }

        @Override
        public int nextIndex() {
            return underlyingIterator.nextIndex();
        }

        @Override
        public int previousIndex() {
            return underlyingIterator.previousIndex();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void set(final E o) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void add(final E o) {
            throw new UnsupportedOperationException();
        }
    }

    public XOAListBase(final Collection<E> coll, final int min, final int max) {
        super(coll, min, max);
    }

    @SuppressWarnings("rawtypes")
    public XOAListBase(final E[] coll, final int min, final int max) {
        super(coll, min, max);
    }

    @Override
    @SubclassProtected
    abstract List<E> getStorage();

    public final void add(final int index, final E element) {
        throw new MutabilityViolation();
    }

    public final boolean addAll(final int index, final Collection<? extends E> c) {
        throw new MutabilityViolation();
    }

    /**
     * Bounds are checked by the storage list; for the ArrayList storage these variants create, an
     * index outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public final E get(final int index) {
        return getStorage().get(index);
    }

    public final int indexOf(final Object o) {
        return getStorage().indexOf(o);
    }

    public final int lastIndexOf(final Object o) {
        return getStorage().lastIndexOf(o);
    }

    /**
     * The index, from 0 to size, is checked by the storage list when MyListIterator opens its
     * underlying iterator.
     */
    @Override
    public ListIterator<E> listIterator(final int index) {
        return new MyListIterator(index);
    }

    public final ListIterator<E> listIterator() {
        return listIterator(0);
    }

    public final E remove(final int index) {
        throw new MutabilityViolation();
    }

    public final E set(final int index, final E element) {
        throw new MutabilityViolation();
    }

    /**
     * Returns an unmodifiable view, not a copy, of storage from fromIndex inclusive to toIndex
     * exclusive; for example, over [a, b, c], subList(1, 3) shows [b, c].
     */
    public final List<E> subList(final int fromIndex, final int toIndex) {
        return Collections.unmodifiableList(getStorage().subList(fromIndex, toIndex));
    }
}
