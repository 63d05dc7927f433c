/*
 * Read-only set of StoreParameter tags that records which store parameters are present, without
 * their values; uncapture returns a StoreParameterValuesTagsCreator to change the set.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Names of the available parameters of a document store.
 */
public abstract class StoreParameterValuesTags extends DestinationJobletParameterValuesTags
{
	protected StoreParameterValuesTags(ValueTagSetBase other)
	{
		super(other);
	}

	public <T, C> boolean containsTag(StoreParameter<T, C> tag)
	{
		// Accepts only StoreParameter tags, narrowing the untyped containsTagUnchecked.
		return super.containsTagUnchecked(tag);
	}

	@Override
	public abstract StoreParameterValuesTagsCreator uncapture();

	private static final long serialVersionUID = 2755623206556722923L;
}
