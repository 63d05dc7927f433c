/*
 * Capability counterpart of InputDocImageContentSet: minimum and maximum contentTypes counts plus
 * the allowed content types.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.StructuredDataType;

public final class InputDocImageContentSetCapability extends StructuredDataType {

	private static final long serialVersionUID = 1079242926905040762L;

	/** Minimum count of contentTypes list. */
	public final int contentTypesMinLength;

	/** Maximum count of contentTypes list. */
	public final int contentTypesMaxLength;

	/** Document content types capabilities. */
	public final InputDocImageContentTypeCapability contentTypesCapabilities;

	public InputDocImageContentSetCapability(int contentTypesMinLength_p, int contentTypesMaxLength_p, InputDocImageContentTypeCapability contentTypesCapabilities_p) {

		// Both counts are stored exactly as passed; only contentTypesCapabilities is asserted
		// non-null.
		contentTypesMinLength = contentTypesMinLength_p;
		contentTypesMaxLength = contentTypesMaxLength_p;
		assert(contentTypesCapabilities_p != null) : "contentTypesCapabilities is not optional";
		// The capability object is held by reference, not copied.
		contentTypesCapabilities = contentTypesCapabilities_p;

	}

}
