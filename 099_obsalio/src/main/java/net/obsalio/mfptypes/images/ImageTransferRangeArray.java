/*
 * Holds ImageTransferRange entries in an XOAOrderedFixed with both numeric arguments set to 3, the
 * same construction ImageReferenceArray uses for its black-and-white references. A null collection
 * is rejected only when assertions are enabled.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedFixed;
import net.obsalio.types.support.StructuredDataType;

public final class ImageTransferRangeArray extends StructuredDataType {

	private static final long serialVersionUID = 207286176040006545L;

	public final XOAOrderedFixed<ImageTransferRange> ranges;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageTransferRangeArray(Collection<ImageTransferRange> ranges_p) {
		// === Constraints ===
		assert (ranges_p != null) : "ranges is not optional";

		// === Assignment ===
		ranges = new XOAOrderedFixed<>(ranges_p, 3, 3);
	}
}
