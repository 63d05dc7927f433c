/*
 * Thresholding choice for no thresholding; it declares no fields of its own beyond what
 * ImageThresholding provides.
 */
package net.obsalio.mfptypes.images;

public final class ImageThresholdingNone extends ImageThresholding {

	private static final long serialVersionUID = 7905377255059539996L;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageThresholdingNone() {
		super();
	}
}
