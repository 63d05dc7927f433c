/*
 * Abstract base for thresholding capabilities; the package-private constructor keeps subclasses
 * within this package.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

public abstract class ImageThresholdingCapabilityBase extends StructuredDataType {

	private static final long serialVersionUID = -57878737950793814L;


	ImageThresholdingCapabilityBase() {
		// No further functionality
	}
}
