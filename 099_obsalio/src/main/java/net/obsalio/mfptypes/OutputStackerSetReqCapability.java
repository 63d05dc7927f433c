/*
 * Pairs value-count limits, kept as plain ints, with the OutputStackerCapability that describes
 * each value of an OutputStackerSetReq.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class OutputStackerSetReqCapability extends StructuredDataType
{
	private static final long serialVersionUID = 4645635639793715100L;
	
	public final int valuesMinLength;
	public final int valuesMaxLength;
	public final OutputStackerCapability valuesCapabilities;
	
	public OutputStackerSetReqCapability(int valuesMinLength_p,int valuesMaxLength_p,OutputStackerCapability valuesCapabilities_p)
	{
		// Both counts are stored as given, with no check between them or against the capability.
		valuesMinLength = valuesMinLength_p;
		valuesMaxLength = valuesMaxLength_p;
		assert(valuesCapabilities_p != null) : "valuesCapabilities is not optional";
		valuesCapabilities = valuesCapabilities_p;
	}
}
