package net.obsalio.documentcreation.storing;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Names of the available attributes to the user-controlled data set counter function "Stored Bytes"
 */
public final class StoredBytesAccountingCharacteristicValuesTags extends ValueTagSet
{
	StoredBytesAccountingCharacteristicValuesTags(ValueTagSetBase other)
	{
		super(other);
	}

	@Override
	public StoredBytesAccountingCharacteristicValuesTagsCreator uncapture()
	{
		// Returns an editable creator with the same tags.
		return new StoredBytesAccountingCharacteristicValuesTagsCreator(this);
	}

	private static final long serialVersionUID = 400048340359263681L;
}
