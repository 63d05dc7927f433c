/*
 * Editable builder for document-store parameter values and the mutable side of
 * StoreParameterValues: put, get and remove take StoreParameter tags and carry the tag's value
 * type T. capture converts the builder into StoreParameterValues.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

/**
 * Creator class for the available parameters of a document store.
 */
public abstract class StoreParameterValuesCreator extends DestinationJobletParameterValuesCreator
{
	public StoreParameterValuesCreator()
	{
	}

	protected StoreParameterValuesCreator(ValueMapBase other)
	{
		super(other);
	}

	public <T, C> T get(StoreParameter<T, C> tag)
	{
		return super.getUnchecked(tag);
	}

	public <T, C> boolean containsTag(StoreParameter<T, C> tag)
	{
		return super.containsTagUnchecked(tag);
	}

	/**
	 * The value is typed as T, so the compiler rejects a value that does not match the tag before
	 * putUnsafe stores it.
	 */
	public <T, C> void put(StoreParameter<T, C> tag, T value)
	{
		super.putUnsafe(tag, value);
	}

	public <T, C> T remove(StoreParameter<T, C> tag)
	{
		return super.removeUnchecked(tag);
	}

	@Override
	public abstract StoreParameterValues capture();

	private static final long serialVersionUID = -8200993422394996054L;
}
