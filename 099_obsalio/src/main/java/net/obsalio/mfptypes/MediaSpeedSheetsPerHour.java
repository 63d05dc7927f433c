/*
 * A MediaSpeed giving separate simplex and duplex sheet rates, tied to the media described by a
 * required MediaAvailabilityDescription.
 */
package net.obsalio.mfptypes;

import net.obsalio.mfptypes.media.MediaAvailabilityDescription;

public final class MediaSpeedSheetsPerHour extends MediaSpeed
{
	private static final long serialVersionUID = -8197457378672615201L;
	
	public final int simplexSheetsPerHour;
	public final int duplexSheetsPerHour;
	public final MediaAvailabilityDescription forMedia;

	public MediaSpeedSheetsPerHour(int simplexSheetsPerHour_p,int duplexSheetsPerHour_p,MediaAvailabilityDescription forMedia_p)
	{
		// Both rates are plain ints taken as given; zero or negative values are not rejected.
		simplexSheetsPerHour = simplexSheetsPerHour_p;
		duplexSheetsPerHour = duplexSheetsPerHour_p;
		assert(forMedia_p != null) : "forMedia is not optional";
		forMedia = forMedia_p;
	}
}
