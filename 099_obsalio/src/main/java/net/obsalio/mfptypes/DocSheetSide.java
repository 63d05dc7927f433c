package net.obsalio.mfptypes;

/**
 * The enumeration values defines the various direction for sheet side and sheet number: DSS-BACK: Back side of the
 * sheet. DSS-FRONT: Front side of the sheet. DSS-ONLY: If printed on simplex device, this implies that sheet is always
 * even and it represents the solely effective sheet side.
 */
public enum DocSheetSide {

	/**
	 * Declaration order fixes the ordinals.
	 */
	DSS_ONLY,
	DSS_BACK,
	DSS_FRONT

}
