/*
 * Turns a list of classpath resource locations into URLs and asks the wrapped factory for an
 * aggregate configuration built from them, along with this class's class loader.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfigurationFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class AggregateConfigurationFactoryAdapter {

	private final IAggregateConfigurationFactory aggregateConfigurationFactory;

	public AggregateConfigurationFactoryAdapter(
			final IAggregateConfigurationFactory aggregateConfigurationFactory) {
		this.aggregateConfigurationFactory = aggregateConfigurationFactory;
	}

	/**
	 * Each location is resolved with Class.getResource, so a path without a leading slash is
	 * relative to this class's package, and a location that is not found adds null to the list
	 * instead of failing here.
	 */
	public IAggregateConfiguration newAggregateConfiguration(
			final List<String> aggregateDescriptorLocations) {
		final List<URL> urls = new ArrayList<URL>();
		for (String location : aggregateDescriptorLocations) {
			urls.add(this.getClass().getResource(location));

		}

		return this.aggregateConfigurationFactory.newAggregateConfiguration(
				urls, this.getClass().getClassLoader());
	}

}
