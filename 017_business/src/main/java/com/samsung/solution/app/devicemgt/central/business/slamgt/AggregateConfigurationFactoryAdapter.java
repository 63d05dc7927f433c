/*
 * Resolves each resource path in the list to a URL relative to this class. It then passes all the
 * URLs, with this class's class loader, to the wrapped factory, which builds one aggregate
 * configuration. The factory comes in once through the constructor and is reused on every call.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt;

import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfigurationFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for going from local resource paths to newAggregateConfiguration call on IAggregateConfigurationFactory
 */
public final class AggregateConfigurationFactoryAdapter {

	private final IAggregateConfigurationFactory aggregateConfigurationFactory;

	public AggregateConfigurationFactoryAdapter(final IAggregateConfigurationFactory aggregateConfigurationFactory) {
		this.aggregateConfigurationFactory = aggregateConfigurationFactory;
	}

	public IAggregateConfiguration newAggregateConfiguration(final List<String> aggregateDescriptorLocations) {
	
		final ArrayList<URL> urls = new ArrayList<URL>();

		for (final String descriptorLocation : aggregateDescriptorLocations) {
			// Class.getResource resolves a relative path against this class's package and returns
			// null for a missing resource.
			urls.add(getClass().getResource(descriptorLocation));
		}

		return aggregateConfigurationFactory.newAggregateConfiguration(urls, getClass().getClassLoader());
	}
}
