/*
 * Read side of a Retriever parameter set: RetrieveParameter tags key the entries, get returns them
 * as the tag's first type argument T, and uncapture hands back a RetrieveParameterValuesCreator.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValues;
import net.obsalio.types.support.ValueMapBase;

/**
 * The RetrieveParameterValues class is the parent class of all parameter sets for Retriever.
 */
public abstract class RetrieveParameterValues extends DestinationJobletParameterValues {
	private static final long	serialVersionUID	= 3103862745440736569L;

	protected RetrieveParameterValues(	ValueMapBase	other	) {

		super( other );
	}

	/**
	 * The cast to T holds only if each tag's entry was stored with that tag's T type.
	 */
	@SuppressWarnings( "unchecked" )
	public <T,C> T get( RetrieveParameter<T,C>	tag ) {
		
		return super.getUnchecked(tag);
	}

	public <T,C> boolean containsTag( RetrieveParameter<T,C> tag ) {
		return super.containsTagUnchecked(tag);
	}

	@Override
	abstract public RetrieveParameterValuesCreator uncapture();
}
