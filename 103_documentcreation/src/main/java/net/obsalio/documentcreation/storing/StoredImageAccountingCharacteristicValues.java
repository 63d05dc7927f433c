package net.obsalio.documentcreation.storing;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * The immutable values of the characteristics of the stored images that are counted.
 */
public final class StoredImageAccountingCharacteristicValues extends ValueMap
{
	StoredImageAccountingCharacteristicValues(ValueMapBase other)
	{
		super(other);
	}

	@Override
	public ValueMapCreator uncapture()
	{
		return new ValueMapCreator(this) {
			private static final long serialVersionUID = 1L;

			@Override
			public StoredImageAccountingCharacteristicValues capture()
			{
				return new StoredImageAccountingCharacteristicValues(this);
			}
		};
	}

	private static final long serialVersionUID = 1L;
}
