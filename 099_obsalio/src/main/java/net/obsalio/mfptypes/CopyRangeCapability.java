/*
 * Capabilities for a CopyRange: one CopyCountCapability bounds startCopy and a second bounds
 * copyCount, so each member has its own low and high short limits.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class CopyRangeCapability extends StructuredDataType {

	private static final long serialVersionUID = -2575756733431458725L;

	/**
	 * Mandatory. Capabilities for the startCopy member.
	 **/
	public final CopyCountCapability startCopyCapabilities;

	/**
	 * Mandatory. Capabilities for the copyCount member.
	 **/
	public final CopyCountCapability copyCountCapabilities;

	public CopyRangeCapability(final CopyCountCapability startCopyCapabilities_p,
				final CopyCountCapability copyCountCapabilities_p) {
		// With assertions disabled, a null capability is stored unchecked, so readers cannot
		// assume these fields are set.
		assert startCopyCapabilities_p != null : "startCopyCapabilities is not optional";
		this.startCopyCapabilities = startCopyCapabilities_p;
		assert copyCountCapabilities_p != null : "copyCountCapabilities is not optional";
		this.copyCountCapabilities = copyCountCapabilities_p;
	}

}
