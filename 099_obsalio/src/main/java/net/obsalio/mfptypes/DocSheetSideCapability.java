package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * The supported values with respect to the side of a physical sheet.
 */
public final class DocSheetSideCapability extends StructuredDataType {

	private static final long serialVersionUID = 5330181267027014415L;

	/**
	 * Mandatory. The supported sheet sides.
	 **/
	public final XOASet<DocSheetSide> allowedValues;

	/**
	 * The lower bound of zero means an empty set of sides is accepted.
	 */
	public DocSheetSideCapability(final Collection<DocSheetSide> allowedValues_p) {
		assert allowedValues_p != null : "allowedValues is not optional";
		allowedValues = new XOASet<DocSheetSide>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
