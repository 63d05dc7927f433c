/*
 * Joins two operands with the factory's or method. Each operand that is a join wrapper is resolved
 * into a native criterion with the same listing service and prefix, and other operands pass
 * through unchanged.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionWrapper;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;

public class JoinOrRestriction implements INativeJoinCriterionWrapper {

	private final Object lhs;

	private final Object rhs;

	/**
	 * Property name of the left operand, if it is a join criterion wrapper.
	 */
	private final String propertyName;

	public JoinOrRestriction(Object lhs, Object rhs) {
		this.lhs = lhs;
		this.rhs = rhs;
		// Only the left operand is consulted for the property name, so a native left operand
		// leaves the name null even when the right one is a wrapper.
		if (lhs instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper joinCriterionHolder = (INativeJoinCriterionWrapper) lhs;
			this.propertyName = joinCriterionHolder.getPropertyName();
		} else {
			this.propertyName = null;
		}
	}

	@Override
	public Object getCriterion(IListingService<?> listingService, String prefix)
			throws ListingException {
		Object nativeLhs = lhs;
		Object nativeRhs = rhs;
		// Each side is resolved independently, so either, both or neither may be a wrapper before
		// the two results reach or.
		if (lhs instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper criterionHolder = (INativeJoinCriterionWrapper) lhs;
			nativeLhs = criterionHolder.getCriterion(listingService, prefix);
		}
		if (rhs instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper criterionHolder = (INativeJoinCriterionWrapper) rhs;
			nativeRhs = criterionHolder.getCriterion(listingService, prefix);
		}
		return listingService.getRestrictionFactory().or(nativeLhs, nativeRhs);
	}

	@Override
	public String getPropertyName() {
		return this.propertyName;
	}

}
