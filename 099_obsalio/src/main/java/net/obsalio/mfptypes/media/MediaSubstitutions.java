/*
 * Pairs two media reference lists, one recommended and one automatic, in final public fields. Each
 * list is asserted non-null just before it is assigned, so neither is optional.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public final class MediaSubstitutions extends StructuredDataType {

	private static final long serialVersionUID = 6084992003999136449L;

	public final MediaReferenceList recommended;

	public final MediaReferenceList automatic;

	public MediaSubstitutions(MediaReferenceList recommended_p, MediaReferenceList automatic_p) {
		assert recommended_p != null : "recommended is not optional";
		recommended = recommended_p;

		assert automatic_p != null : "automatic is not optional";
		automatic = automatic_p;
	}
}
