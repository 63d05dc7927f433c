/*
 * Wraps a required collection of feed stack consumables in an XOASet, passing 0 and
 * Integer.MAX_VALUE just as the other set holders here do.
 */
package net.obsalio.dci.print.printer;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class FeedStackConsumableSet extends StructuredDataType {
	
	private static final long serialVersionUID = -9029837883105264066L;
	
	public FeedStackConsumableSet(Collection<FeedStackConsumable> values) {
		// The null check is an assert, so it only fires when assertions are enabled.
		assert (values != null) : "values is not optional";
		this.values = new XOASet(values, 0, Integer.MAX_VALUE);
	}
		
	/**
     * Set of print device feed stack consumables.
     */
	public final XOASet<FeedStackConsumable> values;
}
