package net.obsalio.listing;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IProperty;

/**
 * Interface describing a listing query.
 *
 */
public interface IQueryFilter {
	
	/**
	 * The value -1 is a sentinel meaning unlimited, not a size; any check treating the result set
	 * size as a count must test for it first.
	 */
	public static final int MAX_RESULT_SET_SIZE = -1;
	
	/**
	 * Describes the start index in the result set. 0 if from the beginning.
	 * @return
	 */
	int getFrom();
	
	/**
	 * Describes the maximum size of the result set. {@link #MAX_RESULT_SET_SIZE} if
	 * an unlimited result set size is desired.
	 * @return
	 */
	int getMaxResultSetSize();
	
	/**
	 * Describes the order of elements of the result set.
	 * If the result is not to be ordered, null may be returned.
	 * @return
	 */
	List<ListingOrder> getOrder();
	
	/**
	 * Describes the sets of filtering criteria to be applied for the query.
	 * Criteria object must have been obtained from the listing-specific
	 * restriction factory.
	 * If the query shall not be filtered, null may be returned.
	 * @return
	 */
	List<Object> getCriteria();
	
	/**
	 * Defines additional properties to be preloaded for the listing entries besides
	 * all property IDs that are referenced by sort criteria and/or filtering criteria.
	 * It is safe to return null.
	 * @return
	 */
	Collection<IProperty<?>> getPropertyToLoadList();

}
