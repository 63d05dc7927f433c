/*
 * Editable builder for Retriever parameter values: entries are put, read and removed by
 * RetrieveParameter tag, typed as the tag's T, and capture produces a RetrieveParameterValues
 * whose uncapture returns this type.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

public abstract class RetrieveParameterValuesCreator extends DestinationJobletParameterValuesCreator {
	private static final long	serialVersionUID	= 3624975651366641688L;

	public RetrieveParameterValuesCreator()	{}

	protected RetrieveParameterValuesCreator(	ValueMapBase	other	) {

		super( other );
	}

	@SuppressWarnings( "unchecked" )
	public <T,C> T get( RetrieveParameter<T,C>	tag ) {
		
		return super.getUnchecked(tag);
	}

	public <T,C> boolean containsTag( RetrieveParameter<T,C> tag ) {
		return super.containsTagUnchecked(tag);
	}

	/**
	 * Taking only T keeps each stored value matched to its tag, which the unchecked casts in get
	 * and remove depend on.
	 */
	public<T,C> void put( RetrieveParameter<T,C>	tag,
		T	value ) {

		super.putUnsafe( tag, value );

	}

	@SuppressWarnings( "unchecked" )
	public<T,C> T remove( RetrieveParameter<T,C>	tag ) {

		return super.removeUnchecked( tag );

	}


	@Override
	abstract public RetrieveParameterValues capture();

}
