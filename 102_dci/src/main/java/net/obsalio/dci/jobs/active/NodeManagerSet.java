/*
 * Wraps a collection of node managers in an unordered XOASet bounded from zero to
 * Integer.MAX_VALUE entries, so an empty collection is accepted.
 */
package net.obsalio.dci.jobs.active;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class NodeManagerSet extends StructuredDataType {

	private static final long serialVersionUID = -1384277615906450640L;

	public final XOASet<NodeManager> values;

	public NodeManagerSet(Collection<NodeManager> values_p) {
		super();
		// Null is caught only when assertions are enabled; otherwise null reaches the XOASet
		// constructor.
		assert (values_p != null) : "values is not optional";
		this.values = new XOASet<NodeManager>(values_p, 0, Integer.MAX_VALUE);
	}

}
