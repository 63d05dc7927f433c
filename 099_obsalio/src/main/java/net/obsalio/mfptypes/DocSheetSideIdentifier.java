package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * The identifiers of one side of a physical sheet.
 */
public final class DocSheetSideIdentifier extends StructuredDataType {

	private static final long serialVersionUID = 1103690865029613664L;

	/**
	 * Mandatory. The orientation of the sheet side with respect to the scanning direction.
	 **/
	public final DocSheetSide side;

	/**
	 * Mandatory. The physical sheet index in the scanning direction.
	 **/
	public final int scanSheet;

	/**
	 * The side is required; the sheet index is stored without a range check, so zero or negative
	 * values pass.
	 */
	public DocSheetSideIdentifier(final DocSheetSide side_p, final int scanSheet_p) {
		assert side_p != null : "side is not optional";
		side = side_p;
		scanSheet = scanSheet_p;
	}

}
