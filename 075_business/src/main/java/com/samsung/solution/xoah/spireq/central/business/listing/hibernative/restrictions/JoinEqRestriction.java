/*
 * Stores a property name and a value, and builds the factory's eq criterion only when getCriterion
 * supplies an optional join prefix to qualify the name.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionWrapper;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;

public class JoinEqRestriction implements INativeJoinCriterionWrapper {

	private final String propertyName;
	private final Object value;

	public JoinEqRestriction(String propertyName, Object value) {
		this.propertyName = propertyName;
		this.value = value;
	}

	@Override
	public Object getCriterion(IListingService<?> listingService, String prefix)
			throws ListingException {
		// With prefix "u" and name "id" the path is "u.id"; with a null prefix it stays "id". The
		// value is handed over as stored.
		return listingService.getRestrictionFactory().eq(
				prefix == null ? propertyName : prefix + "." + propertyName, value);
	}

	@Override
	public String getPropertyName() {
		return this.propertyName;
	}

}
