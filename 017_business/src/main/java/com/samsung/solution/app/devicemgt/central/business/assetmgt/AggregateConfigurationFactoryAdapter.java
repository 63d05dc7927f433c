/*
 * Resolves each classpath location, relative to this class, to a URL and passes the resulting
 * list, together with this class's class loader, to the wrapped factory to build an aggregate
 * configuration.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt;

import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfigurationFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class AggregateConfigurationFactoryAdapter {

	/**
	 * Factory that does the actual configuration building; the adapter only prepares its URL and
	 * class loader inputs.
	 */
	private final IAggregateConfigurationFactory aggregateConfigurationFactory;
	
	public AggregateConfigurationFactoryAdapter(
			IAggregateConfigurationFactory aggregateConfigurationFactory) {
		this.aggregateConfigurationFactory = aggregateConfigurationFactory;
	}

	public IAggregateConfiguration newAggregateConfiguration(List<String> aggregateDescriptorLocations) {
		ArrayList<URL> urls = new ArrayList<URL>();
		for (String location : aggregateDescriptorLocations) {
			// Class.getResource treats a location without a leading slash as relative to this
			// class's package and one with a leading slash as rooted at the classpath.
			urls.add(getClass().getResource(location));
		}
		return aggregateConfigurationFactory.newAggregateConfiguration(urls, getClass().getClassLoader());
	}
}
