/*
 * Groups the hue substitution capability entries, each a
 * HueSubstitutionSpecificationCapabilityBase subclass such as RemovalSubstCapability or
 * ReplacementSubstCapability.
 */
package net.obsalio.dci.scan.scanning;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class HueSubstitutionSpecificationCapability extends StructuredDataType {

	private static final long serialVersionUID = 6365142899500611470L;

	public final XOATSet<HueSubstitutionSpecificationCapabilityBase> allowedValues;

	public HueSubstitutionSpecificationCapability(Collection<HueSubstitutionSpecificationCapabilityBase> allowedValues_p) {

		assert(allowedValues_p != null) : "allowedValues is not optional";
		// The collection is asserted non-null, then turned into a new XOATSet with bounds 0 and
		// Integer.MAX_VALUE.
		allowedValues = new XOATSet<HueSubstitutionSpecificationCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);

	}

}
