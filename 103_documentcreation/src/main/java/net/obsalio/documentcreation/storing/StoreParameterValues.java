/*
 * Gives document-store parameter values typed access: a StoreParameter tag fixes the value type T
 * that get returns, and uncapture converts these values to the editable
 * StoreParameterValuesCreator.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValues;
import net.obsalio.types.support.ValueMapBase;

/**
 * Available parameters of a document store.
 */
public abstract class StoreParameterValues extends DestinationJobletParameterValues
{
	protected StoreParameterValues(ValueMapBase other)
	{
		super(other);
	}

	/**
	 * Only StoreParameter keys are accepted here, which is what lets the unchecked lookup be
	 * returned as T.
	 */
	public <T, C> T get(StoreParameter<T, C> tag)
	{
		return super.getUnchecked(tag);
	}

	public <T, C> boolean containsTag(StoreParameter<T, C> tag)
	{
		return super.containsTagUnchecked(tag);
	}

	@Override
	public abstract StoreParameterValuesCreator uncapture();

	private static final long serialVersionUID = -7470518281751390533L;
}
