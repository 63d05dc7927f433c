/*
 * Holds the orientations a device allows as an XOASet built from a caller's collection.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 *  Capability for the possible image orientations
 */
public final class ImageOrientationValueCapability extends StructuredDataType {

	private static final long serialVersionUID = -3754393856149010957L;
	

	public final XOASet<ImageOrientationValue> allowedValues;


	public ImageOrientationValueCapability( final Collection<ImageOrientationValue> allowedValues_p ) {
		super();
		assert allowedValues_p != null : "allowedValues is not optional";
		// Hands the collection to XOASet with 0 and Integer.MAX_VALUE as the two int arguments;
		// the null assert above runs only with assertions enabled.
		this.allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);		
	}
}
