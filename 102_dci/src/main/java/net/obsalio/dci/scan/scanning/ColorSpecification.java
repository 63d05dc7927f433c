package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.StructuredDataType;

/**
 * Closed base for colour specifications; the package-private constructor keeps subclasses in this
 * package.
 */
public abstract class ColorSpecification extends StructuredDataType {

	private static final long serialVersionUID = 2669159076591525050L;

	/**
	 * Package-private so that only this package can define subclasses.
	 */
	ColorSpecification() {

	}

}
