/*
 * Immutable bundle of a merge position, a merge mode and a page number; the two-argument
 * constructor sets pageNumber to 0, and all three fields are final, so none can change after
 * construction.
 */
package net.obsalio.imaging.imageConfiguration;

import net.obsalio.types.support.StructuredDataType;

public final class ImageMergeOpt extends StructuredDataType{

	private final static long serialVersionUID = -7000877447399534973L;
	public final  ImageMergePosition position;
	public final ImageMergeMode mode;
	public final int pageNumber;	
	
	public ImageMergeOpt(ImageMergePosition position_p, ImageMergeMode mode_p, int page_p)
	{
		this.position = position_p;
		this.mode = mode_p;
		this.pageNumber = page_p;
	}
	
	public ImageMergeOpt(ImageMergePosition position_p, ImageMergeMode mode_p)
	{
		this.position = position_p;
		this.mode = mode_p;
		this.pageNumber = 0;
	}
	
}
