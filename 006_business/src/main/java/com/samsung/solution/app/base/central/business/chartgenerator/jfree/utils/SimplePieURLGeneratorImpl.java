/*
 * Gives every pie section the same link URL, set once in the constructor; generateURL ignores the
 * dataset, section key and pie index.
 */
package com.samsung.solution.app.base.central.business.chartgenerator.jfree.utils;

import org.jfree.chart.urls.PieURLGenerator;
import org.jfree.data.general.PieDataset;

/**
 * SimplePieURLGeneratorImpl
 */
public class SimplePieURLGeneratorImpl implements PieURLGenerator {

    private String url;

    public SimplePieURLGeneratorImpl(String url) {
        this.url = url;
    }

    /**
     * @see org.jfree.chart.urls.PieURLGenerator#generateURL(org.jfree.data.general.PieDataset, java.lang.Comparable,
     *      int)
     */
    @Override
    public String generateURL(PieDataset dataset, Comparable key, int pieIndex) {
        return url;
    }
}
