/*
 * Wraps the set of characteristics that have supported values for an image on media in one
 * required, final field.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

/**
 *  Supported characteristics of image/media.
 */
public final class ImageOnMediaAccountingCharacteristicsCapability extends StructuredDataType {

	private static final long serialVersionUID = 6017636405345072681L;

	public final ImageOnMediaAccountingCharacteristicValuesTags allowedValues;


	public ImageOnMediaAccountingCharacteristicsCapability( final ImageOnMediaAccountingCharacteristicValuesTags allowedValues_p ) {
		super();
		// Enforced only with assertions enabled; without them a null reaches the field unchecked.
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = allowedValues_p;		
	}
}
