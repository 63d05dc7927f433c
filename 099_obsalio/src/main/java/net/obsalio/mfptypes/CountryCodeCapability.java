package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Used for describing the country codes that are supported.
 */
public final class CountryCodeCapability extends StructuredDataType {

	private static final long serialVersionUID = 704069023424088588L;

	/** Mandatory. The allowed country codes. **/
	public final XOASet<CountryCode> allowedValues;

	/**
	 * The set bounds allow zero up to Integer.MAX_VALUE country codes.
	 */
	public CountryCodeCapability(final Collection<CountryCode> allowedValues_p) {
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = new XOASet<CountryCode>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
