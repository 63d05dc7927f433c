/*
 * Holds a property name with a lower and an upper bound, and builds the factory's between
 * criterion for that property only when getCriterion is called. The same object can therefore be
 * placed under different join paths.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionWrapper;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;

public class JoinBetweenRestriction implements INativeJoinCriterionWrapper {

	private final String propertyName;
	private final Object lo;
	private final Object hi;

	public JoinBetweenRestriction(String propertyName, Object lo, Object hi) {
		this.propertyName = propertyName;
		this.lo = lo;
		this.hi = hi;
	}

	@Override
	public Object getCriterion(IListingService<?> listingService, String prefix)
			throws ListingException {
		// A null prefix keeps the bare name; otherwise prefix "c" and name "date" give "c.date",
		// and both bounds are passed unchanged.
		return listingService.getRestrictionFactory().between(
				prefix == null ? propertyName : prefix + "." + propertyName, lo, hi);
	}

	@Override
	public String getPropertyName() {
		return this.propertyName;
	}
}
