/*
 * Adapts the listing framework's generic subquery-restriction factory to the device listing. Every
 * method passes its arguments unchanged to one shared HibernateSubqueryRestrictions, casts the
 * result to a Hibernate Criterion and returns DeviceListingCriterion.forCriterion of it. No method
 * keeps state between calls or checks its own arguments, so whatever the delegate rejects is
 * rejected here. A delegate result that is not a Criterion fails the cast with ClassCastException.
 */
package com.samsung.solution.app.devicemgt.central.dao.listing;

import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.listing.HibernateSubqueryRestrictions;

import org.hibernate.criterion.Criterion;

/**
 * Subquery restrictions for the device listing: the Hibernate subquery restrictions, wrapped as
 * device listing criteria so that they combine with the other restrictions of the listing.
 */
public class DeviceListSubqueryRestrictions implements ISubqueryRestrictionFactory {

    /**
     * One delegate, created with the instance; every method below builds its Hibernate subquery
     * criterion through it before wrapping the result.
     */
    private final HibernateSubqueryRestrictions hibernateRestrictions = new HibernateSubqueryRestrictions();

    /**
     * Matches the outer row when the subquery yields at least one row, whatever columns it
     * returns.
     */
    @Override
    public Object exists(Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.exists(criteria));
    }

    /**
     * The negation of exists: the outer row is kept only when the subquery yields no row at all.
     */
    @Override
    public Object notExists(Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.notExists(criteria));
    }

    /**
     * The property must equal every value the subquery returns; under SQL ALL semantics an empty
     * subquery result makes the test true for every row.
     */
    @Override
    public Object propertyEqAll(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyEqAll(propertyName, criteria));
    }

    /**
     * Membership test against the subquery's values; for propertyNotIn below, SQL semantics make a
     * null among those values match no row.
     */
    @Override
    public Object propertyIn(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyIn(propertyName, criteria));
    }

    @Override
    public Object propertyNotIn(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyNotIn(propertyName, criteria));
    }

    /**
     * Compares the property with a single subquery value; in SQL a subquery returning several rows
     * makes the database raise an error rather than pick one.
     */
    @Override
    public Object propertyEq(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyEq(propertyName, criteria));
    }

    @Override
    public Object propertyNe(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyNe(propertyName, criteria));
    }

    @Override
    public Object propertyGt(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyGt(propertyName, criteria));
    }

    @Override
    public Object propertyLt(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyLt(propertyName, criteria));
    }

    @Override
    public Object propertyGe(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyGe(propertyName, criteria));
    }

    @Override
    public Object propertyLe(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyLe(propertyName, criteria));
    }

    /**
     * The All variants compare against every subquery value: propertyGtAll with values 3 and 7
     * keeps a row only when the property exceeds 7, the maximum.
     */
    @Override
    public Object propertyGtAll(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyGtAll(propertyName, criteria));
    }

    @Override
    public Object propertyLtAll(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyLtAll(propertyName, criteria));
    }

    @Override
    public Object propertyGeAll(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyGeAll(propertyName, criteria));
    }

    @Override
    public Object propertyLeAll(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyLeAll(propertyName, criteria));
    }

    /**
     * The Some variants need just one subquery value to satisfy the comparison: propertyGtSome
     * with values 3 and 7 keeps a row whose property exceeds 3, the minimum, and an empty subquery
     * result matches nothing.
     */
    @Override
    public Object propertyGtSome(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyGtSome(propertyName, criteria));
    }

    @Override
    public Object propertyLtSome(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyLtSome(propertyName, criteria));
    }

    @Override
    public Object propertyGeSome(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyGeSome(propertyName, criteria));
    }

    @Override
    public Object propertyLeSome(String propertyName, Object criteria) throws ListingException {
        return DeviceListingCriterion.forCriterion((Criterion) hibernateRestrictions.propertyLeSome(propertyName, criteria));
    }
}
