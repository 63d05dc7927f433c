/*
 * Wraps a source iterator and applies the Transformer to each element only when next() reads it,
 * so elements are converted lazily, one per call; hasNext and remove go straight to the source.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils;

import java.util.Iterator;

import org.apache.commons.collections.Transformer;

/**
 * Iterator that hands out each element of another iterator transformed on access.
 */
public class TransformIterator<T1, T2> implements Iterator<T2> {
    private final Iterator<T1> iterator;
    private final Transformer transformer;

    public TransformIterator(Iterator<T1> iterator, Transformer transformer) {
        this.iterator = iterator;
        this.transformer = transformer;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T2 next() {
        // The cast is unchecked, so a transformer that returns another type fails only where the
        // caller uses the element as T2.
        return (T2) transformer.transform(iterator.next());
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
