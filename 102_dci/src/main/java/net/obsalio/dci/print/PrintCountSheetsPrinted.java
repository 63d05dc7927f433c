package net.obsalio.dci.print;

import net.obsalio.mfptypes.media.MediaAccountingCharacteristics;

/**
 * Countable item used to describe current printed sheets counter value.
 */
public final class PrintCountSheetsPrinted extends PrintCountableItem {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = 229561906665743051L;

	/**
	 * Characteristics of the printed sheets counter reported. Mandatory.
	 */
	public final MediaAccountingCharacteristics mediaCharacteristics;

	/**
	 * @param mediaCharacteristics_p characteristics of the printed sheets counter reported. Mandatory.
	 */
	public PrintCountSheetsPrinted(MediaAccountingCharacteristics mediaCharacteristics_p) {
		super();
		// Checked only when assertions are enabled; otherwise a null value is stored.
		assert mediaCharacteristics_p != null : "mediaCharacteristics is not optional";
		mediaCharacteristics = mediaCharacteristics_p;
	}
	
}
