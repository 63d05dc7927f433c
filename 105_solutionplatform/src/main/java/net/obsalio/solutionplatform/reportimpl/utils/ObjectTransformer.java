package net.obsalio.solutionplatform.reportimpl.utils;

import org.apache.commons.collections.Transformer;

/**
 * Identity transform; the type parameter is not checked, so elements pass through unchanged.
 */
public class ObjectTransformer<T> implements Transformer {
    @Override
    @SuppressWarnings("unchecked")
    public Object transform(Object obj) {
        return obj;
    }
}
