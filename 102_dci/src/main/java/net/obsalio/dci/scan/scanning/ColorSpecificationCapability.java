/*
 * Lists the color specification kinds allowed, each as a ColorSpecificationCapabilityBase subclass
 * such as ColorSpecificationByHSVCapability.
 */
package net.obsalio.dci.scan.scanning;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class ColorSpecificationCapability extends StructuredDataType {

	private static final long serialVersionUID = -3056805209854606542L;

	public final XOATSet<ColorSpecificationCapabilityBase> allowedValues;

	public ColorSpecificationCapability(Collection<ColorSpecificationCapabilityBase> allowedValues_p) {

		assert(allowedValues_p != null) : "allowedValues is not optional";
		// Built as a new XOATSet from the given collection, with 0 and Integer.MAX_VALUE as its
		// two bound arguments.
		allowedValues = new XOATSet<ColorSpecificationCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);

	}

}
