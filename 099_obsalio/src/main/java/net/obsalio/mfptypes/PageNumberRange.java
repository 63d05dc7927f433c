/*
 * A page range given as two ints, start and count.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class PageNumberRange extends StructuredDataType
{
	private static final long serialVersionUID = 1032964033873208500L;
	
	public final int start;
	public final int count;
	
	public PageNumberRange(int start_p, int count_p)
	{
		// Both are stored unchecked; zero or negative values are kept as passed.
		start = start_p;
		count = count_p;
	}
}
