/*
 * Holds the photometric interpretations a device allows as an XOASet built from a caller's
 * collection.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 *  Capability of photometric interpretation.
 */
public final class ImagePhotometricInterpretationCapability extends StructuredDataType {

	private static final long serialVersionUID = -3113030079419231476L;

	public final XOASet<ImagePhotometricInterpretation> allowedValues;


	public ImagePhotometricInterpretationCapability( final Collection<ImagePhotometricInterpretation> allowedValues_p ) {
		super();
		assert allowedValues_p != null : "allowedValues is not optional";
		// Builds the set with bounds 0 and Integer.MAX_VALUE; a null collection passes the assert
		// only when assertions are disabled.
		this.allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);		
	}
}
