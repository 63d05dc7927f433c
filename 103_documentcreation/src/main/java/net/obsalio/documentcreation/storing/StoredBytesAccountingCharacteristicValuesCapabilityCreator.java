package net.obsalio.documentcreation.storing;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * Creator class for the capabilities of the available attributes to the user-controlled data set counter function "Stored Bytes"
 */
public final class StoredBytesAccountingCharacteristicValuesCapabilityCreator extends ValueSetMapCreator
{
	public StoredBytesAccountingCharacteristicValuesCapabilityCreator()
	{
	}

	StoredBytesAccountingCharacteristicValuesCapabilityCreator(ValueSetMapBase other)
	{
		super(other);
	}

	public void putAll(StoredBytesAccountingCharacteristicValuesCapability values)
	{
		// No typed tags are declared here, so only whole maps of this type can be added.
		super.putAllUnsafe(values);
	}

	@Override
	public StoredBytesAccountingCharacteristicValuesCapability capture()
	{
		// Freezes the current entries into a new capability map.
		return new StoredBytesAccountingCharacteristicValuesCapability(this);
	}

	private static final long serialVersionUID = -4858923399690642096L;
}
