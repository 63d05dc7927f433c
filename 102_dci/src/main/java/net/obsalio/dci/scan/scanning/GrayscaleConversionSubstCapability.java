/*
 * Field-less capability counterpart of GrayscaleConversionSubst; only its type carries meaning.
 */
package net.obsalio.dci.scan.scanning;

public final class GrayscaleConversionSubstCapability extends HueSubstitutionSpecificationCapabilityBase {

	private static final long serialVersionUID = 2615890262437225502L;

	public GrayscaleConversionSubstCapability() {

	}

}
