package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Used for describing the compression capability of an MFP.
 */
public final class CompressionCapability extends StructuredDataType {

	private static final long serialVersionUID = -3283222874616871120L;

	/**
	 * Mandatory. The allowed compressions.
	 **/
	public final XOASet<Compression> allowedValues;

	/**
	 * Zero entries are allowed, so an empty capability set is valid here.
	 */
	public CompressionCapability(final Collection<Compression> allowedValues_p) {
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = new XOASet<Compression>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
