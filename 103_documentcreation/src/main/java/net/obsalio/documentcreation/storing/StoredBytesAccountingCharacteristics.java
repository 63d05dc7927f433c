/*
 * Structured value holding the counted stored-bytes characteristic values in a public field that
 * is set once.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.types.support.StructuredDataType;

/**
 * Characteristics of the stored bytes that are counted.
 */
public final class StoredBytesAccountingCharacteristics extends StructuredDataType {
	private static final long serialVersionUID = 1L;

	public final StoredBytesAccountingCharacteristicValues values;

	public StoredBytesAccountingCharacteristics(final StoredBytesAccountingCharacteristicValues values_p) {
		super();
		// The null check runs only when assertions are enabled; otherwise a null argument is
		// stored.
		assert values_p != null : "values is not optional";
		this.values = values_p;
	}
}
