/*
 * Immutable strip location given as a long offset and a long size; neither value is checked, so a
 * strip at offset 0 with size 0 is accepted as is.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

public final class ImageStripInfo extends StructuredDataType {

	private static final long serialVersionUID = -3956893156458296519L;

	public final long stripOffset;


	public final long stripSize;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageStripInfo(long stripOffset_p, long stripSize_p) {
		// === Assignment ===
		stripOffset = stripOffset_p;
		stripSize = stripSize_p;
	}
}
