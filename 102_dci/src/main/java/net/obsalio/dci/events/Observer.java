/*
 * Callbacks through which an Observable delivers events and reports that it has disconnected.
 */
package net.obsalio.dci.events;

import net.obsalio.types.InterfaceBase;

public interface Observer extends InterfaceBase
{
	void eventOccurred(Observable source, Event event);
	
	void disconnected(Observable source);
}
