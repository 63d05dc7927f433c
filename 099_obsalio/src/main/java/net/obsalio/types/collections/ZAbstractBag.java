/*
 * Gives bags multiset semantics. equals compares element counts, ignoring order, and hashCode sums
 * element hashes, so equal bags always hash alike.
 */
package net.obsalio.types.collections;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.types.util.Bag;

/**
 * Base of the bag implementations: two bags are equal when they hold the same elements the same
 * number of times, whatever their order.
 */
abstract class ZAbstractBag<E> extends AbstractCollection<E> implements Bag<E> {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Bag)) {
            return false;
        }
        final Bag<?> other = (Bag<?>) obj;
        // The size check is a cheap early exit. Counting turns [a, a, b] into {a=2, b=1}, which
        // equals the counts of [b, a, a].
        return size() == other.size() && counts(this).equals(counts(other));
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (final E e : this) {
            // Addition is order-independent, null adds 0, and overflow simply wraps, so the sum
            // stays consistent.
            result += e == null ? 0 : e.hashCode();
        }
        return result;
    }

    private static Map<Object, Integer> counts(final Bag<?> bag) {
        final Map<Object, Integer> result = new HashMap<Object, Integer>();
        for (final Object e : bag) {
            // HashMap accepts a null key, so null elements are counted too.
            final Integer count = result.get(e);
            result.put(e, count == null ? 1 : count + 1);
        }
        return result;
    }
}
