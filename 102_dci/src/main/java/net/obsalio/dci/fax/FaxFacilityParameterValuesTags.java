/*
 * Set of fax parameter tags with only a typed membership test; FaxFacility.removeSettings takes
 * it, and uncapture returns a creator to edit it.
 */
package net.obsalio.dci.fax;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class FaxFacilityParameterValuesTags extends ValueTagSet
{

	private static final long serialVersionUID = -8062894139287027967L;
	
	FaxFacilityParameterValuesTags(final ValueTagSetBase base_p)
	{
		super(base_p);
	}
	
	public <T, C> boolean containsTag(final FaxFacilityParameter<T, C> tag_p)
	{
		return super.containsTagUnchecked(tag_p);
	}
	
	@Override
	public FaxFacilityParameterValuesTagsCreator uncapture()
	{
		return new FaxFacilityParameterValuesTagsCreator(this);
	}


}
