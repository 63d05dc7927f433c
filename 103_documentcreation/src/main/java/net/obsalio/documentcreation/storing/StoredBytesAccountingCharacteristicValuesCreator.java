/*
 * Mutable builder for the Stored Bytes counter attribute map; capture constructs a new
 * StoredBytesAccountingCharacteristicValues from the builder's current entries.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * Creator class for the available attributes to the user-controlled data set counter function "Stored Bytes"
 */
public final class StoredBytesAccountingCharacteristicValuesCreator extends ValueMapCreator
{
	public StoredBytesAccountingCharacteristicValuesCreator()
	{
	}

	/**
	 * Package-private; it is reached through StoredBytesAccountingCharacteristicValues.uncapture.
	 */
	StoredBytesAccountingCharacteristicValuesCreator(ValueMapBase other)
	{
		super(other);
	}

	public void putAll(StoredBytesAccountingCharacteristicValues values)
	{
		// Accepts only this counter's value maps before delegating to the untyped putAllUnsafe.
		super.putAllUnsafe(values);
	}

	@Override
	public StoredBytesAccountingCharacteristicValues capture()
	{
		return new StoredBytesAccountingCharacteristicValues(this);
	}

	private static final long serialVersionUID = -8317031432322510862L;
}
