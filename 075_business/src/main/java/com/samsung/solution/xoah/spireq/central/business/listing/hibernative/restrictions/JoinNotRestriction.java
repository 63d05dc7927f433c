/*
 * Wraps one expression for the factory's not method. If the expression is itself a join wrapper,
 * it is first resolved with the caller's listing service and prefix; otherwise it is negated as
 * given. The property name is copied from a wrapped wrapper once, at construction.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionWrapper;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;

public class JoinNotRestriction implements INativeJoinCriterionWrapper {

	private final Object expression;

	/**
	 * Property name of the expression, if it is a join criterion wrapper.
	 */
	private final String propertyName;

	public JoinNotRestriction(Object expression) {
		this.expression = expression;
		if (expression instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper joinCriterionHolder = (INativeJoinCriterionWrapper) expression;
			this.propertyName = joinCriterionHolder.getPropertyName();
		} else {
			this.propertyName = null;
		}
	}

	@Override
	public Object getCriterion(IListingService<?> listingService, String prefix)
			throws ListingException {
		// The prefix reaches only wrapper expressions; a native expression was built earlier and
		// is not re-qualified here.
		if (expression instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper joinCriterionHolder = (INativeJoinCriterionWrapper) expression;
			return listingService.getRestrictionFactory().not(
					joinCriterionHolder.getCriterion(listingService, prefix));
		} else {
			return listingService.getRestrictionFactory().not(expression);
		}
	}

	@Override
	public String getPropertyName() {
		return this.propertyName;
	}

}
