package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * Coordinates for alignment of a feature.
 */
public final class Alignment2DCapability extends StructuredDataType {

	private static final long serialVersionUID = 3453430493891162505L;

	/** Mandatory. The capabilities for x direction. **/
	public final AlignmentCapability xCapabilities;

	/** Mandatory. The capabilities for y direction. **/
	public final AlignmentCapability yCapabilities;

	/**
	 * Both capabilities are required; with assertions disabled a null is stored without complaint.
	 */
	public Alignment2DCapability(final AlignmentCapability xCapabilities_p, final AlignmentCapability yCapabilities_p) {
		assert xCapabilities_p != null : "xCapabilities is not optional";
		this.xCapabilities = xCapabilities_p;
		assert yCapabilities_p != null : "yCapabilities is not optional";
		this.yCapabilities = yCapabilities_p;
	}

}
