package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class CopyCountCapability extends StructuredDataType {

	private static final long serialVersionUID = -8488530005859633178L;

	/** Mandatory. Low bound of copy count allowed range. **/
	public final short rangeLowBound;

	/** Mandatory. High bound of copy count allowed range. **/
	public final short rangeHighBound;

	/**
	 * The bounds are stored unchecked; a low bound greater than the high bound is not rejected.
	 */
	public CopyCountCapability(final short rangeLowBound_p, final short rangeHighBound_p) {
		this.rangeLowBound = rangeLowBound_p;
		this.rangeHighBound = rangeHighBound_p;
	}

}
