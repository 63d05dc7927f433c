/*
 * Capability record holding the tag set of stored-image characteristics that may be counted; it
 * reuses the general image tag set type from the images package.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristicValuesTags;
import net.obsalio.types.support.StructuredDataType;

/**
 * The characteristics of stored images that can be counted.
 */
public final class StoredImageAccountingCharacteristicsCapability extends StructuredDataType {
	private static final long serialVersionUID = 1L;

	public final ImageAccountingCharacteristicValuesTags allowedValues;

	public StoredImageAccountingCharacteristicsCapability(final ImageAccountingCharacteristicValuesTags allowedValues_p) {
		super();
		// Checked only when assertions are enabled; without them, a null tag set is accepted.
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = allowedValues_p;
	}
}
