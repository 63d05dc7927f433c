package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.StructuredDataType;

/**
 * Closed base for substitution capabilities; subclasses are limited to this package.
 */
public abstract class HueSubstitutionSpecificationCapabilityBase extends StructuredDataType {

	private static final long serialVersionUID = 4690908900144234305L;

	/**
	 * Package-private so that only this package can define subclasses.
	 */
	HueSubstitutionSpecificationCapabilityBase() {

	}

}
