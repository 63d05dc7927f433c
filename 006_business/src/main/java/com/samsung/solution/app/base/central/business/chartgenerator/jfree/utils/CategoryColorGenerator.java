/*
 * Supplies one fixed color to a bar chart for every series and category; the color is set at
 * construction and travels with the generator when it is serialized.
 */
package com.samsung.solution.app.base.central.business.chartgenerator.jfree.utils;

import com.samsung.solution.app.base.central.business.chartgenerator.jfree.BarChartGenerator;

import java.awt.Color;
import java.io.Serializable;

import org.jfree.data.category.CategoryDataset;

/**
 * CategoryColorGenerator
 */
public class CategoryColorGenerator implements BarChartGenerator.ICategoryColorGenerator, Serializable {

    /** Serial version UID. */
    private static final long serialVersionUID = -1456305910735341924L;

    private Color color;

    public CategoryColorGenerator(Color color) {
        this.color = color;
    }

    /**
     * Returns the same color for every item.
     */
    @Override
    public Color generateColor(CategoryDataset dataset, int row, int column) {
        // The dataset, row and column are ignored, so every bar gets the constructor's color, and
        // null if null was passed in.
        return color;
    }

}
