/*
 * Wraps Integer linear sample values in an XOAList, passing 1 and Integer.MAX_VALUE as numeric
 * arguments; ImageTransferFunction groups these tables. The collection must be non-null, a rule
 * checked only by an assert that the JVM skips unless assertions are enabled.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class ImageTransferTable extends StructuredDataType {

	private static final long serialVersionUID = 493926242617012615L;

	public final XOAList<Integer> linearSampleValues;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageTransferTable(Collection<Integer> linearSampleValues_p) {
		// === Constraints ===
		assert (linearSampleValues_p != null) : "linearSampleValues is not optional";

		// === Assignment ===
		linearSampleValues = new XOAList<>(linearSampleValues_p, 1, Integer.MAX_VALUE);
	}
}
