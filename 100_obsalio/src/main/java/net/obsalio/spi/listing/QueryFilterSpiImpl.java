package net.obsalio.spi.listing;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.ListingOrder;

/**
 * Basic implementation of IQuerySpiFilter It could be basis for SPI for third party apps providing listings
 * requested by features running on the smart phones
 * 
 * @param <T> type of serialized object. Has to override type of method argument in 
 * {@link IQuerySpiFilter#createFilter(Object)} method.
 * 
 */
public abstract class QueryFilterSpiImpl<T> implements IQuerySpiFilter<T> {

    /**
     * Filter start point
     */
    protected int from;

    /**
     * Max result set size
     */
    protected int maxResultSetSize;

    /**
     * Ordering criteria. The order in the list reprasents order application index. First element as 0
     */
    protected List<ListingOrder> listingOrder;

    /**
     * List of free parameters which influences calling remote method
     */
    protected List<Object> criteria;

    protected Collection<IProperty<?>> propertiesToLoadList;

    /**
     * @param from
     *            "From" value
     * @param maxResultSetSize
     *            "maxResultSetSize" value
     * @param order
     *            order list
     * @param criteria
     *            criteria set used to filter results
     * @param propertyToLoadList
     *            list of property to load with listing
     */
    public QueryFilterSpiImpl(int from, int maxResultSetSize, List<ListingOrder> order, List<Object> criteria,
                              Collection<IProperty<?>> propertyToLoadList) {
        
        // A negative start point is rejected; zero is the first element.
        if (from < 0) { throw new IllegalArgumentException(
                                                           "QueryFilterSpiImpl invalid from argument: " + from); }
        
        // Only zero is rejected here, so negative sizes are still accepted and stored as given.
        if (maxResultSetSize == 0) { throw new IllegalArgumentException(
                                                                        "QueryFilterSpiImpl invalid maxResultSetSize argument: " + maxResultSetSize); }

        // The order list is assigned here and again below, both times the same reference; neither
        // it nor the other lists are copied, so changes made by the caller remain visible.
        this.listingOrder = order;
        this.from = from;
        this.maxResultSetSize = maxResultSetSize;
        this.listingOrder = order;
        this.criteria = criteria;
        this.propertiesToLoadList = propertyToLoadList;
    }

    /**
     * Returns the stored collection itself, which may be null when none was given.
     */
    public Collection<IProperty<?>> getPropertyToLoadList() {
        return this.propertiesToLoadList;
    }

    public List<Object> getCriteria() {
        return this.criteria;
    }

    public int getFrom() {
        return this.from;
    }

    public int getMaxResultSetSize() {
        return this.maxResultSetSize;
    }

    public List<ListingOrder> getOrder() {
        return this.listingOrder;
    }
}
