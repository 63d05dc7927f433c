/*
 * Hue substitution that carries no data; the type alone selects grayscale conversion.
 */
package net.obsalio.dci.scan.scanning;

public final class GrayscaleConversionSubst extends HueSubstitutionSpecification {

	private static final long serialVersionUID = 2178746487219565187L;

	public GrayscaleConversionSubst() {

	}

}
