/*
 * Lists the ScanBankNoteActionType values allowed, held as an XOASet.
 */
package net.obsalio.dci.scan.scanning;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ScanBankNoteActionTypeCapability extends StructuredDataType {

	private static final long serialVersionUID = 9077085121156295306L;

	public final XOASet<ScanBankNoteActionType> allowedValues;

	public ScanBankNoteActionTypeCapability(Collection<ScanBankNoteActionType> allowedValues_p) {

		assert(allowedValues_p != null) : "allowedValues is not optional";
		// The asserted non-null collection goes into a new XOASet with 0 and Integer.MAX_VALUE as
		// bound arguments.
		allowedValues = new XOASet<ScanBankNoteActionType>(allowedValues_p, 0, Integer.MAX_VALUE);

	}

}
