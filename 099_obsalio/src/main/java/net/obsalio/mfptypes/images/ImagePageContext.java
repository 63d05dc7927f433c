package net.obsalio.mfptypes.images;

import net.obsalio.mfptypes.Coordinates2D;
import net.obsalio.mfptypes.Size2D;
import net.obsalio.types.support.StructuredDataType;

/**
 *  Specify the place (top/left position) and size (width/height) of the page in the scan area.
 */
public final class ImagePageContext extends StructuredDataType {

	private static final long serialVersionUID = 1934645980271918201L;

	public final Coordinates2D position;

	public final Size2D size;


	public ImagePageContext( final Coordinates2D position_p,
			final Size2D size_p ) {
		super();
		// Both position and size are required, but only by asserts that vanish when assertions are
		// disabled.
		assert position_p != null : "position is not optional";
		this.position = position_p;		
		assert size_p != null : "size is not optional";
		this.size = size_p;		
	}
}
