/*
 * Lists the eight image orientations by where the zeroth row and zeroth column lie.
 */
package net.obsalio.mfptypes.images;

/**
 *  Enumeration of all possible image orientation values.
 */
public enum ImageOrientationValue {
	
	/**
	 * The trailing numbers match each constant's ordinal(), so reordering the constants changes
	 * those numbers.
	 */
	IOV_ZERO_ROW_TOP_ZERO_COL_LEFT,        // 0
	
	IOV_ZERO_ROW_TOP_ZERO_COL_RIGHT,       // 1
	
	IOV_ZERO_ROW_BOTTOM_ZERO_COL_RIGHT,    // 2
	
	IOV_ZERO_ROW_BOTTOM_ZERO_COL_LEFT,     // 3
	
	IOV_ZERO_ROW_LEFT_ZERO_COL_TOP,        // 4
	
	IOV_ZERO_ROW_RIGHT_ZERO_COL_TOP,       // 5
	
	IOV_ZERO_ROW_LEFT_ZERO_COL_BOTTOM,     // 6
	
	IOV_ZERO_ROW_RIGHT_ZERO_COL_BOTTOM     // 7
}
