/*
 * Structured value wrapping one required map of retrieved-bytes accounting characteristic values;
 * RetrieveCountBytesRetrieved carries it.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.types.support.StructuredDataType;

public final class RetrievedBytesAccountingCharacteristics
	extends StructuredDataType {

	private static final long serialVersionUID = 8186711195284809350L;

	public final RetrievedBytesAccountingCharacteristicValues values;


	public RetrievedBytesAccountingCharacteristics(
		RetrievedBytesAccountingCharacteristicValues values_p ) {

		// The null check runs only when assertions are enabled.
		assert( values_p != null ) : "values is not optional";

		values = values_p;

	}

}
