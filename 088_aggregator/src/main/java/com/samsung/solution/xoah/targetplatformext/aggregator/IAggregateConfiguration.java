package com.samsung.solution.xoah.targetplatformext.aggregator;

import java.util.List;

/**
 * Configuration of the aggregates: which facts are aggregated into which aggregates and how.
 */
public interface IAggregateConfiguration {
    /**
     * Loads the aggregate descriptors.
     * 
     * @return Descriptors of all configured aggregates.
     */
    List<AggregateDescriptor> loadAggregateDescriptors();
}
