/*
 * Combines two operands under the restriction factory's and method. Either operand may be another
 * join wrapper, which becomes a native criterion only when getCriterion supplies the listing
 * service and path prefix. Operands that are not wrappers pass through as they are, so native
 * criteria and wrappers can be mixed.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionWrapper;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

public class JoinAndRestriction implements INativeJoinCriterionWrapper {

	private final Object lhs;

	private final Object rhs;

	/**
	 * Property name of the first operand that is a join criterion wrapper.
	 */
	private final String propertyName;

	public JoinAndRestriction(Object lhs, Object rhs) {
		this.lhs = lhs;
		this.rhs = rhs;
		// The left operand is checked first, so when both operands are wrappers the left one's
		// property name wins. When neither is a wrapper, the name stays null.
		if (lhs instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper joinCriterionWrapper = (INativeJoinCriterionWrapper) lhs;
			this.propertyName = joinCriterionWrapper.getPropertyName();
		} else if (rhs instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper joinCriterionWrapper = (INativeJoinCriterionWrapper) rhs;
			this.propertyName = joinCriterionWrapper.getPropertyName();
		} else {
			this.propertyName = null;
		}
	}

	@Override
	public Object getCriterion(IListingService<?> listingService, String prefix)
			throws ListingException {

		IRestrictionFactory restrictionFactory = listingService
				.getRestrictionFactory();

		Object nativeLhs = lhs;
		Object nativeRhs = rhs;
		// Both wrapper operands are resolved with the same prefix, so every nested leaf gets the
		// same path: prefix "j" gives "j.x" on one side and "j.y" on the other.
		if (lhs instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper criterionHolder = (INativeJoinCriterionWrapper) lhs;
			nativeLhs = criterionHolder.getCriterion(listingService, prefix);
		}
		if (rhs instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper criterionHolder = (INativeJoinCriterionWrapper) rhs;
			nativeRhs = criterionHolder.getCriterion(listingService, prefix);
		}
		return restrictionFactory.and(nativeLhs, nativeRhs);
	}

	@Override
	public String getPropertyName() {
		return this.propertyName;
	}

}
