/*
 * Base of all events: carries the Observable that raised the event, fixed once the event is built.
 */
package net.obsalio.dci.events;

import net.obsalio.types.support.StructuredDataType;

public abstract class Event extends StructuredDataType
{
	private static final long serialVersionUID = -3464810048005685988L;
	
	public final Observable source;
	
	public Event(Observable source)
	{
		// Enforced only when assertions are enabled; otherwise a null source is stored.
		assert(source != null) : "source is not optional";
		this.source=source;
	}
}
