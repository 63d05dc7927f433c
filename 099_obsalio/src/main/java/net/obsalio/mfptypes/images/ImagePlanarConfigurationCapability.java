/*
 * Wraps the capability for the kind of planar configuration, chunky or planar, in one required
 * field.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

/**
 *  Capability of one type of planar configuration.
 */
public final class ImagePlanarConfigurationCapability extends StructuredDataType {

	private static final long serialVersionUID = -3713350335220545434L;

	public final ImagePlanarConfigurationKindCapability kind;


	public ImagePlanarConfigurationCapability( final ImagePlanarConfigurationKindCapability kind_p ) {
		super();
		// Effective only under enabled assertions.
		assert kind_p != null : "kind is not optional";
		this.kind = kind_p;		
	}
}
