/*
 * Turns a list of descriptor resource names into URLs and passes them, together with this class's
 * class loader, to the wrapped aggregate configuration factory, which builds the configuration.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfigurationFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class AggregateConfigurationFactoryAdapter {

    private final IAggregateConfigurationFactory aggregateConfigurationFactory;

    public AggregateConfigurationFactoryAdapter(
            IAggregateConfigurationFactory aggregateConfigurationFactory) {
        super();
        this.aggregateConfigurationFactory = aggregateConfigurationFactory;
    }

    public IAggregateConfiguration newAggregateConfiguration(
            List<String> aggregateDescriptorLocations) {
        List<URL> aggregateDescriptors = new ArrayList<URL>();
        for (String aggregateDescriptor : aggregateDescriptorLocations) {
            // Class.getResource resolves a name without a leading slash relative to this class's
            // package, and a name with one from the classpath root. A name it cannot find yields
            // null, which is added to the list as is, and a null input list throws
            // NullPointerException here.
            aggregateDescriptors.add(this.getClass().getResource(aggregateDescriptor));
        }
        // The loader passed here is the same one that resolved the descriptor URLs, so the factory
        // loads classes through the loader that found the descriptors.
        return aggregateConfigurationFactory.newAggregateConfiguration(aggregateDescriptors,
                this.getClass().getClassLoader());
    }

}
