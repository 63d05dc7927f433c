package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

/**
 *  Base class of the different kinds of planar configurations.
 */
public abstract class ImagePlanarConfiguration extends StructuredDataType {

	private static final long serialVersionUID = 651032915045448726L;

	/**
	 * Empty package-private constructor.
	 */
	ImagePlanarConfiguration() {
	}
}
