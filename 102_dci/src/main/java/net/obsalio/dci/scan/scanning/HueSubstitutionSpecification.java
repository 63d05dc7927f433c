package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.StructuredDataType;

/**
 * Closed base of the substitution kinds; subclasses are limited to this package.
 */
public abstract class HueSubstitutionSpecification extends StructuredDataType {

	private static final long serialVersionUID = 3690468850385342618L;

	/**
	 * Package-private so that only this package can define subclasses.
	 */
	HueSubstitutionSpecification() {

	}

}
