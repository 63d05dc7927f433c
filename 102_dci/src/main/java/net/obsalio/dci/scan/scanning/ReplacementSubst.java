/*
 * Hue substitution that uses the given SimpleHue as the substitute, which must be non-null.
 */
package net.obsalio.dci.scan.scanning;

public final class ReplacementSubst extends HueSubstitutionSpecification {

	private static final long serialVersionUID = 2639351065897951965L;

	/** Hue used as the substitute. */
	public final SimpleHue substitutionHue;

	public ReplacementSubst(SimpleHue substitutionHue_p) {

		// Without assertions enabled a null is stored unchecked.
		assert(substitutionHue_p != null) : "substitutionHue is not optional";
		substitutionHue = substitutionHue_p;

	}

}
