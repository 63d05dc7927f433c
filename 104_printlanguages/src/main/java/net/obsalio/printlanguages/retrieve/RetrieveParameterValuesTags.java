/*
 * Abstract set of retrieve parameter tags without values, queried by RetrieveParameter; uncapture
 * gives an editable tag-set creator.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

public abstract class RetrieveParameterValuesTags extends DestinationJobletParameterValuesTags  {
	private static final long	serialVersionUID	= -7311706887901531413L;

	protected RetrieveParameterValuesTags(	ValueTagSetBase	other	) {

		super( other );
	}

	public <T,C> boolean containsTag( RetrieveParameter<T,C> tag ) {
		return super.containsTagUnchecked(tag);
	}

	/**
	 * Subclasses return the creator that matches their concrete type.
	 */
	@Override
	abstract public RetrieveParameterValuesTagsCreator uncapture();

}
