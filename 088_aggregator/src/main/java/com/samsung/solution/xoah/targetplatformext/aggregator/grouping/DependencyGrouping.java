package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

/**
 * Maps the value of a fact property to the value of the aggregate dimension, so that facts with
 * the same mapped value fall into the same aggregate.
 *
 */
public interface DependencyGrouping {
    /**
     * @param sourceValue value of the fact property
     * @return value of the aggregate dimension
     */
    Object map(Object sourceValue);
}
