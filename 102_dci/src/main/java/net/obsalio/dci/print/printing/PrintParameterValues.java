package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValues;
import net.obsalio.types.support.ValueMapBase;

/**
 *  PrintParameterValues are captured, immutable parameter values for a particular print job.
 *  They are created by capturing a PrintParameterValuesCreator.
 *
  *
 */
public final class PrintParameterValues extends DestinationJobletParameterValues
{
	/**
	 * Fixed serialization id for captured values.
	 */
	private static final long serialVersionUID = -4703717665636157454L;

	//==================================================================
	/** package-private constructor here */
	PrintParameterValues(ValueMapBase other_p)
	{
		// Package-private, so instances come only from capture() on a creator within this package.
		super(other_p);
	}
	
	/**
	 * returns value for a tag
	 * @param tag_p
	 * @return the value stored for the tag
	 */
	public <T, C> T get(PrintParameter<T,C> tag_p)
	{
		// The cast is unchecked but safe by construction, because put only accepts a T for a
		// PrintParameter of T.
		return super.getUnchecked(tag_p);
	}

	/**
	* Returns whether the tag exists in these values. 
	* @param tag_p
	* @return true if the tag is present
	*/
	public <T, C> boolean containsTag(PrintParameter<T,C> tag_p)
	{
		// Use this to tell an absent tag apart from a stored value; get alone cannot make that
		// distinction.
		return super.containsTagUnchecked(tag_p);
	}

	/**
	* Returns a mutable (editable) version of this immutable PrintParameterValues.
	* 
	* @return  editable version of this immutable PrintParameterValues. 
	 */
	@Override
	public PrintParameterValuesCreator uncapture()
	{
		// Returns a new editable copy based on this object, which stays unchanged.
		return new PrintParameterValuesCreator(this);
	}
}
