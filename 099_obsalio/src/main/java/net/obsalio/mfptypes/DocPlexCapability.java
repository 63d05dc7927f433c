package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capability for the Face Sides.
 */
public final class DocPlexCapability extends StructuredDataType {

	private static final long serialVersionUID = -4886052651745136143L;

	/** Mandatory. The allowed values for a Face Sides. **/
	public final XOASet<DocPlex> allowedValues;

	/**
	 * Zero entries are allowed, so an empty set is valid.
	 */
	public DocPlexCapability(final Collection<DocPlex> allowedValues_p) {
		assert allowedValues_p != null : "allowedValues is not optional";
		this.allowedValues = new XOASet<DocPlex>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
