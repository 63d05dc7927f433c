/*
 * Capability entry for counting sheets produced on fax receive, holding a
 * MediaAccountingCharacteristicsCapability; it can be an element of
 * FaxReceiveCountableItemCapability.allowedValues.
 */
package net.obsalio.dci.fax;

import net.obsalio.mfptypes.media.MediaAccountingCharacteristicsCapability;

public final class FaxReceiveCountSheetsProducedCapability extends FaxReceiveCountableItemCapabilityBase
{
	private static final long serialVersionUID = -5129152367267228598L;
	
	public final MediaAccountingCharacteristicsCapability mediaCharacteristicsCapabilities;
	
	public FaxReceiveCountSheetsProducedCapability(final MediaAccountingCharacteristicsCapability mediaCharacteristicsCapabilities_p)
	{
		// Checked only with assertions enabled; without them a null is stored.
		assert(mediaCharacteristicsCapabilities_p != null) : "mediaCharacteristicsCapabilities is not optional";
		
		this.mediaCharacteristicsCapabilities = mediaCharacteristicsCapabilities_p;
	}
}
