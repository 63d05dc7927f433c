/*
 * Holds, for each fax facility parameter tag, a value of the tag's second type argument C rather
 * than T. FaxFacilityParameterValuesCapabilityCreator.capture() builds it, and uncapture() turns
 * it back into a creator.
 */
package net.obsalio.dci.fax;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public final class FaxFacilityParameterValuesCapability extends ValueSetMap
{
	private static final long serialVersionUID = -7127598848223322680L;
	
	FaxFacilityParameterValuesCapability(final ValueSetMapBase base_p)
	{
		super(base_p);
	}
	
	/**
	 * Returns the C type, which is what sets this apart from FaxFacilityParameterValues.get.
	 */
	public <T, C> C get(final FaxFacilityParameter<T, C> tag_p)
	{
		return super.getUnchecked(tag_p);
	}

	public <T, C> boolean containsTag(final FaxFacilityParameter<T, C> tag_p)
	{
		return super.containsTagUnchecked(tag_p);
	}
	
	@Override
	public FaxFacilityParameterValuesCapabilityCreator uncapture()
	{
		return new FaxFacilityParameterValuesCapabilityCreator(this);
	}

}
