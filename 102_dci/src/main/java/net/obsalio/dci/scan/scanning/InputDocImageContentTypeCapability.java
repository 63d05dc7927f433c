/*
 * Lists which InputDocImageContentType values are allowed, held as an XOASet.
 */
package net.obsalio.dci.scan.scanning;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class InputDocImageContentTypeCapability extends StructuredDataType {

	private static final long serialVersionUID = -3893778446996359120L;

	public final XOASet<InputDocImageContentType> allowedValues;

	public InputDocImageContentTypeCapability(Collection<InputDocImageContentType> allowedValues_p) {

		assert(allowedValues_p != null) : "allowedValues is not optional";
		// Built by passing the asserted non-null collection to a new XOASet along with 0 and
		// Integer.MAX_VALUE.
		allowedValues = new XOASet<InputDocImageContentType>(allowedValues_p, 0, Integer.MAX_VALUE);

	}

}
