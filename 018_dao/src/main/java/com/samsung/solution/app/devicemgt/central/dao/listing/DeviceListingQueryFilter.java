/*
 * Carries one listing request, meaning the paging offset, maximum result size, sort orders, filter
 * list and properties to load, as a listing SPI filter typed on DeviceListingCriterion. The
 * constructor stores the given lists by reference without copying them, and the getters return
 * those same references. The filter list may mix DeviceListingCriterion, plain Hibernate criteria
 * and join criteria, which is the list that DeviceListingCriterion.processCriteria consumes.
 */
package com.samsung.solution.app.devicemgt.central.dao.listing;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.spi.listing.IQuerySpiFilter;

public class DeviceListingQueryFilter implements IQuerySpiFilter<DeviceListingCriterion> {
    /**
     * Offset of the first result to return, handed unchanged to whatever applies the paging.
     */
    private final int from;
    private final int maxResultSetSize;
    private final List<ListingOrder> orderList;
    /**
     * Mixed list of filter objects, in the order they will be added to the query.
     */
    private final List<Object> criteria;
    private final Collection<IProperty<?>> propertiesToLoadList;

    public DeviceListingQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria,
            Collection<IProperty<?>> propertiesToLoadList) {
        this.from = from;
        this.maxResultSetSize = maxResultSetSize;
        this.orderList = orderList;
        this.criteria = criteria;
        this.propertiesToLoadList = propertiesToLoadList;
    }

    @Override
    public List<Object> getCriteria() {
        return criteria;
    }

    @Override
    public int getFrom() {
        return from;
    }

    @Override
    public int getMaxResultSetSize() {
        return maxResultSetSize;
    }

    @Override
    public List<ListingOrder> getOrder() {
        return orderList;
    }

    @Override
    public Collection<IProperty<?>> getPropertyToLoadList() {
        return propertiesToLoadList;
    }

    @Override
    public DeviceListingCriterion createFilter(final DeviceListingCriterion criteria) throws ListingException {
        // Not supported: always returns null
        return null;
    }
}
