package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.StructuredDataType;

/**
 * Closed base for colour specification capabilities, with subclasses limited to this package.
 */
public abstract class ColorSpecificationCapabilityBase extends StructuredDataType {

	private static final long serialVersionUID = 2135539305492272555L;

	/**
	 * Package-private so that only this package can define subclasses.
	 */
	ColorSpecificationCapabilityBase() {

	}

}
