package net.obsalio.dci.print.printer;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * An ordered set of feeders. The feeders are in the order of used preference, 
 * index[n] feed tray is the highest priority and the index[n+1] feed tray the second highest priority.
 */
public final class FeederOrdSet extends StructuredDataType {
	
	/**
	 * Unlike the other collections here, this one is ordered. Position in the set carries the
	 * feeder preference, so reordering the input collection changes the priority.
	 */
	private static final long serialVersionUID = -6992947416573704871L;

	public FeederOrdSet(Collection<Feeder> feeders) {
		assert (feeders != null) : "feeders is not optional";
		// Bounds 0 to Integer.MAX_VALUE mean an empty feeder list is accepted.
		this.feeders = new XOAOrderedSet(feeders, 0, Integer.MAX_VALUE);
	}
	
	/**
	 * An ordered set of feeders. The feeders are in the order of used preference, 
	 * index[n] feed tray is the highest priority and the index[n+1] feed tray the second highest priority.
	 */
	public final XOAOrderedSet<Feeder> feeders;

}
