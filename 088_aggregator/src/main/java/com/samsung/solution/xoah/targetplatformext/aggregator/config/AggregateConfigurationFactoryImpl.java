/*
 * Creates XML-backed aggregate configurations: the descriptor locations and class loader are only
 * stored here, and are read later when loadAggregateDescriptors is called on the result.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.config;

import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfigurationFactory;

import java.net.URL;
import java.util.List;

/**
 * Basic implementation of the factory.
 */
public class AggregateConfigurationFactoryImpl implements IAggregateConfigurationFactory {
    /**
     * {@inheritDoc}
     */
    public IAggregateConfiguration newAggregateConfiguration(
        List<URL> aggregateDescriptorLocations,
        ClassLoader classLoader) {
        // A new instance per call, so two configurations never share locations or a class loader.
        XmlAggregateConfiguration result = new XmlAggregateConfiguration();
        result.setAggregateDescriptorLocations(aggregateDescriptorLocations);
        result.setClassLoader(classLoader);
        return result;
    }
}
