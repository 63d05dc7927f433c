/*
 * The CoverType values allowed for a feature, held in an XOASet built from the given collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class CoverTypeCapability extends StructuredDataType {

	private static final long serialVersionUID = 1461136791535540843L;

	/** Mandatory. The allowed values for a cover type. **/
	public final XOASet<CoverType> allowedValues;

	public CoverTypeCapability(final Collection<CoverType> allowedValues_p) {
		// Null input is stopped only when assertions are enabled; otherwise it goes on to XOASet.
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = new XOASet<CoverType>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
