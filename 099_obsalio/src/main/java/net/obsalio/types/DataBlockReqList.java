package net.obsalio.types;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * An ordered list of data block references. Minimum number of entries is 1.
 */
public final class DataBlockReqList extends StructuredDataType {

	private static final long serialVersionUID = -1117054303913082385L;

	/**
	 * @param values (the referrer is not the owner) List of data reference values.
	 **/
	public DataBlockReqList(Collection<DataBlockReference> values) {
		assert values != null : "values is not optional";
		// Lower bound 1 is the only difference from DataBlockList; an empty collection violates
		// the minimum.
		this.values = new XOAList<DataBlockReference>(values, 1, Integer.MAX_VALUE);
	}

	/** List of data reference values. */
	public final XOAList<DataBlockReference> values;
}
