/*
 * Mutable builder for FaxFacilityParameterValues that types values by each tag's T argument
 * instead of C. Entries change through put, remove and putAll, and capture() wraps the result.
 */
package net.obsalio.dci.fax;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

public final class FaxFacilityParameterValuesCreator extends ValueMapCreator
{
	private static final long serialVersionUID = -2826300277506980409L;
	
	public FaxFacilityParameterValuesCreator()
	{
		super();
	}
	
	/**
	 * Package-private; FaxFacilityParameterValues.uncapture() calls it to seed the builder from an
	 * existing map.
	 */
	FaxFacilityParameterValuesCreator(final ValueMapBase base_p)
	{
		super(base_p);
	}
	
	public <T, C> T get(final FaxFacilityParameter<T, C> tag_p)
	{
		return super.getUnchecked(tag_p);
	}

	public <T, C> boolean containsTag(final FaxFacilityParameter<T, C> tag_p)
	{
		return super.containsTagUnchecked(tag_p);
	}

	/**
	 * The signature ties value to the tag's T, so a mismatched type fails at compile time before
	 * reaching putUnsafe.
	 */
	public <T, C> void put(final FaxFacilityParameter<T, C> tag_p, final T value)
	{
		super.putUnsafe(tag_p, value);
	}

	public <T, C> T remove(final FaxFacilityParameter<T, C> tag_p)
	{
		return super.removeUnchecked(tag_p);
	}
	
	public void putAll(final FaxFacilityParameterValues values_p)
	{
		super.putAllUnsafe(values_p);
	}

	@Override
	public FaxFacilityParameterValues capture()
	{
		return new FaxFacilityParameterValues(this);
	}

}
