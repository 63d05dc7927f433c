/*
 * Holds ImageStripInfo entries in an XOAList with 0 and Integer.MAX_VALUE as numeric arguments;
 * ImageSeparation refers to one such list. The input collection must not be null, which only an
 * assert checks.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class ImageStripInfoList extends StructuredDataType {

	private static final long serialVersionUID = 7811790966986137257L;

	public final XOAList<ImageStripInfo> strips;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageStripInfoList(Collection<ImageStripInfo> strips_p) {
		// === Constraints ===
		assert (strips_p != null) : "strips is not optional";

		// === Assignment ===
		strips = new XOAList<>(strips_p, 0, Integer.MAX_VALUE);
	}
}
