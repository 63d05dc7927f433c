/*
 * Holds a page selection as an immutable field that refers to an XOASet of PageNumberRange values.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * A set of page number ranges.
 */
public final class PageSelection extends StructuredDataType {

    public PageSelection(Collection<PageNumberRange> values) {
        assert values != null : "values is not optional";
        // The collection is handed to XOASet together with 0 and Integer.MAX_VALUE.
        // PreferredImageProfiles passes 1 in the same place.
        this.values = new XOASet<PageNumberRange>(values, 0, Integer.MAX_VALUE);
    }

    public final XOASet<PageNumberRange> values;

    private static final long serialVersionUID = 2342561398382341274L;
}
