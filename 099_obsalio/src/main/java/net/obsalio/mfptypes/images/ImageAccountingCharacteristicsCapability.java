/*
 * Counterpart of ImageAccountingCharacteristics. Instead of a value map, it holds a tag set,
 * allowedValues, that names the ImageAccountingCharacteristic tags this capability admits.
 */
package net.obsalio.mfptypes.images;

/**
 * ImageAccountingCharacteristicsCapability.
 */
public final class ImageAccountingCharacteristicsCapability extends net.obsalio.types.support.StructuredDataType {

	private static final long serialVersionUID = -5059887730058953520L;

	public final ImageAccountingCharacteristicValuesTags allowedValues;

	/**
	 * Create ImageAccountingCharacteristicsCapability.
	 * 
	 * @param allowedValues_p (not optional)
	 */
	public ImageAccountingCharacteristicsCapability(
			final ImageAccountingCharacteristicValuesTags allowedValues_p) {
		// This null check applies only when the JVM runs with assertions enabled.
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = allowedValues_p;
	}
}
