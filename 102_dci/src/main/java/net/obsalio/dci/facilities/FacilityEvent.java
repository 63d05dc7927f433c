package net.obsalio.dci.facilities;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**Base class of {@link Facility} specific events.
 */
public abstract class FacilityEvent extends Event
{
	private static final long serialVersionUID = -6286515435281061425L;
	
	/**
	 * The constructor is package-private, so only classes in the facilities package can subclass
	 * this.
	 */
	FacilityEvent(final Observable source_p)
	{
		super(source_p);
	}
}
