/*
 * Capability entry for counting impressions produced on fax receive; as a
 * FaxReceiveCountableItemCapabilityBase it can be an element of
 * FaxReceiveCountableItemCapability.allowedValues.
 */
package net.obsalio.dci.fax;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristicsCapability;

public final class FaxReceiveCountImpressionsProducedCapability extends FaxReceiveCountableItemCapabilityBase
{
	private static final long serialVersionUID = 1430565767288667382L;
	
	public final ImageAccountingCharacteristicsCapability imageCharacteristicsCapabilities;
	
	public FaxReceiveCountImpressionsProducedCapability(final ImageAccountingCharacteristicsCapability imageCharacteristicsCapabilities_p)
	{
		// Checked only with assertions enabled; without them a null is stored.
		assert(imageCharacteristicsCapabilities_p != null) : "imageCharacteristicsCapabilities is not optional";
		
		this.imageCharacteristicsCapabilities = imageCharacteristicsCapabilities_p;
	}
}
