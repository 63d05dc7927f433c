/*
 * Mutable holder grouping a representation string, a DataBlockReqList source and an
 * ImageDescription for one image. The fields are public and non-final, so callers may replace any
 * of them after construction.
 */
package net.obsalio.imaging.imageConfiguration;

import net.obsalio.mfptypes.images.ImageDescription;
import net.obsalio.types.DataBlockReqList;

public class ImagePackage{

	public String imageRepresentationString;
	public DataBlockReqList imageRepresentationSource;
	public ImageDescription imageDescription;
	public ImagePackage(String imageRepresentationString_p,
			            DataBlockReqList imageRepresentationSource_p,
			            ImageDescription imageDescription_p){

		this.imageRepresentationString = imageRepresentationString_p;
		this.imageRepresentationSource = imageRepresentationSource_p;
		this. imageDescription = imageDescription_p;
	}
	
}
