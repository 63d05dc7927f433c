package com.samsung.solution.app.devicemgt.propertyapi.util.converters;

import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Property;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyCategory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @desc Comparator for comparing Property and PropertyCategory objects by rank.
 */
public class PropertiesRankComparator implements Comparator<Object> {

    /**
     * @param o1 First object to compare.
     * @param o2 Second object to compare.
     * @return Compare result.
     */
    @Override
    public int compare(Object o1, Object o2) {
        //both properties
        if ((o1 instanceof Property) && (o2 instanceof Property)) {
            Property property1 = (Property) o1;
            Property property2 = (Property) o2;
            Integer rank = property1.getRank();
            // Properties without a rank sort after ranked ones and equal to each other.
            return compareRanks(rank, property2.getRank());
        }
        //first property, second category
        else if ((o1 instanceof Property) && (o2 instanceof PropertyCategory)) {
            Property property1 = (Property) o1;
            PropertyCategory propertyCategory2 = (PropertyCategory) o2;
            // Properties always sort before categories, whatever their ranks.
            return -1;
        }
        //first category, second property
        else if ((o1 instanceof PropertyCategory) && (o2 instanceof Property)) {
            PropertyCategory propertyCategory1 = (PropertyCategory) o1;
            Property property2 = (Property) o2;
            return 1;

        }
        //both category
        else if ((o1 instanceof PropertyCategory) && (o2 instanceof PropertyCategory)) {
            PropertyCategory propertyCategory1 = (PropertyCategory) o1;
            PropertyCategory propertyCategory2 = (PropertyCategory) o2;
            Integer rank = propertyCategory1.getRank();
            // Same null handling as for properties: unranked categories sort last.
            return compareRanks(rank, propertyCategory2.getRank());
        }
        //other types compare as equal
        else {
            // Objects of other types compare equal to everything, which can make the ordering
            // inconsistent when mixed with ranked items.
            return 0;
        }
    }

    private static int compareRanks(Integer rank1, Integer rank2) {
        if (rank1 == null) {
            return (rank2 == null) ? 0 : 1;
        }
        if (rank2 == null) {
            return -1;
        }
        return rank1.compareTo(rank2);
    }

    /**
     * @desc Sorts Properties list based on internal Properties rank and Categories rank property.
     *
     * @param categories Properties list that should be sorted
     */
    public static void sortPropertiesByRank(List<Object> categories) {
        // Collections.sort is stable, so items comparing equal (null ranks, other types) keep
        // their relative order.
        Collections.sort(categories, new PropertiesRankComparator());

        for (Object propertyObject : categories) {
            if (propertyObject instanceof PropertyCategory) {
                PropertyCategory propertyCategory = (PropertyCategory) propertyObject;
                // Each category's children are sorted after the parent list, using the same rules
                // at every depth.
                sortPropertiesByRank(propertyCategory.getCategory());
            }
        }
    }

}
