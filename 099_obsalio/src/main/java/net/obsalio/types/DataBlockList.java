package net.obsalio.types;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * An ordered list of data block references.
 */
public final class DataBlockList extends StructuredDataType {

	private static final long serialVersionUID = -2334424776813606751L;

	/**
	 * @param values (the referrer is not the owner) List of data reference values.
	 **/
	public DataBlockList(Collection<DataBlockReference> values) {
		assert values != null : "values is not optional";
		// Lower bound 0 means an empty list of references is accepted.
		this.values = new XOAList<DataBlockReference>(values, 0, Integer.MAX_VALUE);
	}

	/** List of data reference values. */
	public final XOAList<DataBlockReference> values;
}
