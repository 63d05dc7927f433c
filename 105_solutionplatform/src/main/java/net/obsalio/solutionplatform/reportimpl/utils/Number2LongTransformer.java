package net.obsalio.solutionplatform.reportimpl.utils;

import org.apache.commons.collections.Transformer;

/**
 * Stateless; use the shared INSTANCE. Widens any Number to a Long, truncating decimals.
 */
public final class Number2LongTransformer implements Transformer {
    public final static Number2LongTransformer INSTANCE = new Number2LongTransformer();

    @Override
    public Object transform(Object obj) {
        return ((Number) obj).longValue();
    }
}
