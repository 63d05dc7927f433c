/*
 * Four page orientations: landscape and portrait, each also in an inverted form.
 */
package net.obsalio.mfptypes;

public enum Orientation
{
	ORIENT_LANDSCAPE,
	ORIENT_PORTRAIT,
	ORIENT_INV_LANDSCAPE,
	ORIENT_INV_PORTRAIT
}
