package net.obsalio.listing;

/**
 * A group of restrictions joined with AND; restrictions are added one by one.
 */
public interface IConjunction {

	/**
	 * Adds a restriction made by the {@link IRestrictionFactory} to the group.
	 * 
	 * @param criterion
	 *            the restriction to add.
	 * @return the group's own restriction object, to be used like any other restriction.
	 */
	Object add(Object criterion);
}
