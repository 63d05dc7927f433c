/*
 * Field-less ImageThresholdingCapabilityBase subtype; its class alone distinguishes it from the
 * none and ordered entries in an ImageThresholdingCapability set.
 */
package net.obsalio.mfptypes.images;

public final class ImageThresholdingDitheredCapability extends ImageThresholdingCapabilityBase {

	private static final long serialVersionUID = -980845301034503500L;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageThresholdingDitheredCapability() {
		super();
	}
}
