package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capability for alignment.
 */
public final class AlignmentCapability extends StructuredDataType {

	private static final long serialVersionUID = -2000210505567574849L;

	/** Mandatory. The allowed values for an alignment in a direction. **/
	public final XOASet<Alignment> allowedValues;

	/**
	 * The set bounds allow zero up to Integer.MAX_VALUE entries, so an empty collection is
	 * accepted.
	 */
	public AlignmentCapability(final Collection<Alignment> allowedValues_p) {
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = new XOASet<Alignment>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
