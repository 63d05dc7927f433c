package net.obsalio.solutionplatform.reportimpl.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.ListingOrder;

import org.apache.commons.collections.CollectionUtils;

/**
 * Helpers that turn request column and sort values into listing properties and orders.
 */
public class JoinUtils {

    public static Collection<IProperty<?>> getProperties(Collection<String> columnIds) {
        return getProperties(columnIds, null);
    }

    /**
     * Null columns fall back to the defaults, then to an empty list; an empty column list stays
     * empty and the defaults are ignored.
     */
    public static Collection<IProperty<?>> getProperties(Collection<String> columnIds, Collection<IProperty<?>> defaultProps) {
        if (columnIds != null) {
            return CollectionUtils.collect(columnIds, String2PropertyTransformer.INSTANCE);
        }
        return defaultProps != null ? defaultProps : Collections.<IProperty<?>>emptyList();
    }

    public static Collection<IProperty<?>> getJoinProperties(Collection<String> columnIds, Collection<IProperty<?>> defaultProps, Collection<IProperty<?>> mandatoryProps) {
        // Union keeps mandatory properties present even when the request left them out, without
        // duplicating those already asked for.
        return CollectionUtils.union(getProperties(columnIds, defaultProps), mandatoryProps);
    }

    public static List<ListingOrder> getOrders(String sort, Boolean asc) {
        return getOrders(sort, asc, null);
    }

    public static List<ListingOrder> getOrders(String sort, Boolean asc, String defaultSort) {
        // An explicit sort needs a non-empty name and a known direction; otherwise the default
        // sort is used ascending, or null if there is none.
        if (sort != null && sort.length() > 0 && asc != null) {
            return Arrays.asList(new ListingOrder(sort, asc));
        }
        return defaultSort != null && defaultSort.length() > 0 ?
                Arrays.asList(new ListingOrder(defaultSort, true)) : null;
    }

    public static <T> Collection<T> addAll(Collection<T> col1, Collection<T> col2) {
        // Both collections must be non-null; duplicates are kept.
        Collection<T> res = new ArrayList<T>(col1.size() + col2.size());
        res.addAll(col1);
        res.addAll(col2);

        return res;
    }
}
