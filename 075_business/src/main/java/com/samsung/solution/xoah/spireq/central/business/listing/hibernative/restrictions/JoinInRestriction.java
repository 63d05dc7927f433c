/*
 * Holds a property name and a collection of values, and builds the factory's in criterion on
 * demand, qualifying the name with the join prefix supplied to getCriterion.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionWrapper;

import java.util.Collection;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;

public class JoinInRestriction implements INativeJoinCriterionWrapper {

	private final String propertyName;
	private final Collection<?> values;

	public JoinInRestriction(String propertyName, Collection<?> values) {
		this.propertyName = propertyName;
		this.values = values;
	}

	@Override
	public Object getCriterion(IListingService<?> listingService, String prefix)
			throws ListingException {
		// The collection reference is passed as stored, not copied here. The path is "t.code" for
		// prefix "t" and name "code", or just "code" when the prefix is null.
		return listingService.getRestrictionFactory().in(
				prefix == null ? propertyName : prefix + "." + propertyName, values);
	}

	@Override
	public String getPropertyName() {
		return this.propertyName;
	}

}
