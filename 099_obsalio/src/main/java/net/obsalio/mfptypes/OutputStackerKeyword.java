/*
 * Output stacker keywords built on DynamicEnum. Five predefined keywords are set up when the class
 * loads, and findOrCreate returns the entry that getByName finds for a name, or else builds a new
 * keyword.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class OutputStackerKeyword extends DynamicEnum<OutputStackerKeyword>
{
	private static final long serialVersionUID = 3514618120541536941L;
	
	private OutputStackerKeyword(String value)
	{
		super(value);
	}

	/**
	 * Class initialization runs these five findOrCreate calls in textual order, each one under the
	 * lock, before any other use of the class completes.
	 */
	public static final OutputStackerKeyword OSK_PRIMARY = findOrCreate("Primary");
	public static final OutputStackerKeyword OSK_SECONDARY = findOrCreate("Secondary");
	public static final OutputStackerKeyword OSK_CENTER_TRAY = findOrCreate("CenterTray");
	public static final OutputStackerKeyword OSK_FINISHING_TRAY = findOrCreate("FinishingTray");
	public static final OutputStackerKeyword OSK_BOOKLET_TRAY = findOrCreate("BookletTray");
	
	public static OutputStackerKeyword findOrCreate(String name)
	{
		// This is the same lock Locale.findOrCreate takes, so lookups and constructions across
		// both types run one at a time.
		synchronized (DynamicEnum.class)
		{
			OutputStackerKeyword retval = getByName(OutputStackerKeyword.class, name);
			return retval != null ? retval : new OutputStackerKeyword(name);
		}
	}
}
