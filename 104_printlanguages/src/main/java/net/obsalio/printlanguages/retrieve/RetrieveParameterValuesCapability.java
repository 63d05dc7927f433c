/*
 * Capability counterpart of RetrieveParameterValues, keyed by the same RetrieveParameter tags; get
 * returns the tag's second type argument C, and uncapture returns a
 * RetrieveParameterValuesCapabilityCreator.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * The JobParameterValuesCapability of Retriever.
 */
public abstract class RetrieveParameterValuesCapability extends DestinationJobletParameterValuesCapability {
	
	private static final long	serialVersionUID	= 7792782057480415206L;

	protected RetrieveParameterValuesCapability(	ValueSetMapBase	other	) {

		super( other );
	}

	/**
	 * Returns C, not T, so a tag's capability entry has a different type from its parameter value.
	 */
	@SuppressWarnings( "unchecked" )
	public <T,C> C get( RetrieveParameter<T,C>	tag ) {
		
		return super.getUnchecked(tag);
	}

	public <T,C> boolean containsTag( RetrieveParameter<T,C> tag ) {
		return super.containsTagUnchecked(tag);
	}

	@Override
	abstract public RetrieveParameterValuesCapabilityCreator uncapture();

}
