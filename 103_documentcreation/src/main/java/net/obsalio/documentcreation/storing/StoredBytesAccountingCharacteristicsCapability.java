/*
 * Capability record holding the tag set of stored-bytes characteristics that may be counted, fixed
 * at construction.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.types.support.StructuredDataType;

/**
 * The characteristics of stored bytes that can be counted.
 */
public final class StoredBytesAccountingCharacteristicsCapability extends StructuredDataType {
	private static final long serialVersionUID = 1L;

	public final StoredBytesAccountingCharacteristicValuesTags allowedValues;

	public StoredBytesAccountingCharacteristicsCapability(final StoredBytesAccountingCharacteristicValuesTags allowedValues_p) {
		super();
		// Checked only when assertions are enabled (-ea); without them, a null tag set is accepted
		// and stored.
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = allowedValues_p;
	}
}
