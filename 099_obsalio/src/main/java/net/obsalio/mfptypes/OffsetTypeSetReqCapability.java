/*
 * Pairs value-count limits, kept as plain ints, with the OffsetTypeCapability that describes each
 * value of an OffsetTypeSetReq.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class OffsetTypeSetReqCapability extends StructuredDataType
{
	private static final long serialVersionUID = 5970289682317526885L;
	
	public final int valuesMinLength;
	public final int valuesMaxLength;
	public final OffsetTypeCapability valuesCapabilities;
	
	public OffsetTypeSetReqCapability(int valuesMinLength_p,int valuesMaxLength_p,OffsetTypeCapability valuesCapabilities_p)
	{
		// The counts are stored as given; nothing here compares them with each other or with the
		// size of the capability's allowed set.
		valuesMinLength = valuesMinLength_p;
		valuesMaxLength = valuesMaxLength_p;
		assert(valuesCapabilities_p != null) : "valuesCapabilities is not optional";
		valuesCapabilities = valuesCapabilities_p;
	}
}
