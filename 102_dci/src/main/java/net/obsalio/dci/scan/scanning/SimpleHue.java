package net.obsalio.dci.scan.scanning;

/**
 * Class SimpleHue represents color hues (without the range of shades).
 * 
 */
public enum SimpleHue {
	/** Red hue. */
	SH_RED,

	/** Green hue. */
	SH_GREEN,

	/** Blue hue. */
	SH_BLUE,

	/** Cyan hue. */
	SH_CYAN,

	/** Magenta hue. */
	SH_MAGENTA,

	/** Yellow hue. */
	SH_YELLOW
}
