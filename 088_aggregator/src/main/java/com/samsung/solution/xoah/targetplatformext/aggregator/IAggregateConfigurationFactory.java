package com.samsung.solution.xoah.targetplatformext.aggregator;

import java.net.URL;
import java.util.List;

/**
 * Factory for aggregator configuration.
 */
public interface IAggregateConfigurationFactory {
    /**
     * Creates a new {@link IAggregateConfiguration}.
     * 
     * @param aggregateDescriptorLocations
     *            Aggregate descriptor locations.
     * @param classLoader
     *            Class loader used for loading fact and aggregate classes.
     * @return Newly created configuration.
     */
    IAggregateConfiguration newAggregateConfiguration(
        List<URL> aggregateDescriptorLocations,
        ClassLoader classLoader);
}
