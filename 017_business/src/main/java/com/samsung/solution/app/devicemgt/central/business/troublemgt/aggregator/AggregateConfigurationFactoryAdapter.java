/*
 * Builds an aggregate configuration from descriptor paths given as strings. Each path is resolved
 * to a URL against this class, and the URL list is passed with this class's class loader to the
 * wrapped factory, which is the only state.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.aggregator;

import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfigurationFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class AggregateConfigurationFactoryAdapter {

    private final IAggregateConfigurationFactory aggregateConfigurationFactory;

    public AggregateConfigurationFactoryAdapter(IAggregateConfigurationFactory aggregateConfigurationFactory) {
        this.aggregateConfigurationFactory = aggregateConfigurationFactory;
    }

    public IAggregateConfiguration newAggregateConfiguration(List<String> aggregateDescriptorLocations) {
        ArrayList<URL> urls = new ArrayList<URL>();
        for (String location : aggregateDescriptorLocations) {
            // Class.getResource treats a path without a leading slash as relative to this class's
            // package, and adds null to the list for a resource it cannot find.
            urls.add(this.getClass().getResource(location));
        }

        return aggregateConfigurationFactory.newAggregateConfiguration(urls, this.getClass().getClassLoader());
    }

}
