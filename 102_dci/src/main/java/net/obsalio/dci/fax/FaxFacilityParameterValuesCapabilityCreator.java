/*
 * Mutable builder for FaxFacilityParameterValuesCapability: put, remove and putAll edit entries
 * keyed by fax facility parameter tags, then capture() wraps the current contents in the read-side
 * class. Each method narrows an unchecked or unsafe superclass operation to the tag's C type.
 */
package net.obsalio.dci.fax;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public final class FaxFacilityParameterValuesCapabilityCreator extends ValueSetMapCreator
{
	private static final long serialVersionUID = 7214327616602325616L;
	
	public FaxFacilityParameterValuesCapabilityCreator()
	{
		super();
	}
	
	/**
	 * Package-private; FaxFacilityParameterValuesCapability.uncapture() uses it to start from an
	 * existing map.
	 */
	FaxFacilityParameterValuesCapabilityCreator(final ValueSetMapBase base_p)
	{
		super(base_p);
	}
	
	public <T, C> C get(final FaxFacilityParameter<T, C> tag_p)
	{
		return super.getUnchecked(tag_p);
	}

	public <T, C> boolean containsTag(final FaxFacilityParameter<T, C> tag_p)
	{
		return super.containsTagUnchecked(tag_p);
	}

	/**
	 * The signature ties value to the tag's C, so a mismatched type fails at compile time before
	 * reaching putUnsafe.
	 */
	public <T, C> void put(final FaxFacilityParameter<T, C> tag_p, final C value)
	{
		super.putUnsafe(tag_p, value);
	}

	public <T, C> C remove(final FaxFacilityParameter<T, C> tag_p)
	{
		return super.removeUnchecked(tag_p);
	}
	
	public void putAll(final FaxFacilityParameterValuesCapability values_p)
	{
		super.putAllUnsafe(values_p);
	}

	@Override
	public FaxFacilityParameterValuesCapability capture()
	{
		return new FaxFacilityParameterValuesCapability(this);
	}

}
