/*
 * Captured capability map for retrieved-bytes accounting characteristic values; only this package
 * can construct it, normally through the matching creator's capture.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public final class RetrievedBytesAccountingCharacteristicValuesCapability extends ValueSetMap {

	private static final long serialVersionUID = 115384882105280935L;

	RetrievedBytesAccountingCharacteristicValuesCapability(
			ValueSetMapBase other ) {
		
		super( other );

	}
	
	/**
	 * Each call returns a new creator seeded from this capability map.
	 */
	@Override
	public RetrievedBytesAccountingCharacteristicValuesCapabilityCreator uncapture() {
		
		return new RetrievedBytesAccountingCharacteristicValuesCapabilityCreator( this );
		
	}
}
