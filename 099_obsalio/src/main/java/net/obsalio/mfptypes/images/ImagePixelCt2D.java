package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

/**
 *  Number of pixel(s) in width and height of the image. Unit: pixels.
 */
public final class ImagePixelCt2D extends StructuredDataType {

	private static final long serialVersionUID = 1924618818499008925L;

	public final int w;

	public final int h;


	public ImagePixelCt2D(
			final int w_p,
			final int h_p ) {
		super();
		// Widths and heights are stored unchecked; negative counts are not rejected here.
		this.w = w_p;
		this.h = h_p;		
	}
}
