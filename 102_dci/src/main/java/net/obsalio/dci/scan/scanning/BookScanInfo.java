package net.obsalio.dci.scan.scanning;

import net.obsalio.types.UniversalSizeValue;
import net.obsalio.types.support.StructuredDataType;

/**
 * Book scan settings; a null joinEdgeWidth is allowed here and gets no check.
 */
public final class BookScanInfo extends StructuredDataType {

	private static final long serialVersionUID = -705657013865641025L;

	/** Width of the join edge. May be null. */
	public final UniversalSizeValue joinEdgeWidth;

	/** Enable logical page adjustment in booklet scanning. */
	public final boolean adjustLogicalPages;

	public BookScanInfo(UniversalSizeValue joinEdgeWidth_p, boolean adjustLogicalPages_p) {

		// Neither value is checked, so a null width is stored as given.
		joinEdgeWidth = joinEdgeWidth_p;
		adjustLogicalPages = adjustLogicalPages_p;

	}

}
