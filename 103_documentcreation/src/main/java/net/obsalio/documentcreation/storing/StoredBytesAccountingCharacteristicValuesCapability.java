package net.obsalio.documentcreation.storing;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Capabilities of the available attributes to the user-controlled data set counter function "Stored Bytes"
 */
public final class StoredBytesAccountingCharacteristicValuesCapability extends ValueSetMap
{
	StoredBytesAccountingCharacteristicValuesCapability(ValueSetMapBase other)
	{
		super(other);
	}

	@Override
	public StoredBytesAccountingCharacteristicValuesCapabilityCreator uncapture()
	{
		// Returns an editable creator built from this capability map.
		return new StoredBytesAccountingCharacteristicValuesCapabilityCreator(this);
	}

	private static final long serialVersionUID = -7009508231724690935L;
}
