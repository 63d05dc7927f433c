/*
 * Holds ImageTransferTable entries in an XOAList built with 1 and 3 as numeric arguments, the
 * narrowest pair among this package's XOAList fields. The null check on the input runs only with
 * assertions enabled.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class ImageTransferFunction extends StructuredDataType {

	private static final long serialVersionUID = -4288776117789449086L;

	public final XOAList<ImageTransferTable> tables;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageTransferFunction(Collection<ImageTransferTable> tables_p) {
		// === Constraints ===
		assert (tables_p != null) : "tables is not optional";

		// === Assignment ===
		tables = new XOAList<>(tables_p, 1, 3);
	}
}
