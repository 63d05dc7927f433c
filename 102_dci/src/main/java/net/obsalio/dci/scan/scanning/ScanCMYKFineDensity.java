/*
 * Fine density settings for scanning as two ScanCMYKSettings, one for darkness and one for
 * highlight, both required.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.StructuredDataType;

public final class ScanCMYKFineDensity extends StructuredDataType {

	private static final long serialVersionUID = 7269289940046594577L;

	/** Settings for darkness density. */
	public final ScanCMYKSettings darknessDensity;

	/** Settings for highlight density. */
	public final ScanCMYKSettings highlightDensity;

	public ScanCMYKFineDensity(ScanCMYKSettings darknessDensity_p, ScanCMYKSettings highlightDensity_p) {

		// Each is asserted non-null before assignment; both objects are held by reference.
		assert(darknessDensity_p != null) : "darknessDensity is not optional";
		darknessDensity = darknessDensity_p;
		assert(highlightDensity_p != null) : "highlightDensity is not optional";
		highlightDensity = highlightDensity_p;

	}

}
