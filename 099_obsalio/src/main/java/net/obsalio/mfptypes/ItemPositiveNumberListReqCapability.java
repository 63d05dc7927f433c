/*
 * Pairs item-count limits, kept as plain ints, with the ItemPositiveNumberCapability that
 * describes the items of an ItemPositiveNumberListReq.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class ItemPositiveNumberListReqCapability extends StructuredDataType
{
	private static final long serialVersionUID = -7691196157285633330L;
	
	public final int itemsMinLength;
	public final int itemsMaxLength;
	public final ItemPositiveNumberCapability itemsCapabilities;
	
	public ItemPositiveNumberListReqCapability(int itemsMinLength_p,int itemsMaxLength_p,ItemPositiveNumberCapability itemsCapabilities_p)
	{
		// The counts are stored as given, with no check between them, so (5, 2) is kept as minimum
		// 5 and maximum 2.
		itemsMinLength = itemsMinLength_p;
		itemsMaxLength = itemsMaxLength_p;
		assert(itemsCapabilities_p != null) : "itemsCapabilities is not optional";
		itemsCapabilities = itemsCapabilities_p;
	}
}
