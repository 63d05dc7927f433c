/*
 * Wraps stages in an XOAOrderedSet, keeping their order and allowing zero up to Integer.MAX_VALUE
 * entries.
 */
package net.obsalio.dci.jobs.active;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

public final class StageOrdSet extends StructuredDataType {

	private static final long serialVersionUID = -4328747481708707766L;

	public final XOAOrderedSet<Stage> values;
	
	public StageOrdSet(Collection<Stage> values_p) {
		super();
		// A null collection is caught only when assertions are enabled.
		assert (values_p != null) : "values is not optional";
		this.values = new XOAOrderedSet<Stage>(values_p, 0, Integer.MAX_VALUE);
	}
	
}
