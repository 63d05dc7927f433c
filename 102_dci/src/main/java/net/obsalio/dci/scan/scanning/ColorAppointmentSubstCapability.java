/*
 * Capability counterpart of ColorAppointmentSubst: says whether its targetColor may be null and
 * which ColorSpecificationCapability governs it.
 */
package net.obsalio.dci.scan.scanning;

public final class ColorAppointmentSubstCapability extends HueSubstitutionSpecificationCapabilityBase {

	private static final long serialVersionUID = -3110058826579760725L;

	public final boolean targetColorMayBeNull;
	public final ColorSpecificationCapability targetColorCapabilities;

	public ColorAppointmentSubstCapability(boolean targetColorMayBeNull_p, ColorSpecificationCapability targetColorCapabilities_p) {

		targetColorMayBeNull = targetColorMayBeNull_p;
		// Only the capability is asserted; the null-permission flag is a plain boolean.
		assert(targetColorCapabilities_p != null) : "targetColorCapabilities is not optional";
		targetColorCapabilities = targetColorCapabilities_p;

	}

}
