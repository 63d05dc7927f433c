package net.obsalio.spi.listing;

import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;

/**
 * Defines IQueryFilter SPI interface interface used by third party providers to describe the subset of a listing.<br>
 * Intended first of all to be used with {@link ListingIterator}
 * @param <T>
 *            type of criteria holding object parameter
 * 
 * 
 */
public interface IQuerySpiFilter<T> extends IQueryFilter {

    /**
     * This method should return object which overrides type of object which is serialzed
     * 
     * @param filter
     *            object to initialize new SPI object
     * @return serialized object
     * @throws ListingException
     *             
     */
    public T createFilter(T filter) throws ListingException;

}
