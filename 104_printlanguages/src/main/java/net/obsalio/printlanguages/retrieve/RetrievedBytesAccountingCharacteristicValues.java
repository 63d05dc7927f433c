/*
 * Captured map of retrieved-bytes accounting characteristic values, constructed within this
 * package, normally by the matching creator's capture.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

public final class RetrievedBytesAccountingCharacteristicValues extends ValueMap {
	
	private static final long	serialVersionUID = 3100570836556008049L;

	RetrievedBytesAccountingCharacteristicValues(
			ValueMapBase other) {
		
		super( other );
	}

	/**
	 * Each call returns a new creator seeded from this map; edits happen there, and capture then
	 * builds a fresh map.
	 */
	@Override
	public RetrievedBytesAccountingCharacteristicValuesCreator uncapture() {

		return new RetrievedBytesAccountingCharacteristicValuesCreator( this );
	}
}
