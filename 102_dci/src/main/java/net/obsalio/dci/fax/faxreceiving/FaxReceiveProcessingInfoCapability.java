/*
 * Holds the allowed processing-info capability entries for fax receiving in an XOATSet, built from
 * a required collection of FaxReceiveProcessingInfoCapabilityBase subclasses with the int
 * arguments 0 and Integer.MAX_VALUE.
 */
package net.obsalio.dci.fax.faxreceiving;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxReceiveProcessingInfoCapability extends StructuredDataType {
	private static final long serialVersionUID = 8261446346743754336L;
	public final XOATSet<FaxReceiveProcessingInfoCapabilityBase> allowedValues;
	public FaxReceiveProcessingInfoCapability(Collection<FaxReceiveProcessingInfoCapabilityBase> allowedValues_p) {
		super();
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = new XOATSet<FaxReceiveProcessingInfoCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
