/*
 * Abstract base for thresholding choices; its package-private constructor limits subclasses to
 * this package.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

public abstract class ImageThresholding extends StructuredDataType {

	private static final long serialVersionUID = 588713484256547723L;


	ImageThresholding() {
		// No further functionality
	}
}
