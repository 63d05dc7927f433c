package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.mfptypes.ItemNonNegativeLargeNumberCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * Specifies that the feature StoreMediumFullPI is supported
 */
public final class StoreMediumFullPICapability extends StoreProcessingInfoCapabilityBase
{
	/**
	 * Constructs and initializes a StoreMediumFullPICapability object.
	 * @param processingSeverityCapabilities_p The capabilities of the attribute <code>processingSeverity</code>
	 * @param timeOccurredCapabilities_p The capabilities of the attribute <code>timeOccurred</code>
	 * @param requiredBytesMayBeNull_p Specifies whether the attribute <code>requiredBytes</code> may be null
	 * @param requiredBytesCapabilities_p The capabilities of the attribute <code>requiredBytes</code>
	 * @param storedBytesCapabilities_p The capabilities of the attribute <code>storedBytes</code>
	 * @param removedBytesCapabilities_p The capabilities of the attribute <code>removedBytes</code>
	 */
	public StoreMediumFullPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p, boolean requiredBytesMayBeNull_p, ItemNonNegativeLargeNumberCapability requiredBytesCapabilities_p, ItemNonNegativeLargeNumberCapability storedBytesCapabilities_p, ItemNonNegativeLargeNumberCapability removedBytesCapabilities_p)
	{
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
		// This flag records whether requiredBytes may be null in the matching StoreMediumFullPI;
		// it pairs with requiredBytes being a Long there.
		this.requiredBytesMayBeNull = requiredBytesMayBeNull_p;
		// All three byte-count capabilities are required, even though requiredBytes itself may be
		// null, so that clients learn the allowed range whenever a value is present.
		assert requiredBytesCapabilities_p != null : "requiredBytesCapabilities is not optional";
		this.requiredBytesCapabilities = requiredBytesCapabilities_p;
		assert storedBytesCapabilities_p != null : "storedBytesCapabilities is not optional";
		this.storedBytesCapabilities = storedBytesCapabilities_p;
		assert removedBytesCapabilities_p != null : "removedBytesCapabilities is not optional";
		this.removedBytesCapabilities = removedBytesCapabilities_p;
	}

	/**
	 * Specifies whether the attribute requiredBytes may be null
	 */
	public final boolean requiredBytesMayBeNull;

	/**
	 * Specifies the attribute capabilities of item requiredBytes
	 */
	public final ItemNonNegativeLargeNumberCapability requiredBytesCapabilities;

	/**
	 * Specifies the attribute capabilities of item storedBytes
	 */
	public final ItemNonNegativeLargeNumberCapability storedBytesCapabilities;

	/**
	 * Specifies the attribute capabilities of item removedBytes
	 */
	public final ItemNonNegativeLargeNumberCapability removedBytesCapabilities;

	/**
	 * Fixed serial identifier for compatibility of serialized capabilities.
	 */
	private static final long serialVersionUID = 2321306705938038812L;
}
