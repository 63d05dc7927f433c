package net.obsalio.types;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/** An ordered list of {@link String} values, not tied to any resource type */
public final class ArbitraryStringList extends StructuredDataType {

	private static final long serialVersionUID = 2358705507243297284L;

	/**
	 * @param values (the referrer is not the owner) List of string values.
	 **/
	public ArbitraryStringList(Collection<String> values) {
		assert values != null : "values is not optional";
		// The bounds 0 and Integer.MAX_VALUE passed to XOAList allow an empty list. The assert
		// runs only with assertions enabled, so a null may reach XOAList otherwise.
		this.values = new XOAList<String>(values, 0, Integer.MAX_VALUE);
	}

	/** List of String values. */
	public final XOAList<String> values;
}
