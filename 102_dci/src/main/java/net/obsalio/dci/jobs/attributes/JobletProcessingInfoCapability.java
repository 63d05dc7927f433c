/*
 * Lists the processing-info capability variants allowed, in an XOATSet of zero to
 * Integer.MAX_VALUE entries; any JobletProcessingInfoCapabilityBase subtype may appear. Null input
 * is caught only by assertion.
 */
package net.obsalio.dci.jobs.attributes;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class JobletProcessingInfoCapability extends StructuredDataType {

	private static final long serialVersionUID = 84432738062605132L;

	public final XOATSet<JobletProcessingInfoCapabilityBase> allowedValues;

	public JobletProcessingInfoCapability(Collection<JobletProcessingInfoCapabilityBase> allowedValues_p) {
		super();
		assert (allowedValues_p != null) : "allowedValues is not optional";
		this.allowedValues = new XOATSet<JobletProcessingInfoCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
