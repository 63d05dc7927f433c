package com.samsung.solution.xoah.targetplatformext.aggregator;

/**
 * Factory for fact aggregators.
 */
public interface IFactAggregatorFactory {
    /**
     * Creates a new {@link IFactAggregator}.
     * 
     * @param aggregateManagerConfiguration
     *            Configuration of the aggregates.
     * @param aggregateStorage
     *            Storage the aggregates are saved in.
     * @return Newly created aggregator.
     */
    IFactAggregator newFactAggregator(IAggregateConfiguration aggregateManagerConfiguration, IAggregateStorage aggregateStorage);
}
