package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class CopyRange extends StructuredDataType {

	private static final long serialVersionUID = 3623155883672636945L;

	/**
	 * Mandatory. Lowest numbered output copy returned from an interpretation.
	 **/
	public final short startCopy;

	/**
	 * Mandatory. Count of copies returned from an interpretation.
	 **/
	public final short copyCount;

	/**
	 * Neither value is range-checked; each is a short, limited to 32767.
	 */
	public CopyRange(final short startCopy_p, final short copyCount_p) {
		this.startCopy = startCopy_p;
		this.copyCount = copyCount_p;
	}

}
