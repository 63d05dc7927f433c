package net.obsalio.dci.print;

import net.obsalio.mfptypes.media.MediaAccountingCharacteristicsCapability;

/**
 * Capabilities that can be used to describe the SheetsJammed countable item.
 */
public final class PrintCountSheetsJammedCapability extends PrintCountableItemCapabilityBase {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = 6858493103559438488L;

	/**
	 * Capabilities of the media accounting characteristics of the SheetsJammed counter. Mandatory.
	 */
	public final MediaAccountingCharacteristicsCapability mediaCharacteristicsCapabilities;

	/**
	 * @param mediaCharacteristicsCapabilities_p Capabilities of the SheetsJammed counter media accounting characteristics. Mandatory.
	 */
	public PrintCountSheetsJammedCapability(MediaAccountingCharacteristicsCapability mediaCharacteristicsCapabilities_p) {
		super();
		// Checked only when assertions are enabled; otherwise a null value is stored despite being
		// Mandatory.
		assert mediaCharacteristicsCapabilities_p != null : "mediaCharacteristicsCapabilities is not optional";
		mediaCharacteristicsCapabilities = mediaCharacteristicsCapabilities_p;
	}
	
}
