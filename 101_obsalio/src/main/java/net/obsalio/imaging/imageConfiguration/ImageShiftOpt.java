/*
 * Immutable shift settings: the integers w and h, a canvas size and an autoCenter flag.
 * ImageConverterConfiguration.copy rebuilds one field by field, with a fresh canvasSize.
 */
package net.obsalio.imaging.imageConfiguration;

import net.obsalio.mfptypes.images.ImagePixelCt2D;
import net.obsalio.types.support.StructuredDataType;

public final class ImageShiftOpt extends StructuredDataType{

	private final static long serialVersionUID = -3584122634707134808L;
	public final int w;
	public final int h;
	public final ImagePixelCt2D canvasSize;
	public final boolean autoCenter;
	
	public ImageShiftOpt(int w_p, int h_p, ImagePixelCt2D size, boolean autoCenter_p)
	{
		this.w = w_p;
		this.h = h_p;
		this.canvasSize = size;
		this.autoCenter = autoCenter_p;
	}
	
}
