/*
 * Capability entry for counting received fax images, holding an
 * ImageAccountingCharacteristicsCapability; as a FaxReceiveCountableItemCapabilityBase it can be
 * an element of FaxReceiveCountableItemCapability.allowedValues.
 */
package net.obsalio.dci.fax;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristicsCapability;

public final class FaxReceiveCountImagesReceivedCapability extends FaxReceiveCountableItemCapabilityBase
{
	private static final long serialVersionUID = -6323194215778908376L;
	
	public final ImageAccountingCharacteristicsCapability imageCharacteristicsCapabilities;
	
	public FaxReceiveCountImagesReceivedCapability(final ImageAccountingCharacteristicsCapability imageCharacteristicsCapabilities_p)
	{
		// Checked only with assertions enabled; without them a null is stored.
		assert(imageCharacteristicsCapabilities_p != null) : "imageCharacteristicsCapabilities is not optional";
		
		this.imageCharacteristicsCapabilities = imageCharacteristicsCapabilities_p;
	}
}
