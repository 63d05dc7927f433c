package net.obsalio.solutionplatform.listing;

import java.util.List;

import net.obsalio.listing.IQueryFilter;

/**
 *Contract to implement join in a listing service.
 */
public interface IJoinListingServiceSupport{

	/**
	 * Join kinds a listing service can report for its joins.
	 */
	public enum JoinType{
		/**
		 * The integer codes 0 and 1 are exposed through toInt. Keep them stable if new constants
		 * are added.
		 */
		INNER_JOIN(0),LEFT_OUTER_JOIN(1);

	    private final int value;

	    private JoinType(int value) {
	        this.value = value;
	    }

	    public int toInt() {
	        return value;
	    }
	}

	/**
	 * Gets the entity name.
	 *
	 * @return the entity name
	 */
	public abstract String getEntityName();

    /**
     * Gets the projected listing.
     *
     * @param queryFilter the query filter
     * @param propertyIdList the property id list
     * @return the projected listing
     */
    public abstract List<Object> getProjectedListing(IQueryFilter queryFilter, List<String> propertyIdList);

    /**
     * Gets the join type.
     *
     * @return the join type
     */
    public abstract JoinType getJoinType();

    /**
     * Checks if is native join enabled.
     *
     * @return true, if is native join enabled
     */
    public abstract boolean isNativeJoinEnabled();

}
