/*
 * Hands out fact aggregators: each call builds a new FactAggregatorImpl from the given
 * configuration and storage, whose constructor loads the aggregate descriptors and groups them by
 * fact class name.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.impl;

import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateStorage;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregatorFactory;

/**
 *
 * The default implementation of <code>IFactAggregatorFactory</code>
 *
 *
 */
public class FactAggregatorFactoryImpl implements IFactAggregatorFactory {
    /**
     * Nothing is cached here, so every call reloads the descriptors from the configuration.
     */
    public IFactAggregator newFactAggregator(IAggregateConfiguration aggregateManagerConfiguration, IAggregateStorage aggregateStorage) {
        return new FactAggregatorImpl(aggregateManagerConfiguration, aggregateStorage);
    }
}
