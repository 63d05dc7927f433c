package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * The RetrieveEvent class is the parent class of all events in Retriever.
 */

public abstract class RetrieveEvent extends Event {

	private static final long	serialVersionUID	= 6812718104030773033L;


	/**
	 * The constructor has package-private access, so only classes in this package can subclass
	 * this event.
	 */
	RetrieveEvent( Observable source_p ) {

		super( source_p );

	}

}
