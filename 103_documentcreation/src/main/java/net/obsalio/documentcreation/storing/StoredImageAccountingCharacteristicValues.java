package net.obsalio.documentcreation.storing;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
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

	/**
	 * Get value for specified ImageAccountingCharacteristic tag.
	 */
	public <T, C> T get(final ImageAccountingCharacteristic<T, C> tag_p)
	{
		return super.getUnchecked(tag_p);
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
