/*
 * Holds four required margins as final UniversalSizeValue fields, one per side.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.UniversalSizeValue;
import net.obsalio.types.support.StructuredDataType;

public final class MediaMargins extends StructuredDataType
{
	private static final long serialVersionUID = 8411923375451402380L;
	
	public final UniversalSizeValue northMargin;
	public final UniversalSizeValue eastMargin;
	public final UniversalSizeValue southMargin;
	public final UniversalSizeValue westMargin;
	
	/**
	 * Arguments go in clockwise order: north, east, south, west. All four share one type, so
	 * swapping two of them still compiles.
	 */
	public MediaMargins(UniversalSizeValue northMargin_p,UniversalSizeValue eastMargin_p,UniversalSizeValue southMargin_p,UniversalSizeValue westMargin_p)
	{
		// Each side is asserted just before it is stored; with assertions on, a null west margin
		// aborts construction after the other three have been assigned.
		assert(northMargin_p != null) : "northMargin is not optional";
		northMargin = northMargin_p;
		assert(eastMargin_p != null) : "eastMargin is not optional";
		eastMargin = eastMargin_p;
		assert(southMargin_p != null) : "southMargin is not optional";
		southMargin = southMargin_p;
		assert(westMargin_p != null) : "westMargin is not optional";
		westMargin = westMargin_p;
	}
}
