/*
 * Mutable builder for stored-bytes characteristic value tags: values are added, then capture turns
 * the current contents into a StoredBytesAccountingCharacteristicValuesTags.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * The mutable version of StoredBytesAccountingCharacteristicValuesTags.
 */
public final class StoredBytesAccountingCharacteristicValuesTagsCreator extends ValueTagSetCreator
{
	public StoredBytesAccountingCharacteristicValuesTagsCreator()
	{
	}

	/**
	 * Package-private copy constructor, accepting any ValueTagSetBase.
	 */
	StoredBytesAccountingCharacteristicValuesTagsCreator(ValueTagSetBase other)
	{
		super(other);
	}

	public void addAll(StoredBytesAccountingCharacteristicValuesTags values)
	{
		// The parameter type limits the unchecked addAllUnsafe of the base to tag sets of this
		// one's own kind.
		super.addAllUnsafe(values);
	}

	@Override
	public StoredBytesAccountingCharacteristicValuesTags capture()
	{
		return new StoredBytesAccountingCharacteristicValuesTags(this);
	}

	private static final long serialVersionUID = 1L;
}
