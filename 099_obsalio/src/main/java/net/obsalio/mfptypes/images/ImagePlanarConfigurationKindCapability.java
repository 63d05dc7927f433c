/*
 * Holds the planar configuration kinds a device allows, chunky and/or planar, as an XOASet built
 * from a caller's collection.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 *  Capability of one kind of planar configuration.
 */
public final class ImagePlanarConfigurationKindCapability extends StructuredDataType {

	private static final long serialVersionUID = 6426435325242552105L;

	public final XOASet<ImagePlanarConfigurationKind> allowedValues;


	public ImagePlanarConfigurationKindCapability( final Collection<ImagePlanarConfigurationKind> allowedValues_p ) {
		super();
		assert allowedValues_p != null : "allowedValues is not optional";
		// Builds the set with bounds 0 and Integer.MAX_VALUE; the null check holds only under
		// enabled assertions.
		this.allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);		
	}
}
