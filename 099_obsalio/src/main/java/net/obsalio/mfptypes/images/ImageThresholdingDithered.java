/*
 * Dithered thresholding choice with no fields of its own beyond what ImageThresholding provides.
 */
package net.obsalio.mfptypes.images;

public final class ImageThresholdingDithered extends ImageThresholding {

	private static final long serialVersionUID = -5562404155738850835L;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageThresholdingDithered() {
		super();
	}
}
