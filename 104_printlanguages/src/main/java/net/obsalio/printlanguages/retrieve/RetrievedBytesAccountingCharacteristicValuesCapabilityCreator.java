/*
 * Editable builder for retrieved-bytes characteristic value capabilities: putAll merges a captured
 * map of the same kind, and capture builds a new captured capability map from the current entries.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public final class RetrievedBytesAccountingCharacteristicValuesCapabilityCreator extends ValueSetMapCreator {
	
	private static final long	serialVersionUID = 2874167014893175804L;

	public RetrievedBytesAccountingCharacteristicValuesCapabilityCreator() {}
	
	RetrievedBytesAccountingCharacteristicValuesCapabilityCreator(
			ValueSetMapBase other) {
		
		super( other );
	}

	/**
	 * Accepting only the matching captured type keeps putAllUnsafe limited to maps of the same
	 * kind.
	 */
	public void putAll( RetrievedBytesAccountingCharacteristicValuesCapability values ) {
		super.putAllUnsafe( values );
	}

	/**
	 * Each call builds a new object from the builder's current state.
	 */
	@Override
	public RetrievedBytesAccountingCharacteristicValuesCapability capture() {
		
		return new RetrievedBytesAccountingCharacteristicValuesCapability( this );
		
	}
}
