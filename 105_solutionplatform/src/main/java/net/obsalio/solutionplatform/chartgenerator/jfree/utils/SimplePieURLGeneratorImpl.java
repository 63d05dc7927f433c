package net.obsalio.solutionplatform.chartgenerator.jfree.utils;

import org.jfree.chart.urls.PieURLGenerator;
import org.jfree.data.general.PieDataset;

/**
 * Simple implementation of URLGenerator for constant url for all elements
 * 
 */
public class SimplePieURLGeneratorImpl implements PieURLGenerator {


	/**
	 * This can be null, and then no section gets a link.
	 */
	private String url;

	/**
	 * Construct an instance with parameters
	 * @param url url returned for every section
	 */
	public SimplePieURLGeneratorImpl(String url) {
		this.url = url;
	}

	/*
	 * @see org.jfree.chart.urls.PieURLGenerator#generateURL(org.jfree.data.general.PieDataset, java.lang.Comparable, int)
	 */
	@Override
	public String generateURL(PieDataset pieDataset, Comparable comparable, int i) {
		return url;
	}

}
