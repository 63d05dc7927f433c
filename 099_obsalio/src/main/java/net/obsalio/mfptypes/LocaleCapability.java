/*
 * Lists the allowed Locale values in a final XOASet built from the caller's collection. The
 * constructor itself rejects only a null collection, and only when assertions are enabled.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class LocaleCapability extends StructuredDataType
{
	private static final long serialVersionUID = -7917185847845695166L;
	
	public final XOASet<Locale> allowedValues;
	
	public LocaleCapability(Collection<Locale> allowedValues_p)
	{
		assert(allowedValues_p != null) : "allowedValues is not optional";
		allowedValues = new XOASet<Locale>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
