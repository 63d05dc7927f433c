package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * 2D alignment.
 */
public final class Alignment2D extends StructuredDataType {

	private static final long serialVersionUID = 8108789038025435907L;

	/** Mandatory. Alignment in x direction. **/
	public final Alignment x;

	/** Mandatory. Alignment in y direction. **/
	public final Alignment y;

	/**
	 * Both axes are required; the null checks run only when assertions are enabled.
	 */
	public Alignment2D(final Alignment x_p, final Alignment y_p) {
		assert x_p != null : "x is not optional";
		this.x = x_p;
		assert y_p != null : "y is not optional";
		this.y = y_p;
	}

}
