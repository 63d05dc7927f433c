/*
 * Holds the content types of an original, such as photo, line art or text, as an XOASet built from
 * a caller's collection.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 *  Set of content types of the original.
 */
public final class ImageOriginalContents extends StructuredDataType {

	private static final long serialVersionUID = -9116425100049090608L;

	public final XOASet<ImageOriginalContentsType> contents;


	public ImageOriginalContents( final Collection<ImageOriginalContentsType> contents_p ) {
		super();
		assert contents_p != null : "contents is not optional";
		// Uses 0 and Integer.MAX_VALUE, the widest non-negative int range, as XOASet's bounds.
		this.contents = new XOASet<>(contents_p, 0, Integer.MAX_VALUE);		
	}
}
