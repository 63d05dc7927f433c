/*
 * ImagePlanarConfiguration variant carrying an ImageSeparation; unlike its sibling types, it has
 * no assert, so a null separation is accepted.
 */
package net.obsalio.mfptypes.images;

/**
 * ImageChunky.
 */
public final class ImageChunky extends ImagePlanarConfiguration {

	private static final long serialVersionUID = -7209555691268276773L;

	public final ImageSeparation separation;

	/**
	 * Create ImageChunky.
	 */
	public ImageChunky(
			final ImageSeparation separation_p) {
		this.separation = separation_p;
	}
}
