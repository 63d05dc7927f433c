/*
 * Countable retrieve item for retrieved bytes, holding one required set of byte accounting
 * characteristics in a public final field.
 */
package net.obsalio.printlanguages.retrieve;

public final class RetrieveCountBytesRetrieved extends RetrieveCountableItem {

	private static final long serialVersionUID = 5920183056583352684L;

	public final RetrievedBytesAccountingCharacteristics byteCharacteristics;


	public RetrieveCountBytesRetrieved(
		RetrievedBytesAccountingCharacteristics byteCharacteristics_p ) {

		// The null check runs only when the JVM has assertions enabled.
		assert( byteCharacteristics_p != null ) : "byteCharacteristics is not optional";

		byteCharacteristics = byteCharacteristics_p;

	}

}
