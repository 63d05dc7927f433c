/*
 * Holds ImageSeparation entries in an XOAList. It passes 1 rather than 0 as the first numeric
 * argument, unlike ImageStripInfoList and ImageSampleValueList; the null check on the input is an
 * assert that runs only with assertions enabled.
 */
package net.obsalio.mfptypes.images;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class ImageSeparationListReq extends StructuredDataType {

	private static final long serialVersionUID = 3054291566619020403L;

	public final XOAList<ImageSeparation> separations;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageSeparationListReq(Collection<ImageSeparation> separations_p) {
		// === Constraints ===
		assert (separations_p != null) : "separations is not optional";

		// === Assignment ===
		separations = new XOAList<>(separations_p, 1, Integer.MAX_VALUE);
	}
}
