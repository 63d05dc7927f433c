/*
 * Immutable pairing of a DataBlockReqList with its ImageDescription; both references are final and
 * are stored exactly as passed, without copying.
 */
package net.obsalio.imaging.imageConfiguration;

import net.obsalio.mfptypes.images.ImageDescription;
import net.obsalio.types.DataBlockReqList;
import net.obsalio.types.support.StructuredDataType;

public final class ImagePicture extends StructuredDataType{

	private final static long serialVersionUID = 7427997630225956350L;
	public final DataBlockReqList datablocks;
	public final ImageDescription imageDescription;
	
	public ImagePicture(DataBlockReqList datablockRegList_p,
						ImageDescription imageDescription_p)	{
		this.datablocks = datablockRegList_p;
		this.imageDescription = imageDescription_p;
	}
	
}
