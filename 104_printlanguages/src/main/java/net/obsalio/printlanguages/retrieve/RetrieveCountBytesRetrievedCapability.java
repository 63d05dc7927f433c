/*
 * Capability counterpart of RetrieveCountBytesRetrieved: it carries one required characteristics
 * capability, whose allowedValues tag set describes which byte accounting characteristics may be
 * used.
 */
package net.obsalio.printlanguages.retrieve;

public final class RetrieveCountBytesRetrievedCapability
	extends RetrieveCountableItemCapabilityBase {

	private static final long serialVersionUID = -7792446972356581614L;

	public final RetrievedBytesAccountingCharacteristicsCapability byteCharacteristicsCapabilities;


	public RetrieveCountBytesRetrievedCapability(
		RetrievedBytesAccountingCharacteristicsCapability
			byteCharacteristicsCapabilities_p ) {

		// This assert rejects null only when assertions are enabled at run time.
		assert( byteCharacteristicsCapabilities_p != null ) : "byteCharacteristicsCapabilities is not optional";

		byteCharacteristicsCapabilities = byteCharacteristicsCapabilities_p;

	}

}
