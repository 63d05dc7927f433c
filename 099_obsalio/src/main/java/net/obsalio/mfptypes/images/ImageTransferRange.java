/*
 * Immutable pair of int transfer values for white and black. Neither is checked, so white and
 * black may be equal or in either order, for example white 0 and black 255.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

public final class ImageTransferRange extends StructuredDataType {

	private static final long serialVersionUID = 5435079870074278954L;

	public final int transferWhite;


	public final int transferBlack;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageTransferRange(int transferWhite_p, int transferBlack_p) {
		// === Assignment ===
		transferWhite = transferWhite_p;
		transferBlack = transferBlack_p;
	}
}
