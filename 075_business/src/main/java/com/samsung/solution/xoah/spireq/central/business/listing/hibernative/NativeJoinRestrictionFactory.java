/*
 * Creates restriction objects for the join listing service by wrapping each call's arguments,
 * unchanged and unvalidated, in the matching Join restriction class. No state is kept, so one
 * instance can serve every caller. The and, or and not methods take objects produced by other
 * calls, which lets restrictions be nested into trees.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinAndRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinBetweenRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinEqRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinGtRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinIlikeRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinInRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinLikeRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinLtRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinNeRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinNotRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinOrRestriction;

import java.util.Collection;

import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

public class NativeJoinRestrictionFactory implements IRestrictionFactory {

    public NativeJoinRestrictionFactory() {
    }

    /**
     * Both operands are stored as given; nothing checks that they came from this factory.
     */
    @Override
    public Object and(Object lhs, Object rhs) throws ListingException {
        return new JoinAndRestriction(lhs, rhs);
    }

    @Override
    public Object or(Object lhs, Object rhs) throws ListingException {
        return new JoinOrRestriction(lhs, rhs);
    }

    /**
     * The bounds are passed in lo, hi order with no check that lo is not above hi.
     */
    @Override
    public Object between(String propertyName, Object lo, Object hi) throws ListingException {
        return new JoinBetweenRestriction(propertyName, lo, hi);
    }

    /**
     * Null values are passed through unchanged.
     */
    @Override
    public Object eq(String propertyName, Object value) throws ListingException {
        return new JoinEqRestriction(propertyName, value);
    }

    @Override
    public Object ne(String propertyName, Object value) throws ListingException {
        return new JoinNeRestriction(propertyName, value);
    }

    /**
     * Negates any expression object, including another composite.
     */
    @Override
    public Object not(Object expression) throws ListingException {
        return new JoinNotRestriction(expression);
    }

    @Override
    public Object gt(String propertyName, Object value) throws ListingException {
        return new JoinGtRestriction(propertyName, value);
    }

    @Override
    public Object lt(String propertyName, Object value) throws ListingException {
        return new JoinLtRestriction(propertyName, value);
    }

    /**
     * The value is passed unchanged; no wildcard is added here.
     */
    @Override
    public Object ilike(String propertyName, Object value) throws ListingException {
        return new JoinIlikeRestriction(propertyName, value);
    }

    @Override
    public Object like(String propertyName, Object value) throws ListingException {
        return new JoinLikeRestriction(propertyName, value);
    }

    /**
     * The collection reference is handed over as is; an empty collection is not rejected here.
     */
    @Override
    public Object in(String propertyName, Collection<?> values) throws ListingException {
        return new JoinInRestriction(propertyName, values);
    }


}
