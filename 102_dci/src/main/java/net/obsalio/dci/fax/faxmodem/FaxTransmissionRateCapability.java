/*
 * Holds the set of FaxTransmissionRate values that are allowed, built as an XOASet from a required
 * collection. The int arguments 0 and Integer.MAX_VALUE are passed straight to the XOASet
 * constructor.
 */
package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxTransmissionRateCapability extends StructuredDataType {
	private static final long serialVersionUID = -6375829001603462561L;
	public final XOASet<FaxTransmissionRate> allowedValues;
	public FaxTransmissionRateCapability(Collection<FaxTransmissionRate> allowedValues_p) {
		super();
		// With assertions enabled, a null collection raises an AssertionError here rather than
		// reaching XOASet.
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = new XOASet<FaxTransmissionRate>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
