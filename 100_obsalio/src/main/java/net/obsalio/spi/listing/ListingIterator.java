package net.obsalio.spi.listing;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;

/**
 * Iterator which can be used to go through whole listing storage-which is bigger then listing size limitation provided
 * by actual implementation of IListingService
 * 
 * 
 * @param <E>
 *            The type of the object elements return by this iterator
 */
public class ListingIterator<E> implements Iterator<E> {
    /**
     * Shift used as the query filter first parameter
     */
    protected AtomicInteger shift;

    /**
     * Filter from user
     */
    protected final IQueryFilter queryFilter;

    /**
     * {@link IListingService} implementation
     */
    protected final IListingService<E> listingService;

    /**
     * Sub iterator
     */
    protected Iterator<E> subIterator;

    /**
     * @param queryFilter
     *            filter used to filter query
     * @param listing
     *            listing instance
     * @throws IllegalArgumentException
     *             if any of the parameters are null
     */
    public ListingIterator(IQueryFilter queryFilter, IListingService<E> listing) {
        // Both arguments are required because every page query reads the filter and calls the
        // listing service.
        if (queryFilter == null || listing == null) { throw new IllegalArgumentException(
                                                                                         "ListingIterator(constructor):  Invalid parameter specified."); }

        shift = new AtomicInteger(0);
        this.queryFilter = queryFilter;
        listingService = listing;
    }

    /**
     * Gets some list of elements from the listing and creates sub iterator containing these elements
     * 
     * @return Iterator instance
     * @throws ListingException
     *             if listing exception occurs
     */
    protected Iterator<E> createNewSubiterator() throws ListingException {
        // Each page reuses the caller's size, order, criteria and properties, and only the start
        // offset comes from the shift.
        IQueryFilter newQueryFilter = listingService.instanceQueryFilter(shift.get(), queryFilter.getMaxResultSetSize(),
                                                                         queryFilter.getOrder(),
                                                                         queryFilter.getCriteria(),
                                                                         queryFilter.getPropertyToLoadList());
        List<E> result = listingService.getListing(newQueryFilter);

        // The shift grows by the number of elements actually returned, not by the requested size;
        // with a page size of 50 and 20 returned, the next query starts at 20.
        shift.addAndGet(result.size());
        return result.iterator();
    }

    /**
     * {@inheritDoc}
     * 
     * @return ture if there is more elements in the listing, false otherwise
     */
    public boolean hasNext() {
        boolean retVal = false;
        try {
            // A new page is fetched only when there is no sub iterator yet or the current one is
            // used up, so repeated hasNext calls on a non-empty page do not query the listing
            // again.
            if ((subIterator == null)  || !subIterator.hasNext()) {
                subIterator = createNewSubiterator();
            }
            
            // An empty page means the listing is exhausted; a further hasNext call will still
            // query again from the same shift.
            retVal = subIterator.hasNext();
        } catch (ListingException le) {
            throw new IllegalStateException("ListingIterator(hasNext): Unable to fetch the next page.", le);
        }
        
        return retVal;
    }

    /**
     * Returns next element in the listing.

     * @return element of type E stored on the list 
     * @throws NoSuchElementException
     *             when there are no more elements in the collection;
     */
    public E next() {
        // Going through hasNext ensures a fresh page is loaded when the current one is used up, so
        // next works even when hasNext was not called first.
        if (hasNext()) {
            return subIterator.next();
        } else {
            throw new NoSuchElementException();
        }
    }

    /**
     * This operation is not supported by the iterator
     * 
     */
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
