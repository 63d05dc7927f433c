/*
 * Capability counterpart of ReplacementSubst, wrapping the SimpleHueCapability that governs
 * substitutionHue.
 */
package net.obsalio.dci.scan.scanning;

public final class ReplacementSubstCapability extends HueSubstitutionSpecificationCapabilityBase {

	private static final long serialVersionUID = -3232679824435918263L;

	/** Capabilities for a simple hue. */
	public final SimpleHueCapability substitutionHueCapabilities;

	public ReplacementSubstCapability(SimpleHueCapability substitutionHueCapabilities_p) {

		// Unlike ColorAppointmentSubstCapability there is no null-permission flag, matching the
		// non-null rule on substitutionHue.
		assert(substitutionHueCapabilities_p != null) : "substitutionHueCapabilities is not optional";
		substitutionHueCapabilities = substitutionHueCapabilities_p;

	}

}
