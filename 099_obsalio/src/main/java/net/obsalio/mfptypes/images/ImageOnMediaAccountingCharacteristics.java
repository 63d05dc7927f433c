/*
 * Wraps the characteristic values actually used for an image on media in a single immutable
 * reference that must not be null.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

/**
 *  Properties of image/media actually used.
 */
public final class ImageOnMediaAccountingCharacteristics extends StructuredDataType {

	private static final long serialVersionUID = 8234406610722546776L;

	public final ImageOnMediaAccountingCharacteristicValues values;


	public ImageOnMediaAccountingCharacteristics( final ImageOnMediaAccountingCharacteristicValues values$ ) {
		super();
		// Checked only when the JVM runs with assertions enabled; otherwise a null is stored
		// without complaint.
		assert values$ != null : "values is not optional";
		this.values = values$;		
	}
}
