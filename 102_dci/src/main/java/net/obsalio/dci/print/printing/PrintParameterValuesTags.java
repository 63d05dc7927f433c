package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

/**
 *  PrintParameterValuesTags represents an immutable set of print parameter tags,
 *  for example the settings to remove from a print job.
  *
 */

public final class PrintParameterValuesTags extends
DestinationJobletParameterValuesTags
{
 /**
  * Fixed serialization id for the tag set.
  */
 private static final long serialVersionUID = -6445014211455056794L;

	
	//==================================================================
	PrintParameterValuesTags(ValueTagSetBase other_p)
	{
		// Package-private; instances come from a tags creator in this package.
		super(other_p);
	}
	
	/**
	* Returns whether the tag exists in this set. 
	* @param tag_p
	* @return true if the tag is present
	*/
	public <T, C> boolean containsTag(PrintParameter<T,C> tag_p)
	{
		return super.containsTagUnchecked(tag_p);
	}

	/**
	* Returns a mutable (editable) version of this immutable PrintParameterValuesTags.
	* 
	* @return  editable version of this PrintParameterValuesTags. 
	 */
	@Override
	public PrintParameterValuesTagsCreator uncapture()
	{
		// Returns an editable copy so tags can be added or removed without touching this set.
		return new PrintParameterValuesTagsCreator(this);
	}
}
