/*
 * Capability counterpart of ColorSpecificationByHSV, holding one GenericCapability for each of
 * hue, saturation and value.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.GenericCapability;

public final class ColorSpecificationByHSVCapability extends ColorSpecificationCapabilityBase {

	private static final long serialVersionUID = -1892601514100579411L;

	public final GenericCapability hueCapabilities;
	public final GenericCapability saturationCapabilities;
	public final GenericCapability valueCapabilities;

	/**
	 * Argument order matches the hue, saturation, value order of the value class.
	 */
	public ColorSpecificationByHSVCapability(GenericCapability hueCapabilities_p, GenericCapability saturationCapabilities_p, GenericCapability valueCapabilities_p) {

		// Each of the three is asserted non-null before it is stored; with assertions disabled a
		// null passes through unchecked.
		assert(hueCapabilities_p != null) : "hueCapabilities is not optional";
		hueCapabilities = hueCapabilities_p;
		assert(saturationCapabilities_p != null) : "saturationCapabilities is not optional";
		saturationCapabilities = saturationCapabilities_p;
		assert(valueCapabilities_p != null) : "valueCapabilities is not optional";
		valueCapabilities = valueCapabilities_p;

	}

}
