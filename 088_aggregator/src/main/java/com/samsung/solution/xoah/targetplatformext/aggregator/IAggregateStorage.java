package com.samsung.solution.xoah.targetplatformext.aggregator;

import java.util.Collection;
import java.util.Map;

/**
 * Aggregate storage contract.
 */
public interface IAggregateStorage {
    /**
     * Saves the aggregate.
     * 
     * @param aggregate
     *            Aggregated object.
     * @param descriptor
     *            Aggregate descriptor.
     */
    void saveAggregate(Object aggregate, AggregateDescriptor descriptor);

    /**
     * Returns aggregated objects matching the criteria.
     * 
     * @param aggregateType
     *            Type of aggregate.
     * @param criteria
     *            Criteria to matching the aggregates.
     * @return Matching aggregates.
     */
    Collection getAggregates(Class aggregateType, Map<String, Object> criteria);

}
