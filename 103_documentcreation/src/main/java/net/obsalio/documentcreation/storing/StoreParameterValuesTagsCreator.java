/*
 * Mutable set of StoreParameter tags: add and remove change which tags it holds, and capture
 * yields a read-only StoreParameterValuesTags.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Creator class for the names of the available parameters of a document store.
 */
public abstract class StoreParameterValuesTagsCreator extends DestinationJobletParameterValuesTagsCreator
{
	public StoreParameterValuesTagsCreator()
	{
	}

	protected StoreParameterValuesTagsCreator(ValueTagSetBase other)
	{
		super(other);
	}

	public <T, C> boolean containsTag(StoreParameter<T, C> tag)
	{
		return super.containsTagUnchecked(tag);
	}

	public <T, C> void add(StoreParameter<T, C> tag)
	{
		// Only StoreParameter tags can reach addUnsafe through this typed entry point.
		super.addUnsafe(tag);
	}

	public <T, C> boolean remove(StoreParameter<T, C> tag)
	{
		// Returns the boolean from removeUnchecked, unlike the map creators' remove, which return
		// the removed value.
		return super.removeUnchecked(tag);
	}

	@Override
	public abstract StoreParameterValuesTags capture();

	private static final long serialVersionUID = -5710159200682271524L;
}
