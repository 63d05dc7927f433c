/*
 * Supplies one fixed URL for every item of a category chart; generateURL ignores the dataset, row
 * and column and returns the constructor value.
 */
package net.obsalio.solutionplatform.chartgenerator.jfree.utils;

import org.jfree.chart.urls.CategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;

public class SimpleCategoryURLGeneratorImpl implements CategoryURLGenerator {

	private String url;

	public SimpleCategoryURLGeneratorImpl(String url) {
		this.url = url;
	}

	@Override
	public String generateURL(CategoryDataset categoryDataset, int row, int column) {
		return url;
	}

}
