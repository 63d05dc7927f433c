package net.obsalio.mfptypes.images;

/**
 *  Color layout (unique or not) is associated with each component array.
 */
public final class ImagePlanar extends ImagePlanarConfiguration {

	private static final long serialVersionUID = 3734893724206046747L;

	public final ImageSeparationListReq separations;


	public ImagePlanar( final ImageSeparationListReq separations_p ) {
		// Unlike its sibling types, this field carries no non-null assert, so a null list is kept
		// as given.
		super();
		this.separations = separations_p;		
	}
}
