package net.obsalio.dci.print;

import net.obsalio.mfptypes.media.MediaAccountingCharacteristicsCapability;

/**
 * Capabilities that can be used to describe the sheets printed countable item.
 */
public final class PrintCountSheetsPrintedCapability extends PrintCountableItemCapabilityBase {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = -5969487421120395704L;

	/**
	 * Capabilities of the media accounting characteristics of the SheetsPrinted counter. Mandatory.
	 */
	public final MediaAccountingCharacteristicsCapability mediaCharacteristicsCapabilities;

	/**
	 * @param mediaCharacteristicsCapabilities_p Capabilities of the sheets printed counter media accounting characteristics. Mandatory.
	 */
	public PrintCountSheetsPrintedCapability(MediaAccountingCharacteristicsCapability mediaCharacteristicsCapabilities_p) {
		super();
		// Checked only when assertions are enabled; otherwise a null value is stored despite being
		// Mandatory.
		assert mediaCharacteristicsCapabilities_p != null : "mediaCharacteristicsCapabilities is not optional";
		mediaCharacteristicsCapabilities = mediaCharacteristicsCapabilities_p;
	}
	
}
