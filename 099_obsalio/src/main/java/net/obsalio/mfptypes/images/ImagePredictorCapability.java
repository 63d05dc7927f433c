/*
 * Holds the allowed differencing predictor options as an XOASet built from a caller's collection.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 *  Capability of differencing predictor option
 */
public final class ImagePredictorCapability extends StructuredDataType {

	private static final long serialVersionUID = -955172237216405166L;

	public final XOASet<ImagePredictor> allowedValues;


	public ImagePredictorCapability( final Collection<ImagePredictor> allowedValues_p ) {
		super();
		assert allowedValues_p != null : "allowedValues is not optional";
		// Builds the set with bounds 0 and Integer.MAX_VALUE; with assertions off, a null
		// collection is not caught here.
		this.allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);		
	}
}
