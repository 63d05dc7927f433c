/*
 * Presents a List of one type as a List of another by applying a Transformer to each element on
 * every access. Nothing is cached or copied: the adaptee is held by reference, so its later
 * changes show through and each read transforms again. Reads are supported, plus removal by index,
 * which removes from the adaptee; other mutators, list iterators and typed toArray throw
 * UnsupportedOperationException.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.collections.Transformer;

public class ListAdapter<T1, T2> implements List<T2> {
    private final List<T1> adaptee;
    private final Transformer transformer;

    public ListAdapter(List<T1> adaptee, Transformer transformer) {
        this.adaptee = adaptee;
        this.transformer = transformer;
    }

    @Override
    public int size() {
        return adaptee.size();
    }

    @Override
    public boolean isEmpty() {
        return adaptee.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        // A linear scan that transforms every element until a match; a null argument throws
        // NullPointerException, because equals is called on it.
        return indexOf(o) != -1;
    }

    @Override
    public Iterator<T2> iterator() {
        return new TransformIterator<>(adaptee.iterator(),
                                       transformer);
    }

    @Override
    public Object[] toArray() {
        // The array is sized from the adaptee, so its length always matches size.
        Object[] res = new Object[adaptee.size()];
        int i = 0;
        for (T1 e : adaptee) {
            res[i++] = transformer.transform(e);
        }
        return res;
    }

    @Override
    public <T> T[] toArray(T[] array) {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    public boolean add(T2 e) {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    public boolean addAll(Collection<? extends T2> c) {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    public boolean addAll(int index, Collection<? extends T2> c) {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    @SuppressWarnings("unchecked")
    public T2 get(int index) {
        // Each call transforms again, so two calls may return distinct but equal objects.
        return (T2) transformer.transform(adaptee.get(index));
    }

    @Override
    public T2 set(int index, T2 element) {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    public void add(int index, T2 element) {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    @SuppressWarnings("unchecked")
    public T2 remove(int index) {
        // Removes the element from the underlying list and returns its transformed value; it is
        // the only mutator that works.
        return (T2) transformer.transform(adaptee.remove(index));
    }

    @Override
    public int indexOf(Object o) {
        int i = 0;
        for (T1 e : adaptee) {
            // The comparison is argument.equals(transformed element), so the argument's equals
            // decides a match.
            if (o.equals(transformer.transform(e))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object o) {
        int i = 0;
        int last = -1;
        // The loop runs to the end and keeps the last matching position, so with matches at 1 and
        // 4 the result is 4.
        for (T1 e : adaptee) {
            if (o.equals(transformer.transform(e))) {
                last = i;
            }
            i++;
        }
        return last;
    }

    @Override
    public ListIterator<T2> listIterator() {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    public ListIterator<T2> listIterator(int index) {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    @Override
    public List<T2> subList(int fromIndex, int toIndex) {
        // Wraps the adaptee's sublist view with the same transformer, so the indexes are checked
        // by the adaptee.
        return new ListAdapter<T1, T2>(adaptee.subList(fromIndex, toIndex), transformer);
    }
}
