/*
 * Wraps one ImageAccountingCharacteristicValues map as a structured data value. The field is
 * public and final, so the map reference cannot change after construction.
 */
package net.obsalio.mfptypes.images;

/**
 * ImageAccountingCharacteristics.
 */
public final class ImageAccountingCharacteristics extends net.obsalio.types.support.StructuredDataType {

	private static final long serialVersionUID = 6703644550039253975L;

	public final ImageAccountingCharacteristicValues values;

	/**
	 * Create ImageAccountingCharacteristics.
	 * 
	 * @param values_p (not optional)
	 */
	public ImageAccountingCharacteristics(
			final ImageAccountingCharacteristicValues values_p) {
		// The check runs only when assertions are enabled; without them, a null argument is stored
		// in values.
		assert values_p != null : "values is not optional";
		this.values = values_p;
	}
}
