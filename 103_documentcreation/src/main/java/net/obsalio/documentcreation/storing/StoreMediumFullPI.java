package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * The destination medium is full
 */
public final class StoreMediumFullPI extends StoreProcessingInfo
{
	/**
	 * The amount of bytes that should be stored additionally
	 */
	public final Long requiredBytes;

	/**
	 * The amount of stored bytes until the medium is full
	 */
	public final long storedBytes;

	/**
	 * The amount of removed bytes
	 */
	public final long removedBytes;

	/**
	 * Constructs and initializes a StoreMediumFullPI object.
	 * @param processingSeverity_p The attribute <code>processingSeverity</code>
	 * @param timeOccurred_p The attribute <code>timeOccurred</code>
	 * @param requiredBytes_p The attribute <code>requiredBytes</code>
	 * @param storedBytes_p The attribute <code>storedBytes</code>
	 * @param removedBytes_p The attribute <code>removedBytes</code>
	 */
	public StoreMediumFullPI(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p, Long requiredBytes_p, long storedBytes_p, long removedBytes_p)
	{
		super(processingSeverity_p, timeOccurred_p);
		// requiredBytes is a boxed Long and may be null, unlike the two primitive counters, which
		// always hold a value.
		this.requiredBytes = requiredBytes_p;
		this.storedBytes = storedBytes_p;
		this.removedBytes = removedBytes_p;
	}

	/**
	 * Keep stable so serialized instances stay readable.
	 */
	private static final long serialVersionUID = -5946139157223579550L;
}
