package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.URICapability;

/**
 * Specifies that the feature StoreInvalidDestinationPI is supported
 */
public final class StoreInvalidDestinationPICapability extends StoreProcessingInfoCapabilityBase
{
	/**
	 * Constructs and initializes a StoreInvalidDestinationPICapability object.
	 * @param processingSeverityCapabilities_p The capabilities of the attribute <code>processingSeverity</code>
	 * @param timeOccurredCapabilities_p The capabilities of the attribute <code>timeOccurred</code>
	 * @param destinationCapabilities_p The capabilities of the attribute <code>destination</code>
	 */
	public StoreInvalidDestinationPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p, URICapability destinationCapabilities_p)
	{
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
		// Required capability for the destination; a null passes when assertions are disabled.
		assert destinationCapabilities_p != null : "destinationCapabilities is not optional";
		this.destinationCapabilities = destinationCapabilities_p;
	}

	/**
	 * Specifies the attribute capabilities of item destination
	 */
	public final URICapability destinationCapabilities;

	/**
	 * Fixed serial identifier; altering it breaks deserialization of stored objects.
	 */
	private static final long serialVersionUID = 1940436446255224L;
}
