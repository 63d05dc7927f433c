/*
 * Editable builder for Retriever capabilities: entries are put, read and removed by
 * RetrieveParameter tag, each typed as the tag's C, and capture produces the
 * RetrieveParameterValuesCapability.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

public abstract class RetrieveParameterValuesCapabilityCreator extends DestinationJobletParameterValuesCapabilityCreator {
	private static final long	serialVersionUID	= -3125394399226947306L;

	public RetrieveParameterValuesCapabilityCreator()	{}

	protected RetrieveParameterValuesCapabilityCreator(	ValueSetMapBase	other	) {

		super( other );
	}

	@SuppressWarnings( "unchecked" )
	public <T,C> C get( RetrieveParameter<T,C>	tag ) {
		
		return super.getUnchecked(tag);
	}

	public <T,C> boolean containsTag( RetrieveParameter<T,C> tag ) {
		return super.containsTagUnchecked(tag);
	}

	/**
	 * Accepting only C ties each stored entry to its tag's type, which the unchecked casts in get
	 * and remove rely on.
	 */
	public<T,C> void put( RetrieveParameter<T,C>	tag,
		C	value ) {

		super.putUnsafe( tag, value );

	}

	@SuppressWarnings( "unchecked" )
	public<T,C> C remove( RetrieveParameter<T,C>	tag ) {

		return super.removeUnchecked( tag );

	}


	@Override
	abstract public RetrieveParameterValuesCapability capture();

}
