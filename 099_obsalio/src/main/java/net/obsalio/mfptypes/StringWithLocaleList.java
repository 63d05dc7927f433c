/*
 * Keeps StringWithLocale values in an XOAList, the one list wrapper among these files where the
 * others use XOASet, built once from the caller's collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * A list of strings with locale
 */
public final class StringWithLocaleList extends StructuredDataType {
    private static final long serialVersionUID = -1153850562181126477L;

    public final XOAList<StringWithLocale> values;

    public StringWithLocaleList(Collection<StringWithLocale> values_p) {
        assert values_p != null: "values is not optional";
        // Passes 0 and Integer.MAX_VALUE, as the capability set wrappers do.
        this.values = new XOAList<StringWithLocale>(values_p, 0,
            Integer.MAX_VALUE);
    }

}
