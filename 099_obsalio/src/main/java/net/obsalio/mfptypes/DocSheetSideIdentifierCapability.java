package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * The supported values for the one side of a physical sheet.
 */
public final class DocSheetSideIdentifierCapability extends StructuredDataType {

	private static final long serialVersionUID = 124209693908549983L;

	/**
	 * Mandatory. The capabilities for the sheet side.
	 **/
	public final DocSheetSideCapability sideCapabilities;

	/**
	 * Mandatory. The capabilities for the identifier of this sheet side with respect to the scanning direction.
	 **/
	public final ItemPositiveNumberCapability scanSheetCapabilities;

	/**
	 * Both capabilities are required, and the assertions enforce this only when they are enabled.
	 */
	public DocSheetSideIdentifierCapability(final DocSheetSideCapability sideCapabilities_p,
				final ItemPositiveNumberCapability scanSheetCapabilities_p) {
		assert sideCapabilities_p != null : "sideCapabilities is not optional";
		this.sideCapabilities = sideCapabilities_p;
		assert scanSheetCapabilities_p != null : "scanSheetCapabilities is not optional";
		this.scanSheetCapabilities = scanSheetCapabilities_p;
	}

}
