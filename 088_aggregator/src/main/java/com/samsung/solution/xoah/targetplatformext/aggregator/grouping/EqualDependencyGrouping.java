package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

/**
 * Utilizes original value as it is.
 *
 */
public class EqualDependencyGrouping implements DependencyGrouping {
    /**
     * Returns the value untouched, so each distinct source value, including null, becomes its own
     * aggregate key.
     */
    public Object map(Object sourceValue) {
        return sourceValue;
    }
}
