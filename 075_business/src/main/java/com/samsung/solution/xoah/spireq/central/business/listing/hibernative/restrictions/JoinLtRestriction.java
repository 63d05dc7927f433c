/*
 * Keeps a property name and a comparison value, and creates the factory's lt criterion only at
 * getCriterion time, with the name qualified by the caller's join prefix if one is given.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionWrapper;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;

public class JoinLtRestriction implements INativeJoinCriterionWrapper {

	private final String propertyName;
	private final Object value;

	public JoinLtRestriction(String propertyName, Object value) {
		this.propertyName = propertyName;
		this.value = value;
	}

	@Override
	public Object getCriterion(IListingService<?> listingService, String prefix)
			throws ListingException {
		// For prefix "s" and name "age" the path becomes "s.age"; a null prefix leaves "age" as it
		// is.
		return listingService.getRestrictionFactory().lt(
				prefix == null ? propertyName : prefix + "." + propertyName, value);
	}

	@Override
	public String getPropertyName() {
		return this.propertyName;
	}

}
