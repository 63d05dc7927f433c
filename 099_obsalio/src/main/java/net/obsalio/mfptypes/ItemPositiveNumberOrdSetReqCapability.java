/*
 * Pairs item-count limits, kept as plain ints, with the ItemPositiveNumberCapability that
 * describes the items of an ItemPositiveNumberOrdSetReq.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class ItemPositiveNumberOrdSetReqCapability extends StructuredDataType
{
	private static final long serialVersionUID = -3070859922987080924L;
	
	public final int itemsMinLength;
	public final int itemsMaxLength;
	public final ItemPositiveNumberCapability itemsCapabilities;
	
	public ItemPositiveNumberOrdSetReqCapability(int itemsMinLength_p,int itemsMaxLength_p,ItemPositiveNumberCapability itemsCapabilities_p)
	{
		// Both counts are taken as given, with no check that the minimum does not exceed the
		// maximum.
		itemsMinLength = itemsMinLength_p;
		itemsMaxLength = itemsMaxLength_p;
		assert(itemsCapabilities_p != null) : "itemsCapabilities is not optional";
		itemsCapabilities = itemsCapabilities_p;
	}
}
