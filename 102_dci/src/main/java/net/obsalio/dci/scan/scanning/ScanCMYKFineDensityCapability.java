/*
 * Capability counterpart of ScanCMYKFineDensity, holding one ScanCMYKSettingsCapability for the
 * darkness settings and one for the highlight settings.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.StructuredDataType;

public final class ScanCMYKFineDensityCapability extends StructuredDataType {

	private static final long serialVersionUID = 1057925093305190606L;

	/** Capabilities of the darkness density settings. */
	public final ScanCMYKSettingsCapability darknessDensityCapabilities;

	/** Capabilities of the highlight density settings. */
	public final ScanCMYKSettingsCapability highlightDensityCapabilities;

	/**
	 * Parameter order, darkness then highlight, matches the ScanCMYKFineDensity constructor.
	 */
	public ScanCMYKFineDensityCapability(ScanCMYKSettingsCapability darknessDensityCapabilities_p, ScanCMYKSettingsCapability highlightDensityCapabilities_p) {

		// Both capabilities are mandatory; with assertions disabled a null is stored without
		// error.
		assert(darknessDensityCapabilities_p != null) : "darknessDensityCapabilities is not optional";
		darknessDensityCapabilities = darknessDensityCapabilities_p;
		assert(highlightDensityCapabilities_p != null) : "highlightDensityCapabilities is not optional";
		highlightDensityCapabilities = highlightDensityCapabilities_p;

	}

}
