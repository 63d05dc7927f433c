/*
 * Split flag and discard size; doSplit is a boxed Boolean, so it may be null.
 */
package net.obsalio.imaging.imageConfiguration;

public class ImageSplitOptions{

	public final Boolean doSplit;
	public final int discardSize;
	
	public ImageSplitOptions(Boolean doOption, int discardOption){
		this.doSplit = doOption;
		this.discardSize = discardOption;
	}
}
