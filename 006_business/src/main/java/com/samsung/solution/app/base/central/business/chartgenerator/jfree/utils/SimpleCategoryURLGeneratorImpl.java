/*
 * Gives every bar of a category chart the same link URL, set once in the constructor and returned
 * whatever the dataset, row or column.
 */
package com.samsung.solution.app.base.central.business.chartgenerator.jfree.utils;

import org.jfree.chart.urls.CategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * SimpleCategoryURLGeneratorImpl
 */
public class SimpleCategoryURLGeneratorImpl implements CategoryURLGenerator {

    private String url;

    public SimpleCategoryURLGeneratorImpl(String url) {
        this.url = url;
    }

    /**
     * @see org.jfree.chart.urls.CategoryURLGenerator#generateURL(org.jfree.data.category.CategoryDataset, int, int)
     */
    @Override
    public String generateURL(CategoryDataset dataset, int row, int column) {
        return url;
    }
}
