package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.URICapability;

/**
 * Specifies that the feature StoreFileAlreadyExistsPI is supported
 */
public final class StoreFileAlreadyExistsPICapability extends StoreProcessingInfoCapabilityBase
{
	/**
	 * Specifies the attribute capabilities of item file
	 */
	public final URICapability fileCapabilities;

	/**
	 * Constructs and initializes a StoreFileAlreadyExistsPICapability object.
	 * @param processingSeverityCapabilities_p The capabilities of the attribute <code>processingSeverity</code>
	 * @param timeOccurredCapabilities_p The capabilities of the attribute <code>timeOccurred</code>
	 * @param fileCapabilities_p The capabilities of the attribute <code>file</code>
	 */
	public StoreFileAlreadyExistsPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p, URICapability fileCapabilities_p)
	{
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
		// The assert runs only when assertions are enabled; otherwise a null capability is stored
		// as is.
		assert fileCapabilities_p != null : "fileCapabilities is not optional";
		this.fileCapabilities = fileCapabilities_p;
	}

	/**
	 * Fixed so that serialized capability objects stay compatible; change it only when the
	 * serialized form changes on purpose.
	 */
	private static final long serialVersionUID = 2570317466675626050L;
}
