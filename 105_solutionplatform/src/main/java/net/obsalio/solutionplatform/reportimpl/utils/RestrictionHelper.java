/*
 * Combines a list of restriction criteria into one OR expression through IRestrictionFactory. An
 * empty list gives null and a single item is returned as is. An even count is split into halves;
 * an odd count ORs the rest with the last item. So [a, b, c] becomes or(or(a, b), c), and [a, b,
 * c, d] becomes or(or(a, b), or(c, d)).
 */
package net.obsalio.solutionplatform.reportimpl.utils;

import java.util.List;

import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

public class RestrictionHelper {

	public static Object or(IRestrictionFactory restrictionFactory, List<Object> criterias) throws ListingException {
		Object result = null;
		if (criterias.size() > 0) {
			if (criterias.size() % 2 == 0) {
				result = restrictionFactory.or(
						or(restrictionFactory, criterias.subList(0, criterias.size() / 2)), 
						or(restrictionFactory, criterias.subList(criterias.size() / 2, criterias.size())));
			} else {
				if (criterias.size() == 1) {
					result = criterias.get(0);
				} else {
					result = restrictionFactory.or(
							or(restrictionFactory, criterias.subList(0, criterias.size() - 1)), 
							criterias.get(criterias.size() - 1));
				}
			}
		}
		return result;
	}
}
