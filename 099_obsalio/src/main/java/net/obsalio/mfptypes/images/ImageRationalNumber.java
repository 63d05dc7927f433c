/*
 * Immutable fraction stored as a long numerator and a long denominator. The constructor applies no
 * constraint to either value, so any pair, such as 1 over 3 or 2 over 6, is kept exactly as given
 * without reduction.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

public final class ImageRationalNumber extends StructuredDataType {

	private static final long serialVersionUID = -1339030821190811144L;

	public final long numerator;


	public final long denominator;


	// ==========================================================
	// Constructors
	// ==========================================================
	public ImageRationalNumber(long numerator_p, long denominator_p) {
		// === Assignment ===
		numerator = numerator_p;
		denominator = denominator_p;
	}
}
