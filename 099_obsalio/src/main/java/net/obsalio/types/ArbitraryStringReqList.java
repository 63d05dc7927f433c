package net.obsalio.types;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/** An ordered list of {@link String} values, not tied to any resource type. Minimum number of entries is 1 */
public final class ArbitraryStringReqList extends StructuredDataType {

	private static final long serialVersionUID = 1863718842887220901L;

	/**
	 * @param values (the referrer is not the owner) List of string values.
	 **/
	public ArbitraryStringReqList(Collection<String> values) {
		assert values != null : "values is not optional";
		// Minimum 1 is the only difference from ArbitraryStringList. It makes an empty collection
		// violate this type's rule of at least one entry.
		this.values = new XOAList<String>(values, 1, Integer.MAX_VALUE);
	}

	/** List of String values. */
	public final XOAList<String> values;
}
