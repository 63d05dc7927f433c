package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * The supported set offset values for offsetting sets in the output bin.
 */
public final class DocumentOffsetTypeCapability extends StructuredDataType {

	private static final long serialVersionUID = 2738246335891676756L;

	/**
	 * Mandatory. The allowed offset types for offsetting at either document or set level.
	 **/
	public final XOASet<DocumentOffsetType> allowedValues;

	/**
	 * The set bounds allow an empty set, up to Integer.MAX_VALUE entries.
	 */
	public DocumentOffsetTypeCapability(final Collection<DocumentOffsetType> allowedValues_p) {
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = new XOASet<DocumentOffsetType>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
