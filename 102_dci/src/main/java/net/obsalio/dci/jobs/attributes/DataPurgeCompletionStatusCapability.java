/*
 * Lists the DataPurgeCompletionStatus values allowed, as an XOASet of zero to Integer.MAX_VALUE
 * entries.
 */
package net.obsalio.dci.jobs.attributes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class DataPurgeCompletionStatusCapability extends StructuredDataType {

	private static final long serialVersionUID = 3890179074285805014L;

	public final XOASet<DataPurgeCompletionStatus> allowedValues;

	public DataPurgeCompletionStatusCapability(Collection<DataPurgeCompletionStatus> allowedValues_p) {
		super();
		// An empty collection is within bounds, while null is caught only when assertions are
		// enabled.
		assert (allowedValues_p != null) : "allowedValues is not optional";
		this.allowedValues = new XOASet<DataPurgeCompletionStatus>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
