/*
 * Wraps a collection of Integer sample values in an XOAList, passing 0 and Integer.MAX_VALUE as
 * its numeric arguments. The non-null requirement on the collection is enforced only by an assert,
 * active when the JVM runs with assertions enabled.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class ImageSampleValueList extends StructuredDataType {

	private static final long serialVersionUID = -8396153581911981381L;

	public final XOAList<Integer> values;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageSampleValueList(Collection<Integer> values_p) {
		// === Constraints ===
		assert (values_p != null) : "values is not optional";

		// === Assignment ===
		values = new XOAList<>(values_p, 0, Integer.MAX_VALUE);
	}
}
