package net.obsalio.dci.print;

import net.obsalio.mfptypes.media.MediaAccountingCharacteristics;

/**
 * Countable item used to describe current jammed sheets counter value.
 */
public final class PrintCountSheetsJammed extends PrintCountableItem {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = 2912233955855740676L;

	/**
	 * Characteristics of the jammed sheets counter reported. Mandatory.
	 */
	public final MediaAccountingCharacteristics mediaCharacteristics;

	/**
	 * @param mediaCharacteristics_p characteristics of the jammed sheets counter reported. Mandatory.
	 */
	public PrintCountSheetsJammed(MediaAccountingCharacteristics mediaCharacteristics_p) {
		super();
		// Checked only when assertions are enabled; otherwise a null value is stored.
		assert mediaCharacteristics_p != null : "mediaCharacteristics is not optional";
		mediaCharacteristics = mediaCharacteristics_p;
	}
	
}
