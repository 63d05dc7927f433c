package net.obsalio.mfptypes;

/**
 * This enumeration defines a set of values that defines the various directions for horizontal axis: AXIS-N-TO-S: From
 * North to South AXIS-E-TO-W: From East to West AXIS-NW-TO-SE: From North West to South East AXIS-NE-TO-SW: From North
 * East to South West
 */
public enum Axis {

	/** From north to south. **/
	AXIS_N_TO_S, /** From east to west. **/
	/**
	 * Declaration order fixes the ordinals, so insert new values at the end.
	 */
	AXIS_E_TO_W, /** From north west to south east. **/
	AXIS_NW_TO_SE, /** From north east to south west. **/
	AXIS_NE_TO_SW

}
