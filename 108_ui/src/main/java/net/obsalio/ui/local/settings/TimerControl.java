package net.obsalio.ui.local.settings;

/**
 * Service controlling the timers of the local UI.
 */
public interface TimerControl {

	/**
	 * Restarts the timer after which the logged-in user is logged out automatically.
	 */
	void resetAutoLogOutTimer();
}
