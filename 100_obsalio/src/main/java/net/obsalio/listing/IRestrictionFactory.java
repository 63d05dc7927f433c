package net.obsalio.listing;

import java.util.Collection;

/**
 * Factory interface for restriction objects that are used in query filters.
 * They must match the filter implementation of the respective TL/domain.
 *
 */
public interface IRestrictionFactory {
	
	/**
	 * Logical AND restriction.
	 * @param arg1
	 * @param arg2
	 * @return
	 */
	Object and(Object arg1, Object arg2) throws ListingException;
	
	/**
	 * Logical OR restriction.
	 * @param arg1
	 * @param arg2
	 * @return
	 */
	Object or(Object arg1, Object arg2) throws ListingException;
	
	/**
	 * Logical restriction if the propertyId value lies within the value range given
	 * by to arguments (inclusive).
	 * @param propertyId
	 * @param arg1
	 * @param arg2
	 * @return
	 */
	Object between(String propertyId, Object arg1, Object arg2) throws ListingException;
	
	/**
	 * Logical restriction if the propertyId of a resource equals the given value.
	 * @param propertyId
	 * @param arg
	 * @return
	 */
	Object eq(String propertyId, Object arg) throws ListingException;
	
	/**
	 * Logical restriction if the propertyId of a resource does not equal the given value.
	 * @param propertyId
	 * @param arg
	 * @return
	 */
	Object ne(String propertyId, Object arg) throws ListingException;
	
	/**
	 * Logical NOT on the given restriction.
	 * @param arg
	 * @return
	 */
	Object not(Object arg) throws ListingException;
	
	/**
	 * Logical condition if the propertyId of a resource is greater than the given value.
	 * It is only required that there exists an ordering for this property, no matter what
	 * data type it has.
	 * @param propertyId
	 * @param arg
	 * @return
	 */
	Object gt(String propertyId, Object arg) throws ListingException;
	
	/**
	 * Logical condition if the propertyId of a resource is less than the given value.
	 * It is only required that there exists an ordering for this property, no matter what
	 * data type it has.
	 * @param propertyId
	 * @param arg
	 * @return
	 */
	Object lt(String propertyId, Object arg) throws ListingException;
	
	/**
	 * Ilike expression for comparing a string resource property with
	 * a given string pattern.
	 * @param propertyId
	 * @param filter
	 * @return
	 */
	Object ilike(String propertyId, Object filter) throws ListingException;
	
	/**
	 * Like expression for comparing a string resource property with
	 * a given string pattern.
	 * @param propertyId
	 * @param filter
	 * @return
	 */
	Object like(String propertyId, Object filter) throws ListingException;
	
	/**
	 * Restriction expression to restrict a resource property to a
	 * set of given values.
	 * @param propertyId
	 * @param arg Collection of values for which an expression shall be set up.
	 * Type of values contained in the list must match the data type of the
	 * filtered property as given by the domain class that implements the
	 * casted resource type.
	 * @return
	 */
	Object in(String propertyId, Collection<?> arg) throws ListingException;
	

	/**
	 * @return an empty conjunction that restrictions are added to. A factory whose restrictions
	 *         cannot be combined this way refuses.
	 */
	default IConjunction conjunction() {
		throw new UnsupportedOperationException(getClass().getName() + " makes no conjunctions");
	}

	/**
	 * @return an empty disjunction that restrictions are added to. A factory whose restrictions
	 *         cannot be combined this way refuses.
	 */
	default IDisjunction disjunction() {
		throw new UnsupportedOperationException(getClass().getName() + " makes no disjunctions");
	}
}
