/*
 * Pairs two ItemNonNegativeNumberCapability objects, one for pixel width and one for pixel height.
 * Both are required and final.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 *  Capability of the number of pixel(s) in width and height of the image.
 */
public final class ImagePixelCt2DCapability extends StructuredDataType {

	private static final long serialVersionUID = -2752467906444443448L;

	public final ItemNonNegativeNumberCapability wCapabilities;

	public final ItemNonNegativeNumberCapability hCapabilities;


	public ImagePixelCt2DCapability( final ItemNonNegativeNumberCapability wCapabilities_p,
			final ItemNonNegativeNumberCapability hCapabilities_p ) {
		super();
		// Each assert runs only with assertions enabled; without them either capability may be
		// stored as null.
		assert wCapabilities_p != null : "wCapabilities is not optional";
		this.wCapabilities = wCapabilities_p;		
		// Checked after the width is assigned, so an assertion failure here leaves the half-built
		// object unused.
		assert hCapabilities_p != null : "hCapabilities is not optional";
		this.hCapabilities = hCapabilities_p;		
	}
}
