/*
 * Editable builder for document-store parameter capabilities: put, get and remove are keyed by
 * StoreParameter tags and carry the tag's capability type C, and capture produces the
 * StoreParameterValuesCapability counterpart. Each accessor narrows an unchecked superclass
 * method, so a value whose type does not match its tag is rejected at compile time.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Creator class for the capabilities of the available parameters of a document store.
 */
public abstract class StoreParameterValuesCapabilityCreator extends DestinationJobletParameterValuesCapabilityCreator
{
	public StoreParameterValuesCapabilityCreator()
	{
	}

	protected StoreParameterValuesCapabilityCreator(ValueSetMapBase other)
	{
		super(other);
	}

	public <T, C> C get(StoreParameter<T, C> tag)
	{
		return super.getUnchecked(tag);
	}

	public <T, C> boolean containsTag(StoreParameter<T, C> tag)
	{
		return super.containsTagUnchecked(tag);
	}

	public <T, C> void put(StoreParameter<T, C> tag, C value)
	{
		super.putUnsafe(tag, value);
	}

	public <T, C> C remove(StoreParameter<T, C> tag)
	{
		return super.removeUnchecked(tag);
	}

	@Override
	public abstract StoreParameterValuesCapability capture();

	private static final long serialVersionUID = -3054063434306924832L;
}
