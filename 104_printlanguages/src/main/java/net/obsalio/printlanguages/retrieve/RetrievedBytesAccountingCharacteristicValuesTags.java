/*
 * Captured set of retrieved-bytes accounting characteristic value tags, used as the allowed values
 * in RetrievedBytesAccountingCharacteristicsCapability.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class RetrievedBytesAccountingCharacteristicValuesTags extends ValueTagSet {
	
	private static final long	serialVersionUID = 3322693121371654941L;

	RetrievedBytesAccountingCharacteristicValuesTags(
			ValueTagSetBase other) {
		
		super( other );
	}

	/**
	 * Each call returns a new creator seeded from this tag set.
	 */
	@Override
	public RetrievedBytesAccountingCharacteristicValuesTagsCreator uncapture() {

		return new RetrievedBytesAccountingCharacteristicValuesTagsCreator( this );
	}
}
