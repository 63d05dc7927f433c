/*
 * Lists which common processing-info capability variants are allowed, stored in an XOATSet of zero
 * to Integer.MAX_VALUE entries.
 */
package net.obsalio.dci.jobs.attributes;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class CommonJobletProcessingInfoCapability extends StructuredDataType {

	private static final long serialVersionUID = -2326959956505273922L;

	public final XOATSet<CommonJobletProcessingInfoCapabilityBase> allowedValues;
	
	public CommonJobletProcessingInfoCapability(Collection<CommonJobletProcessingInfoCapabilityBase> allowedValues_p) {
		super();
		// A null argument is caught only when assertions are enabled; otherwise it reaches the
		// XOATSet constructor, while an empty collection is within bounds.
		assert (allowedValues_p != null) : "allowedValues is not optional";
		this.allowedValues = new XOATSet<CommonJobletProcessingInfoCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
	
}
