/*
 * Holds, for each document-store parameter, a capability of the tag's second type C rather than
 * its value type T. get and containsTag delegate to the unchecked superclass lookups, and
 * uncapture gives the editable StoreParameterValuesCapabilityCreator.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Capabilities of the available parameters of a document store.
 */
public abstract class StoreParameterValuesCapability extends DestinationJobletParameterValuesCapability
{
	protected StoreParameterValuesCapability(ValueSetMapBase other)
	{
		super(other);
	}

	/**
	 * Returns C, the capability type, not the parameter's value type.
	 */
	public <T, C> C get(StoreParameter<T, C> tag)
	{
		return super.getUnchecked(tag);
	}

	public <T, C> boolean containsTag(StoreParameter<T, C> tag)
	{
		return super.containsTagUnchecked(tag);
	}

	@Override
	public abstract StoreParameterValuesCapabilityCreator uncapture();

	private static final long serialVersionUID = -7676300785145241762L;
}
