/*
 * Editable builder for FaxFacilityParameterValuesTags: add or remove FaxFacilityParameter tags,
 * then call capture to get the set that FaxFacility.removeSettings takes.
 */
package net.obsalio.dci.fax;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class FaxFacilityParameterValuesTagsCreator extends ValueTagSetCreator
{
	private static final long serialVersionUID = 5219311772519991075L;

	public FaxFacilityParameterValuesTagsCreator()
	{
		super();
	}
	
	FaxFacilityParameterValuesTagsCreator(final ValueTagSetBase base_p)
	{
		super(base_p);
	}

	public <T, C> boolean containsTag(final FaxFacilityParameter<T, C> tag_p)
	{
		return super.containsTagUnchecked(tag_p);
	}

	public <T, C> void add(final FaxFacilityParameter<T, C> tag_p)
	{
		super.addUnsafe(tag_p);
	}
	
	/**
	 * Passes on the base class's boolean result for the removal.
	 */
	public <T, C> boolean remove(final FaxFacilityParameter<T, C> tag_p)
	{
		return super.removeUnchecked(tag_p);
	}
	
	/**
	 * Adds every tag of an existing tag set.
	 */
	public void addAll(final FaxFacilityParameterValuesTags tags_p)
	{
		super.addAllUnsafe(tags_p);
	}

	/**
	 * Passes this creator as the base of a new tag set.
	 */
	@Override
	public FaxFacilityParameterValuesTags capture()
	{
		return new FaxFacilityParameterValuesTags(this);
	}

}
