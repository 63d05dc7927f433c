/*
 * Eight feed directions: each of four compass sides in an UP and a DOWN form.
 */
package net.obsalio.mfptypes;

public enum MediaFeedDirection
{
	MFD_NORTH_UP,
	MFD_SOUTH_UP,
	MFD_EAST_UP, 
	MFD_WEST_UP,
	MFD_NORTH_DOWN,
	MFD_SOUTH_DOWN,
	MFD_EAST_DOWN,
	MFD_WEST_DOWN
}
