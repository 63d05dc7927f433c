package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * Specifies that the feature StoreNetworkErrorPI is supported
 */
public final class StoreNetworkErrorPICapability extends StoreProcessingInfoCapabilityBase
{
	/**
	 * Constructs and initializes a StoreNetworkErrorPICapability object.
	 * @param processingSeverityCapabilities_p The capabilities of the attribute <code>processingSeverity</code>
	 * @param timeOccurredCapabilities_p The capabilities of the attribute <code>timeOccurred</code>
	 */
	public StoreNetworkErrorPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p)
	{
		// Only the base capabilities apply, matching the attribute-free StoreNetworkErrorPI.
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
	}

	/**
	 * Fixed serial identifier for compatibility of serialized capabilities.
	 */
	private static final long serialVersionUID = 2306280198401667937L;
}
