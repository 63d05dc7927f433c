/*
 * Editable builder for retrieved-bytes accounting characteristic values: putAll merges a captured
 * map of the same kind, and capture builds a new captured map.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

public final class RetrievedBytesAccountingCharacteristicValuesCreator extends ValueMapCreator {
	
	private static final long	serialVersionUID = -1380405812646143869L;

	public RetrievedBytesAccountingCharacteristicValuesCreator() {}
	
	RetrievedBytesAccountingCharacteristicValuesCreator(
			ValueMapBase other) {
		
		super( other );
	}

	/**
	 * The parameter type keeps putAllUnsafe limited to maps of the same kind.
	 */
	public void putAll( RetrievedBytesAccountingCharacteristicValues values ) {
		super.putAllUnsafe( values );
	}
	
	/**
	 * Each call builds a new captured map from the current entries.
	 */
	@Override
	public RetrievedBytesAccountingCharacteristicValues capture() {
	
		return new RetrievedBytesAccountingCharacteristicValues( this );
	}
}
