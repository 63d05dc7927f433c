/*
 * Immutable set of references describing source images: a list of DataBlockReqList planes, an
 * ImageConfiguration, a description string and an ImageDescription. The constructor keeps the
 * caller's ArrayList itself rather than a copy, so later additions or removals by the caller show
 * through sourceImagePlanes.
 */
package net.obsalio.imaging.imageConfiguration;

import java.util.ArrayList;

import net.obsalio.mfptypes.images.ImageDescription;
import net.obsalio.types.DataBlockReqList;

public final class ImageSourceSet{

	public final ArrayList<DataBlockReqList> sourceImagePlanes;
	public final ImageConfiguration sourceImageConfiguration;
	public final String imageDescriptionString;
	public final ImageDescription imgDescription;
	
	public ImageSourceSet(ArrayList<DataBlockReqList> sourceImagePlanes_p,
			              ImageConfiguration sourceImageConfiguration_p,
			              String imageDescriptionString_p, 
			              ImageDescription imgDescription_p)
	{
		this.sourceImagePlanes = sourceImagePlanes_p;
		this.sourceImageConfiguration = sourceImageConfiguration_p;
		this.imageDescriptionString = imageDescriptionString_p;
		this.imgDescription = imgDescription_p;
	}
	
	
}
