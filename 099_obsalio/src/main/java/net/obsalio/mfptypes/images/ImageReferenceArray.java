/*
 * Holds ImageReferenceBlackWhite entries in an XOAOrderedFixed built with both numeric arguments
 * set to 3, unlike the list types here that pass Integer.MAX_VALUE. The null check on the input is
 * an assert, so it runs only when assertions are enabled.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedFixed;
import net.obsalio.types.support.StructuredDataType;

public final class ImageReferenceArray extends StructuredDataType {

	private static final long serialVersionUID = 7272770327953593774L;

	public final XOAOrderedFixed<ImageReferenceBlackWhite> references;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageReferenceArray(Collection<ImageReferenceBlackWhite> references_p) {
		// === Constraints ===
		assert (references_p != null) : "references is not optional";

		// === Assignment ===
		references = new XOAOrderedFixed<>(references_p, 3, 3);
	}
}
