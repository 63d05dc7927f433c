/*
 * Turns a detached Hibernate subquery into a Criterion for the outer query: EXISTS and NOT EXISTS,
 * IN and NOT IN, scalar comparisons, and comparisons against ALL or SOME of the subquery's rows.
 * Every method takes the subquery as a plain Object and accepts it only when it is a
 * DetachedCriteria. Otherwise it throws ListingException with code InvalidCriterion and a null
 * message, so a foreign criteria object fails here rather than deep inside Hibernate. The class
 * keeps no state. The Object return type hides the Criterion, so the caller must add the result to
 * a Hibernate query itself.
 */
package net.obsalio.solutionplatform.listing;

import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingException;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Subqueries;

/**
 * hibernate subquery restrictions implementation
 */
public class HibernateSubqueryRestrictions implements ISubqueryRestrictionFactory {

    /**
     * Wraps the subquery in EXISTS, so an outer row matches when the subquery returns at least one
     * row. To make the test depend on each outer row, the subquery has to refer to an alias of the
     * outer query; otherwise it matches either every row or none.
     */
    @Override
    public Object exists(Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Subqueries.exists(criteria);
        } else {
            // Null and any object that is not a DetachedCriteria both end here. The exception
            // carries only the InvalidCriterion code, so callers cannot tell the two cases apart.
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * Negated form of exists: an outer row matches only when the subquery returns no row for it.
     */
    @Override
    public Object notExists(Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Subqueries.notExists(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * Builds "property = ALL (subquery)". Property.forName resolves the name against the outer
     * query's root entity or an alias it defines. Example: subquery values {5, 5} match a row
     * whose property is 5, while values {5, 7} match no row. Under SQL rules an empty subquery
     * makes ALL true for every row.
     */
    @Override
    public Object propertyEqAll(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).eqAll(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * Builds "property IN (subquery)". The subquery should project a single column comparable with
     * the property.
     */
    @Override
    public Object propertyIn(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).in(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * Builds "property NOT IN (subquery)". Under SQL rules a NULL among the subquery values makes
     * the test unknown for every row, so no row matches.
     */
    @Override
    public Object propertyNotIn(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).notIn(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * Scalar comparison "property = (subquery)". The subquery must yield at most one row, or the
     * database rejects the statement when it runs. The same holds for propertyNe, propertyGt,
     * propertyLt, propertyGe and propertyLe below.
     */
    @Override
    public Object propertyEq(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).eq(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    @Override
    public Object propertyNe(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).ne(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * Example: a subquery returning 10 makes a row with property 11 match and a row with 10 fail,
     * whereas propertyGe would accept both.
     */
    @Override
    public Object propertyGt(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).gt(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    @Override
    public Object propertyLt(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).lt(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    @Override
    public Object propertyGe(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).ge(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    @Override
    public Object propertyLe(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).le(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * A row matches when the property exceeds every subquery value. Example: with values {3, 5},
     * property 6 matches and 5 does not.
     */
    @Override
    public Object propertyGtAll(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).gtAll(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * Mirror of propertyGtAll: the property must lie below every value. With {3, 5}, 2 matches and
     * 3 does not.
     */
    @Override
    public Object propertyLtAll(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).ltAll(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * Inclusive form: with {3, 5}, 5 matches and 4 does not.
     */
    @Override
    public Object propertyGeAll(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).geAll(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * Inclusive form: with {3, 5}, 3 matches and 4 does not.
     */
    @Override
    public Object propertyLeAll(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).leAll(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * SOME needs only one subquery value to satisfy the comparison. Example: with values {3, 5},
     * property 4 matches because 4 > 3, and property 3 does not. An empty subquery makes SOME
     * false for every row.
     */
    @Override
    public Object propertyGtSome(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).gtSome(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * With {3, 5}, 4 matches because 4 < 5, and 5 does not.
     */
    @Override
    public Object propertyLtSome(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).ltSome(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * With {3, 5}, 3 matches because 3 >= 3, and 2 does not.
     */
    @Override
    public Object propertyGeSome(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).geSome(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * With {3, 5}, 5 matches because 5 <= 5, and 6 does not.
     */
    @Override
    public Object propertyLeSome(String propertyName, Object criteriaProvider) throws ListingException {
        if(criteriaProvider != null && criteriaProvider instanceof DetachedCriteria) {
            DetachedCriteria criteria = (DetachedCriteria)criteriaProvider;
            return Property.forName(propertyName).leSome(criteria);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }
}
