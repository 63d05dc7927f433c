package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * An I/O error occurred
 */
public final class StoreIOErrorPI extends StoreProcessingInfo
{
	/**
	 * Constructs and initializes a StoreIOErrorPI object.
	 * @param processingSeverity_p The attribute <code>processingSeverity</code>
	 * @param timeOccurred_p The attribute <code>timeOccurred</code>
	 */
	public StoreIOErrorPI(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p)
	{
		// This info carries no attributes beyond severity and time of occurrence.
		super(processingSeverity_p, timeOccurred_p);
	}

	/**
	 * Keep stable so serialized instances stay readable.
	 */
	private static final long serialVersionUID = -4018383138848999599L;
}
