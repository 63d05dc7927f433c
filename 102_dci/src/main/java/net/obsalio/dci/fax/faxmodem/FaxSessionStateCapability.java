/*
 * Holds the set of FaxSessionState values a session may report, built as an XOASet from a required
 * collection. The int arguments 0 and Integer.MAX_VALUE go to the XOASet constructor unchanged.
 */
package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxSessionStateCapability extends StructuredDataType {
	private static final long serialVersionUID = 869407121920564583L;
	public final XOASet<FaxSessionState> allowedValues;
	public FaxSessionStateCapability(Collection<FaxSessionState> allowedValues_p) {
		super();
		// With assertions on, a null collection fails here with an AssertionError before XOASet
		// ever sees it.
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = new XOASet<FaxSessionState>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
