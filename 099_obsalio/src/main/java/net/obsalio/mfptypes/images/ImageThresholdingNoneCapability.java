/*
 * Field-less ImageThresholdingCapabilityBase subtype; its class alone distinguishes it from the
 * dithered and ordered capability entries.
 */
package net.obsalio.mfptypes.images;

public final class ImageThresholdingNoneCapability extends ImageThresholdingCapabilityBase {

	private static final long serialVersionUID = 3572711664344417550L;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageThresholdingNoneCapability() {
		super();
	}
}
