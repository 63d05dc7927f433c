/*
 * Editable builder for retrieved-bytes characteristic value tags: addAll merges a captured tag set
 * of the same kind, and capture builds a new captured set.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class RetrievedBytesAccountingCharacteristicValuesTagsCreator extends ValueTagSetCreator {
	
	private static final long	serialVersionUID = 1981152894733373255L;

	public RetrievedBytesAccountingCharacteristicValuesTagsCreator() {}
	
	RetrievedBytesAccountingCharacteristicValuesTagsCreator(
			ValueTagSetBase other) {
		
		super( other );
	}

	/**
	 * The parameter type keeps addAllUnsafe limited to tag sets of the same kind.
	 */
	public void addAll( RetrievedBytesAccountingCharacteristicValuesTags accountingCharValTags ) {
		super.addAllUnsafe( accountingCharValTags );
	}

	/**
	 * Each call builds a new captured tag set from the builder's current tags.
	 */
	@Override
	public RetrievedBytesAccountingCharacteristicValuesTags capture() {
		
		return new RetrievedBytesAccountingCharacteristicValuesTags( this );
		
	}
}
