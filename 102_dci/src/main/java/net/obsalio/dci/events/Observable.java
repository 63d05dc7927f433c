package net.obsalio.dci.events;

import net.obsalio.types.CommonFailureEx;

public interface Observable
{
	/**
	 * Ends the notifications to the given observer.
	 */
	public void stopObserving(Observer observer) throws CommonFailureEx;
	
	/**
	 * Registers the observer carried in the info, and also covers the contained objects when
	 * observeContained is true.
	 */
	public void observe(ObservationInfo info) throws CommonFailureEx;
	
	//Sends diagnostic data to the given observer
	public void sendDiagnosticEvent(Observer observer, String data) throws CommonFailureEx;
	
}
