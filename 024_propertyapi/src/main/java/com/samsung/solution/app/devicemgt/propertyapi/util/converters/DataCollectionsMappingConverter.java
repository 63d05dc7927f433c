/*
 * Builds a DataCollectionsMapping under the id of the given properties by walking their nested
 * category list depth-first. Each element is handled by its runtime type. A data-collection
 * property with a supported element adds a per-property entry holding its additional and
 * suppressed ids. Category-level additional or suppressed elements are recorded as mapping-wide
 * ids. Nested categories recurse into the same mapping object, the only state shared across the
 * walk.
 */
package com.samsung.solution.app.devicemgt.propertyapi.util.converters;

import com.samsung.solution.app.devicemgt.propertyapi.datacollectionmappingjaxb.DataCollectionMappingProperty;
import com.samsung.solution.app.devicemgt.propertyapi.datacollectionmappingjaxb.DataCollectionsMapping;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.DataCollection;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.DataCollectionAdditional;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.DataCollectionSupported;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.DataCollectionSuppressed;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Properties;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Property;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyCategory;

import java.util.List;
import java.util.Set;

/**
 * @desc Converts Properties to a mapping between data collection plugin and the metric(s) it provides.
 */
public class DataCollectionsMappingConverter {

    /**
     * Precondition: properties must be non-null, because getId and getCategory are called on it
     * without a check.
     */
    public static DataCollectionsMapping convertPropertiesToDataCollectionsMapping(Properties properties) {
        DataCollectionsMapping dataCollectionsMapping = new DataCollectionsMapping(properties.getId());

        // The traversal returns nothing; it fills the mapping created above in place, so the
        // result is only complete once this call returns.
        dataCollectionMappingTraverse(properties.getCategory(), dataCollectionsMapping);

        return dataCollectionsMapping;
    }

    /**
     * @desc This method traverses the whole category tree and registers all property-ids
     * of data collections with additional and/or suppressed properties.
     */
    private static void dataCollectionMappingTraverse(List<Object> categories, DataCollectionsMapping dataCollectionsMapping) {

        // The list mixes element types; anything not matched below, including null elements
        // (instanceof is false for null), is silently skipped, while a null list itself throws
        // here.
        for (Object propertyObject : categories) {

            if (propertyObject instanceof Property) {
                Property property = (Property) propertyObject;

                if (property.isDataCollection()) {
                    // A property flagged as data collection is assumed to carry a DataCollection,
                    // since it is dereferenced without a null check.
                    DataCollection dataCollection = property.getDataCollection();
                    Object dataCollectionElement = dataCollection.getDataCollectionElement();

                    // Data collection elements of any other type contribute nothing to the
                    // mapping.
                    if (dataCollectionElement instanceof DataCollectionSupported) {
                        DataCollectionSupported dataCollectionSupported = (DataCollectionSupported) dataCollectionElement;
                        Set<String> additionalDataCollectionPropertyIds = dataCollectionSupported.getAdditionalDataCollectionPropertyIds();
                        Set<String> suppressedDataCollectionPropertyIds = dataCollectionSupported.getSuppressedDataCollectionPropertyIds();
                        // The entry is created lazily, so a property whose additional and
                        // suppressed sets are both null or empty is not registered. Example:
                        // additional {"a"} and suppressed null give one entry with "a"; two empty
                        // sets give no entry.
                        DataCollectionMappingProperty dataCollectionMappingProperty = null;
                        String id = property.getId();

                        if ((additionalDataCollectionPropertyIds != null) && (!additionalDataCollectionPropertyIds.isEmpty())) {
                            dataCollectionMappingProperty = new DataCollectionMappingProperty(id);
                            for (String additionalDataCollectionPropertyId : additionalDataCollectionPropertyIds) {
                                dataCollectionMappingProperty.additionalDataCollectionPropertyId(additionalDataCollectionPropertyId);
                            }
                        }
                        if ((suppressedDataCollectionPropertyIds != null) && (!suppressedDataCollectionPropertyIds.isEmpty())) {
                            // Reuses the entry built from the additional ids, so both sets for the
                            // same property id end up on a single entry rather than two.
                            if (dataCollectionMappingProperty == null) {
                                dataCollectionMappingProperty = new DataCollectionMappingProperty(id);
                            }
                            for (String suppressedDataCollectionPropertyId : suppressedDataCollectionPropertyIds) {
                                dataCollectionMappingProperty.suppressedDataCollectionPropertyId(suppressedDataCollectionPropertyId);
                            }
                        }
                        if (dataCollectionMappingProperty != null) {
                            dataCollectionsMapping.dataCollectionMappingProperty(dataCollectionMappingProperty);
                        }
                    }
                }
            } else if (propertyObject instanceof DataCollectionAdditional) {
                DataCollectionAdditional dataCollectionAdditional = (DataCollectionAdditional) propertyObject;
                // These ids belong to the category level, not to any single property, so they go
                // straight onto the mapping itself.
                dataCollectionsMapping.additionalDataCollectionPluginPropertyId(dataCollectionAdditional.getPropertyId());
            } else if (propertyObject instanceof DataCollectionSuppressed) {
                DataCollectionSuppressed dataCollectionSuppressed = (DataCollectionSuppressed) propertyObject;
                dataCollectionsMapping.suppressedDataCollectionPluginPropertyId(dataCollectionSuppressed.getPropertyId());
            } else if (propertyObject instanceof PropertyCategory) {
                PropertyCategory propertyCategory = (PropertyCategory) propertyObject;
                List<Object> category = propertyCategory.getCategory();
                // Recursion passes the same mapping, so entries from every nesting depth
                // accumulate in one result; recursion depth equals category nesting depth.
                dataCollectionMappingTraverse(category, dataCollectionsMapping);
            }
        }
    }
}
