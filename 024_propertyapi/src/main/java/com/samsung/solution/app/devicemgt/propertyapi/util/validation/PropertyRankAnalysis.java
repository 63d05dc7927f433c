/*
 * Fills in missing ranks across a property tree in one recursive pass, changing them in place.
 * rankAnalysis seeds the walk with the root rank. propertyTraverse numbers properties in steps of
 * two and derives category ranks from that root rank, overwriting only null or zero ranks.
 */
package com.samsung.solution.app.devicemgt.propertyapi.util.validation;

import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Properties;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Property;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyCategory;

import java.util.List;

public class PropertyRankAnalysis {

    public static final int CATEGORY_RANK = 10;
    public static final int PROPERTY_RANK = 30;
    public static final int PROPERTY_SUBRANK = 100;

    public static final int CATEGORIES_COEFF_RANK = 5;
    public static final int PROPERTIES_COEFF_RANK = 2;

    public static void rankAnalysis(Properties properties) {
        int initialCategoryRank = properties.getRank();
        List<Object> categoryList = properties.getCategory();

        propertyTraverse(initialCategoryRank, categoryList, 0, 1, 1);
    }

    // Assigns a default rank to every property and category that has none (null or 0).
    // Top-level categories are ranked from the parent rank, nested ones from the running subrank.
    private static void propertyTraverse(int prevCategoryRank, List<Object> categoryList, int level, int rankCoeff,
            int subRankCoeff) {

        // Counts top-level categories only, so with root rank 2 they get 21, 22, 23.
        int catIterator = 0;

        for (Object propertyObject : categoryList) {
            if (propertyObject instanceof Property) {
                Property property = (Property) propertyObject;

                if (property.getRank() == null || property.getRank() == 0) {
                    property.setRank(rankCoeff);
                }

                // Advances even when a rank was already set, so defaults keep their slots: 1, 3, 5
                // at top level.
                rankCoeff += PROPERTIES_COEFF_RANK;

            } else if (propertyObject instanceof PropertyCategory) {
                PropertyCategory category = (PropertyCategory) propertyObject;

                int newCategoryRank = catIterator + (prevCategoryRank * CATEGORY_RANK + 1);

                if (level != 0) {
                    newCategoryRank = subRankCoeff;
                }

                // With root rank 2 this is 300, so nested categories under a top-level one start
                // at 301.
                int newSubRankCoeff = (prevCategoryRank * PROPERTY_SUBRANK) + PROPERTY_SUBRANK;

                if (level != 0) {
                    subRankCoeff += 1;
                } else {
                    subRankCoeff = newSubRankCoeff + 1;
                    catIterator += 1;
                }

                if (category.getRank() == null || category.getRank() == 0) {
                    category.setRank(newCategoryRank);
                }

                // Properties inside the category, and any later siblings in this list, restart
                // from root times 30 plus 1, for example 61 for root 2.
                rankCoeff = (prevCategoryRank * PROPERTY_RANK) + 1;

                List<Object> mixedList = category.getCategory();

                // Passes the root rank rather than this category's rank, so every depth uses the
                // same bases. Changes to subRankCoeff made in the callee stay local to it.
                propertyTraverse(prevCategoryRank, mixedList, level + 1, rankCoeff, subRankCoeff);
            }
        }
    }
}
