/*
 * Describes which BookScanInfo values are acceptable: whether joinEdgeWidth may be null, plus
 * capability objects for the width and for the logical-page adjustment flag, mirroring the
 * BookScanInfo fields.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.BooleanCapability;
import net.obsalio.types.UniversalSizeValueCapability;
import net.obsalio.types.support.StructuredDataType;

public final class BookScanInfoCapability extends StructuredDataType {

	private static final long serialVersionUID = -4308730212349525311L;

	/** False value tells that joinEdgeWidth can't be null. */
	public final boolean joinEdgeWidthMayBeNull;

	/** Capabilities of join edge width value. */
	public final UniversalSizeValueCapability joinEdgeWidthCapabilities;

	/** Capabilities of logical page adjustment value. */
	public final BooleanCapability adjustLogicalPagesCapabilities;

	/**
	 * All three values are fixed at construction, since the class and its fields are final.
	 */
	public BookScanInfoCapability(boolean joinEdgeWidthMayBeNull_p, UniversalSizeValueCapability joinEdgeWidthCapabilities_p,
                                  BooleanCapability adjustLogicalPagesCapabilities_p) {

		joinEdgeWidthMayBeNull = joinEdgeWidthMayBeNull_p;
		// The assert runs only with assertions enabled; without them a null capability is stored
		// as is.
		assert(joinEdgeWidthCapabilities_p != null) : "joinEdgeWidthCapabilities is not optional";
		joinEdgeWidthCapabilities = joinEdgeWidthCapabilities_p;
		assert(adjustLogicalPagesCapabilities_p != null) : "adjustLogicalPagesCapabilities is not optional";
		adjustLogicalPagesCapabilities = adjustLogicalPagesCapabilities_p;

	}

}
