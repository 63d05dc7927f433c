package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;
import net.obsalio.types.URIValue;

/**
 * The store destination is invalid
 */
public final class StoreInvalidDestinationPI extends StoreProcessingInfo
{
	/**
	 * Constructs and initializes a StoreInvalidDestinationPI object.
	 * @param processingSeverity_p The attribute <code>processingSeverity</code>
	 * @param timeOccurred_p The attribute <code>timeOccurred</code>
	 * @param destination_p The attribute <code>destination</code>
	 */
	public StoreInvalidDestinationPI(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p, URIValue destination_p)
	{
		super(processingSeverity_p, timeOccurred_p);
		// The destination is required; the check is active only with assertions enabled.
		assert destination_p != null : "destination is not optional";
		this.destination = destination_p;
	}

	/**
	 * The invalid destination
	 */
	public final URIValue destination;

	/**
	 * Keep stable so serialized instances stay readable.
	 */
	private static final long serialVersionUID = 3608597264496107537L;
}
