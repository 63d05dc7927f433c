/*
 * Holds the allowed values for one content-type item as an XOASet built from a caller's
 * collection.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 *  Capability of one item defining the type of content
 */
public final class ImageOriginalContentsTypeCapability extends StructuredDataType {

	private static final long serialVersionUID = -8914122136859533584L;

	public final XOASet<ImageOriginalContentsType> allowedValues;


	public ImageOriginalContentsTypeCapability( final Collection<ImageOriginalContentsType> allowedValues_p ) {
		super();
		assert allowedValues_p != null : "allowedValues is not optional";
		// Wraps the caller's collection in an XOASet with bounds 0 and Integer.MAX_VALUE; the
		// assert guards against null only when assertions are enabled.
		this.allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);		
	}
}
