/*
 * Pairs item-count limits, kept as plain ints, with the ItemPositiveNumberCapability that
 * describes the items of an ItemPositiveNumberSet.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class ItemPositiveNumberSetCapability extends StructuredDataType
{
	private static final long serialVersionUID = 5226001464739202484L;
	
	public final int itemsMinLength;
	public final int itemsMaxLength;
	public final ItemPositiveNumberCapability itemsCapabilities;
	
	public ItemPositiveNumberSetCapability(int itemsMinLength_p,int itemsMaxLength_p,ItemPositiveNumberCapability itemsCapabilities_p)
	{
		// Both counts are stored unchecked; a negative minimum or a maximum below the minimum is
		// kept as passed.
		itemsMinLength = itemsMinLength_p;
		itemsMaxLength = itemsMaxLength_p;
		assert(itemsCapabilities_p != null) : "itemsCapabilities is not optional";
		itemsCapabilities = itemsCapabilities_p;
	}
}
