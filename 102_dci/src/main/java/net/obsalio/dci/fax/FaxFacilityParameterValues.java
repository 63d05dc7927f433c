/*
 * Maps fax facility parameter tags to values of each tag's T type;
 * FaxFacilityParameterValuesCreator.capture() builds it, and uncapture() returns a creator for
 * further edits.
 */
package net.obsalio.dci.fax;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

public final class FaxFacilityParameterValues extends ValueMap
{
	private static final long serialVersionUID = -494381686718697198L;
	
	/**
	 * Package-private, so code outside this package gets instances from a creator's capture()
	 * instead of calling this.
	 */
	FaxFacilityParameterValues(final ValueMapBase base_p)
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
	
	@Override
	public FaxFacilityParameterValuesCreator uncapture()
	{
		return new FaxFacilityParameterValuesCreator(this);
	}
}
