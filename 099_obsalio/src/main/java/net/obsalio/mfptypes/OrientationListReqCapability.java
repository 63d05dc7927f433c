/*
 * Pairs orientation-count limits, kept as plain ints, with the OrientationCapability that
 * describes each entry of an OrientationListReq.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class OrientationListReqCapability extends StructuredDataType
{
	private static final long serialVersionUID = -848811314581663665L;
	
	public final int orientationsMinLength;
	public final int orientationsMaxLength;
	public final OrientationCapability orientationsCapabilities;
	
	public OrientationListReqCapability(int orientationsMinLength_p,int orientationsMaxLength_p,OrientationCapability orientationsCapabilities_p)
	{
		// Both counts are taken as given, with no check between them; for example (3, 1) is stored
		// as minimum 3 and maximum 1.
		orientationsMinLength = orientationsMinLength_p;
		orientationsMaxLength = orientationsMaxLength_p;
		assert(orientationsCapabilities_p != null) : "orientationsCapabilities is not optional";
		orientationsCapabilities = orientationsCapabilities_p;
	}
}
