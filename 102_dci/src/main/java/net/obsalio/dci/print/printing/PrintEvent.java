package net.obsalio.dci.print.printing;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * PrintEvent is the abstract superclass of all print events.
 */

abstract public class PrintEvent extends Event
{

	/**
	 * Fixed serialization id shared by the abstract base of print events.
	 */
	private static final long serialVersionUID = -2591478429237326224L;

	/**
	 * @param source_p
	 */
	PrintEvent(Observable source_p)
	{
		// The constructor is package-private, so print events can only be defined inside this
		// package.
		super(source_p);
	}
  
}
