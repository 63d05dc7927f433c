/*
 * Capability entry for counting sent fax images; as a FaxSendCountableItemCapabilityBase it can be
 * an element of FaxSendCountableItemCapability.allowedValues.
 */
package net.obsalio.dci.fax;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristicsCapability;

public final class FaxSendCountImagesSentCapability extends FaxSendCountableItemCapabilityBase
{
	private static final long serialVersionUID = 4336258357288792752L;
	
	public final ImageAccountingCharacteristicsCapability imageCharacteristicsCapabilities;
	
	public FaxSendCountImagesSentCapability(final ImageAccountingCharacteristicsCapability imageCharacteristicsCapabilities_p)
	{
		// Checked only with assertions enabled; without them a null is stored.
		assert(imageCharacteristicsCapabilities_p != null) : "imageCharacteristicsCapabilities is not optional";
		
		this.imageCharacteristicsCapabilities = imageCharacteristicsCapabilities_p;
	}
}
