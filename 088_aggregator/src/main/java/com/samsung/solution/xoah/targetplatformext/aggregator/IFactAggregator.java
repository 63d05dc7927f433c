package com.samsung.solution.xoah.targetplatformext.aggregator;

/**
 * Aggregates facts: each fact is mapped into the aggregates its type is configured for.
 */
public interface IFactAggregator {
    /**
     * Creates or updates the aggregates of the given fact.
     * 
     * @param fact
     *            Fact to aggregate.
     */
    void processFact(Object fact);
}
