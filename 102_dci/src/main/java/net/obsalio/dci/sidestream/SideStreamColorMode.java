package net.obsalio.dci.sidestream;

/**
 * Used as input parameter for {@link SideStreamAttribute#SIDE_STREAM_COLOR_MODE_ATTR},
 * which defines what color mode needs to be used when processing the stream.
 * @see SideStreamAttribute#SIDE_STREAM_COLOR_MODE_ATTR 
 * @see SideStreamColorModeCapability
 */
public enum SideStreamColorMode {

	/**
	 * Monochrome type only.
	 */
	DTCM_MONO_BLACK,

	/**
	 * Color.
	 */
	DTCM_COLOR
}
