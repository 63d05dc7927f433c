/*
 * Event that carries a session's new FaxSessionState. The Observable source is handed to
 * FaxSessionEvent, and the state is asserted non-null before it is stored.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.events.Observable;

public final class FaxSessionStateChangeEv extends FaxSessionEvent {
	private static final long serialVersionUID = 9197891564978494548L;
	public final FaxSessionState newState;
	public FaxSessionStateChangeEv(Observable source_p, FaxSessionState newState_p) {
		super(source_p);
		assert newState_p != null : "newState is not optional";
		this.newState = newState_p;
	}
}
