package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * Specifies that the feature StoreIOErrorPI is supported
 */
public final class StoreIOErrorPICapability extends StoreProcessingInfoCapabilityBase
{
	/**
	 * Constructs and initializes a StoreIOErrorPICapability object.
	 * @param processingSeverityCapabilities_p The capabilities of the attribute <code>processingSeverity</code>
	 * @param timeOccurredCapabilities_p The capabilities of the attribute <code>timeOccurred</code>
	 */
	public StoreIOErrorPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p)
	{
		// Only the base capabilities apply, matching the attribute-free StoreIOErrorPI.
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
	}

	/**
	 * Fixed serial identifier for compatibility of serialized capabilities.
	 */
	private static final long serialVersionUID = -5126759905070700347L;
}
