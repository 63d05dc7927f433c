/*
 * Capability for retrieved-bytes accounting characteristics, expressed as the set of allowed
 * characteristic value tags; RetrieveCountBytesRetrievedCapability carries it.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.types.support.StructuredDataType;

public final class RetrievedBytesAccountingCharacteristicsCapability
	extends StructuredDataType {

	private static final long serialVersionUID = 5470469520262569866L;

	public final RetrievedBytesAccountingCharacteristicValuesTags allowedValues;


	public RetrievedBytesAccountingCharacteristicsCapability(
		RetrievedBytesAccountingCharacteristicValuesTags allowedValues_p ) {

		// Null is rejected only when assertions are enabled.
		assert( allowedValues_p != null ) : "allowedValues is not optional";

		allowedValues = allowedValues_p;

	}

}
