/*
 * Rolls per-flag property counts up a category tree. Each category's own PropertyCounter collects
 * counts for its subtree, which is then passed to the enclosing counter, ending at the counter
 * held by Properties. Only Property and PropertyCategory objects are counted; any other object in
 * a category list is skipped.
 */
package com.samsung.solution.app.devicemgt.propertyapi.util.validation;

import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Properties;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Property;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyCategory;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyCounter;

import java.util.List;

/**
 * The Class PropertyCounterAnalysis.
 */
public class PropertyCounterAnalysis {

    /**
     * Counter analysis.
     *
     * @param properties the properties
     */
    public static void counterAnalysis(Properties properties) {
        List<Object> category = properties.getCategory();
        // Depth 0 marks the top-level list, so categories found there count as categories rather
        // than sub-categories.
        propertyTraverse(category, 0, properties.getPropertyCounter());
    }

    /**
     * Property traverse.
     *
     * @param categories the categories
     * @param level the level
     * @param parentPropertyCounter the parent property counter
     */
    private static void propertyTraverse(List<Object> categories, int level, PropertyCounter parentPropertyCounter) {
        for (Object propertyObject : categories) {
            // A property can raise several counters at once, one for each flag it has set.
            if (propertyObject instanceof Property) { // Property object
                Property property = (Property) propertyObject;
                if (property.isListing()) {
                    parentPropertyCounter.incListingCounter();
                }
                if (property.isDataCollection()) {
                    parentPropertyCounter.incDataCollectionCounter();
                }
                if (property.isCustomFilter()) {
                    parentPropertyCounter.incCustomFilterCounter();
                }
                if (property.isProfile()) {
                    parentPropertyCounter.incProfileCounter();
                }
                if (property.isConfiguration()) {
                    parentPropertyCounter.incConfigurationCounter();
                }
            } else if (propertyObject instanceof PropertyCategory) { // Category object
                PropertyCategory propertyCategory = (PropertyCategory) propertyObject;
                // For a top-level A containing B, A is counted on the root counter as a category
                // and B on A's counter as a sub-category.
                if (level == 0) {
                    parentPropertyCounter.incCategoryCounter();
                } else {
                    parentPropertyCounter.incSubCategoryCounter();
                }
                List<Object> category1 = propertyCategory.getCategory();
                PropertyCounter propertyCounter = propertyCategory.getPropertyCounter();
                propertyTraverse(category1, level + 1, propertyCounter);
                // Runs only after the recursive call, so the child counter already holds its whole
                // subtree when it is passed up; for A containing B, B's counts are in A's counter
                // before A's go to the root.
                parentPropertyCounter.aggregatePropertyCounter(propertyCounter);
            }
        }
    }
}
