package net.obsalio.listing;

/**
 * This interface is implemented by a restriction factory that can be used
 * to express restriction criteria for subqueries relative to the outer query.
 *
 */
public interface ISubqueryRestrictionFactory {
	
	/**
	 * True if the exists criteria given by the argument is fulfilled, i.e.
	 * there are results to the subquery.
	 * @return
	 */
	Object exists(Object subCriteria) throws ListingException;
	
	/**
	 * True if the not exists criteria given by the argument is fulfilled, i.e.
	 * there are no results to the subquery.
	 * @return
	 */
	Object notExists(Object subCriteria) throws ListingException;
	
	/**
	 * True if the subquery inner property value equals all references in the
	 * outer query for the property given by argument. This is true only if
	 * the subquery may either not deliver any result or deliver results that
	 * match each other.
	 * @param outerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyEqAll(String outerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the set of property values of the given property matches the value
	 * set of the outer property.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyIn(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the set of property values of the given property does not match
	 * the value set of the outer property.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyNotIn(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the subquery inner property value of the given property equals the
	 * outer property value.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyEq(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the subquery inner property value of the given property does not equal the
	 * outer property value.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyNe(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the subquery inner property value of the given property is greater than the
	 * outer property value.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyGt(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the subquery inner property value of the given property is lower than the
	 * outer property value.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyLt(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the subquery inner property value of the given property is greater than
	 * or equals the outer property value.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyGe(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the subquery inner property value of the given property is lower than or
	 * equals the outer property value.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyLe(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the inner property value is greater than the values for all property
	 * instances of the outer property.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyGtAll(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the inner property value of the given property is lower than the values for
	 * all property instances of the outer property.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyLtAll(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the inner property value of the given property is greater than or equal the
	 * values for all property instances of the outer property.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyGeAll(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the inner property value of the given property is lower than or equal the
	 * values for all property instances of the outer property.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyLeAll(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the inner property value of the given property is greater than at least one
	 * of all values of property instances of the outer property.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyGtSome(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the inner property value of the given property is less than at least one of
	 * all values of property instances of the outer property.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyLtSome(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the inner property value of the given property is greater than or equal to at
	 * least one of all values of property instances of the outer property.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyGeSome(String innerPropertyId, Object subCriteria) throws ListingException;
	
	/**
	 * True if the inner property value of the given property is less than or equal to at
	 * least one of all values of property instances of the outer property.
	 * @param innerPropertyId
	 * @param subCriteria
	 * @return
	 */
	Object propertyLeSome(String innerPropertyId, Object subCriteria) throws ListingException;
	
}
