/*
 * The Charset values that are allowed, in an XOASet built from the caller's collection; the assert
 * on null fires only when assertions are enabled.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class CharsetCapability extends StructuredDataType {

	private static final long serialVersionUID = 8031717674092243134L;

	/** Mandatory. The allowed character sets. **/
	public final XOASet<Charset> allowedValues;

	public CharsetCapability(final Collection<Charset> allowedValues_p) {
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = new XOASet<Charset>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
