package com.samsung.solution.xoah.spireq.central.business.listing;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;

/**
 * Iterates over a listing page by page: the first page is the given query filter, each next page
 * starts where the previous one ended, with the same size, order, criteria and properties.
 */
public class JoinListingServiceIterator<T> implements Iterator<T> {

    private final IListingService<T> listingService;

    private IQueryFilter queryFilter;

    private List<T> page;

    private int index;

    public JoinListingServiceIterator(IQueryFilter queryFilter, IListingService<T> listingService) {
        this.queryFilter = queryFilter;
        this.listingService = listingService;
        this.page = listingService.getListing(queryFilter);
        this.index = 0;
    }

    public boolean hasNext() {
        if (page == null) {
            return false;
        }
        if (index < page.size()) {
            return true;
        }
        // Only a full page can be followed by another one.
        if (queryFilter.getMaxResultSetSize() <= 0 || page.size() < queryFilter.getMaxResultSetSize()) {
            return false;
        }
        try {
            queryFilter = listingService.instanceQueryFilter(queryFilter.getFrom() + page.size(),
                    queryFilter.getMaxResultSetSize(), queryFilter.getOrder(), queryFilter.getCriteria(),
                    queryFilter.getPropertyToLoadList());
        } catch (ListingException e) {
            throw new IllegalStateException(e);
        }
        page = listingService.getListing(queryFilter);
        index = 0;
        return page != null && index < page.size();
    }

    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return page.get(index++);
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
