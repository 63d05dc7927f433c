/*
 * Ordered thresholding choice, the one ImageThresholding subtype shown here that carries data: a
 * Size2D cell, null-checked only by an assert that runs with assertions enabled.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.mfptypes.Size2D;

public final class ImageThresholdingOrdered extends ImageThresholding {

	private static final long serialVersionUID = -8269838224728674345L;

	public final Size2D cell;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageThresholdingOrdered(Size2D cell_p) {
		// === Constraints ===
		assert (cell_p != null) : "cell is not optional";

		// === Assignment ===
		cell = cell_p;
	}
}
