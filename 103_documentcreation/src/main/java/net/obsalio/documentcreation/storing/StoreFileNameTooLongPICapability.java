package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.URICapability;

/**
 * Specifies that the feature StoreFileNameTooLongPI is supported
 */
public final class StoreFileNameTooLongPICapability extends StoreProcessingInfoCapabilityBase
{
	/**
	 * Specifies the attribute capabilities of item file
	 */
	public final URICapability fileCapabilities;

	/**
	 * Constructs and initializes a StoreFileNameTooLongPICapability object.
	 * @param processingSeverityCapabilities_p The capabilities of the attribute <code>processingSeverity</code>
	 * @param timeOccurredCapabilities_p The capabilities of the attribute <code>timeOccurred</code>
	 * @param fileCapabilities_p The capabilities of the attribute <code>file</code>
	 */
	public StoreFileNameTooLongPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p, URICapability fileCapabilities_p)
	{
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
		// Required capability; without enabled assertions a null passes through unchecked.
		assert fileCapabilities_p != null : "fileCapabilities is not optional";
		this.fileCapabilities = fileCapabilities_p;
	}

	/**
	 * Fixed serial identifier; changing it breaks reading previously serialized capabilities.
	 */
	private static final long serialVersionUID = 5642011614327057160L;
}
