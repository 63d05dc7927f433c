package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Immutable structure holding the capabilities for print parameter tags.
 * An immutable object of this class cannot be edited, but can be uncaptured into a mutable 
 * PrintParameterValuesCapabilityCreator which in turn can be recaptured 
 * into an immutable PrintParameterValuesCapability.
 *
 */
public final class PrintParameterValuesCapability extends
DestinationJobletParameterValuesCapability
{
 /**
  * Fixed serialization id for captured capabilities.
  */
 private static final long serialVersionUID = 1523170267581806890L;

	
	//==================================================================
	PrintParameterValuesCapability(ValueSetMapBase other_p)
	{
		// Package-private, so instances come from capture() on the creator.
		super(other_p);
	}
	
	/**
	 * returns capability for a tag
	 * @param tag_p
	 * @return the capability stored for the tag
	 */
	public <T, C> C get(PrintParameter<T,C> tag_p)
	{
		// The unchecked cast holds because the creator's put only takes a C for a tag of C.
		return super.getUnchecked(tag_p);
	}

	/**
	* Returns whether the tag exists in these capabilities. 
	* @param tag_p
	* @return true if the tag is present
	*/
	public <T, C> boolean containsTag(PrintParameter<T,C> tag_p)
	{
		// Tells absence apart from a stored value, since get alone cannot.
		return super.containsTagUnchecked(tag_p);
	}

	/**
	* Return a mutable creator version of this PrintParameterValuesCapability
	* 
	* @return  editable creator version of this immutable PrintParameterValuesCapability. 
	*/
	@Override
	public PrintParameterValuesCapabilityCreator uncapture()
	{
	   // Produces a mutable creator that starts from this object's entries.
	   return new PrintParameterValuesCapabilityCreator(this);
	}
}
