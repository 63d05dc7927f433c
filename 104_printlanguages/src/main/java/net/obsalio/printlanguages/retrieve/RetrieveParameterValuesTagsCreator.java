/*
 * Editable builder for a set of retrieve parameter tags; add and remove accept only
 * RetrieveParameter tags, and capture returns the finished RetrieveParameterValuesTags.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

public abstract class RetrieveParameterValuesTagsCreator extends DestinationJobletParameterValuesTagsCreator  {
	private static final long	serialVersionUID	= -793947568127721852L;

	public RetrieveParameterValuesTagsCreator()	{}

	protected RetrieveParameterValuesTagsCreator(	ValueTagSetBase	other	) {

		super( other );
	}

	public <T,C> boolean containsTag( RetrieveParameter<T,C> tag ) {
		return super.containsTagUnchecked(tag);
	}

	/**
	 * Only the tag is stored; its type parameters serve just to restrict callers to
	 * RetrieveParameter tags at compile time.
	 */
	public<T,C> void add( RetrieveParameter<T,C>	tag ) {

		super.addUnsafe( tag );

	}

	public<T,C> boolean remove( RetrieveParameter<T,C>	tag ) {

		return super.removeUnchecked( tag );

	}


	/**
	 * Subclasses return their own concrete captured tag set.
	 */
	@Override
	abstract public RetrieveParameterValuesTags capture();

}
