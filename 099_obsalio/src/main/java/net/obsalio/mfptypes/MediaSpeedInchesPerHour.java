/*
 * A MediaSpeed holding one int, hundredthsOfInchesPerMinute.
 */
package net.obsalio.mfptypes;

public final class MediaSpeedInchesPerHour extends MediaSpeed
{
	private static final long serialVersionUID = 2684013184132901807L;
	
	public final int hundredthsOfInchesPerMinute;

	public MediaSpeedInchesPerHour(int hundredthsOfInchesPerMinute_p)
	{
		// The value is stored unchanged, with no unit conversion or range check.
		hundredthsOfInchesPerMinute = hundredthsOfInchesPerMinute_p;
	}
}
