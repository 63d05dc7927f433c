/*
 * Capability entry for ordered thresholding that adds a Size2DCapability for the cell, matching
 * the Size2D cell in ImageThresholdingOrdered. The non-null requirement is enforced only by
 * assert, so it holds only when assertions are enabled.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.mfptypes.Size2DCapability;

public final class ImageThresholdingOrderedCapability extends ImageThresholdingCapabilityBase {

	private static final long serialVersionUID = 857797877814441074L;

	public final Size2DCapability cellCapabilities;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageThresholdingOrderedCapability(Size2DCapability cellCapabilities_p) {
		// === Constraints ===
		assert (cellCapabilities_p != null) : "cellCapabilities is not optional";

		// === Assignment ===
		cellCapabilities = cellCapabilities_p;
	}
}
