/*
 * Lists the InputDocPaperType values allowed, in the same shape as the other enum capabilities
 * here.
 */
package net.obsalio.dci.scan.scanning;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class InputDocPaperTypeCapability extends StructuredDataType {

	private static final long serialVersionUID = -6067035545703613970L;

	public final XOASet<InputDocPaperType> allowedValues;

	public InputDocPaperTypeCapability(Collection<InputDocPaperType> allowedValues_p) {

		// Asserted non-null, then passed to a new XOASet with 0 and Integer.MAX_VALUE.
		assert(allowedValues_p != null) : "allowedValues is not optional";
		allowedValues = new XOASet<InputDocPaperType>(allowedValues_p, 0, Integer.MAX_VALUE);

	}

}
