/*
 * Capability counterpart of ScanCMYKSettings, giving one ScaledSettingCapability per ink channel
 * so each of cyan, magenta, yellow and black has its own capability.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.mfptypes.ScaledSettingCapability;
import net.obsalio.types.support.StructuredDataType;

public final class ScanCMYKSettingsCapability extends StructuredDataType {

	private static final long serialVersionUID = 4124169068553747541L;

	public final ScaledSettingCapability cyanSettingCapabilities;
	public final ScaledSettingCapability magentaSettingCapabilities;
	public final ScaledSettingCapability yellowSettingCapabilities;
	public final ScaledSettingCapability blackSettingCapabilities;

	/**
	 * Arguments run cyan, magenta, yellow, black; swapping two still compiles, since all four
	 * share one type.
	 */
	public ScanCMYKSettingsCapability(ScaledSettingCapability cyanSettingCapabilities_p, ScaledSettingCapability magentaSettingCapabilities_p,
	                                  ScaledSettingCapability yellowSettingCapabilities_p, ScaledSettingCapability blackSettingCapabilities_p) {

		// Each capability is asserted non-null just before it is stored; the assertions only run
		// when enabled with -ea.
		assert(cyanSettingCapabilities_p != null) : "cyanSettingCapabilities is not optional";
		cyanSettingCapabilities = cyanSettingCapabilities_p;
		assert(magentaSettingCapabilities_p != null) : "magentaSettingCapabilities is not optional";
		magentaSettingCapabilities = magentaSettingCapabilities_p;
		assert(yellowSettingCapabilities_p != null) : "yellowSettingCapabilities is not optional";
		yellowSettingCapabilities = yellowSettingCapabilities_p;
		assert(blackSettingCapabilities_p != null) : "blackSettingCapabilities is not optional";
		blackSettingCapabilities = blackSettingCapabilities_p;

	}

}
