/*
 * Read-only value map for the Stored Bytes counter attributes, paired with its creator: uncapture
 * passes this map to a new creator, and the creator's capture builds a new map.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * Available attributes to the user-controlled data set counter function "Stored Bytes"
 */
public final class StoredBytesAccountingCharacteristicValues extends ValueMap
{
	StoredBytesAccountingCharacteristicValues(ValueMapBase other)
	{
		super(other);
	}

	@Override
	public StoredBytesAccountingCharacteristicValuesCreator uncapture()
	{
		// A fresh creator is built from this map on each call.
		return new StoredBytesAccountingCharacteristicValuesCreator(this);
	}

	private static final long serialVersionUID = 3445766865003057675L;
}
