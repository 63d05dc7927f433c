/*
 * Holds seven independent int tallies. Callers bump one with its inc method while walking a
 * structure, fold a child's totals into a parent with aggregatePropertyCounter, and then read the
 * results through the getters. Nothing is synchronized, so one instance must be updated by one
 * thread at a time.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

/**
 *
 * Helper class used for aggregating counts
 * 
 */
public class PropertyCounter {

	private int	categoryCounter	= 0;

	private int	subCategoryCounter	= 0;

	private int	listingCounter	= 0;

	private int	dataCollectionCounter	= 0;

	private int	customFilterCounter	= 0;

	private int	profileCounter  = 0;

	private int	configurationCounter  = 0;

	/**
	 * Adds each of the child's seven counts to this one and leaves the child unchanged. For
	 * example, a parent with categoryCounter 2 that aggregates a child with 3 ends at 5.
	 * Aggregating the same child twice counts it twice, and a null child throws
	 * NullPointerException.
	 */
	public void aggregatePropertyCounter(PropertyCounter childPropertyCounter) {
		this.categoryCounter += childPropertyCounter.categoryCounter;
		this.subCategoryCounter += childPropertyCounter.subCategoryCounter;
		this.listingCounter += childPropertyCounter.listingCounter;
		this.dataCollectionCounter += childPropertyCounter.dataCollectionCounter;
		this.customFilterCounter += childPropertyCounter.customFilterCounter;
		this.profileCounter += childPropertyCounter.profileCounter;
		this.configurationCounter += childPropertyCounter.configurationCounter;
	}

	public void incCategoryCounter() {
		categoryCounter++;
	}

	public void incSubCategoryCounter() {
		subCategoryCounter++;
	}

	public void incListingCounter() {
		listingCounter++;
	}

	public void incDataCollectionCounter() {
		dataCollectionCounter++;
	}

	public void incCustomFilterCounter() {
		customFilterCounter++;
	}

	public void incProfileCounter() {
		profileCounter++;
	}

	public void incConfigurationCounter() {
		configurationCounter++;
	}

	public int getCategoryCounter() {
		return categoryCounter;
	}

	public int getSubCategoryCounter() {
		return subCategoryCounter;
	}

	public int getListingCounter() {
		return listingCounter;
	}

	public int getDataCollectionCounter() {
		return dataCollectionCounter;
	}

	public int getCustomFilterCounter() {
		return customFilterCounter;
	}

	public int getProfileCounter() {
		return profileCounter;
	}

	public int getConfigurationCounter() {
		return configurationCounter;
	}

}
