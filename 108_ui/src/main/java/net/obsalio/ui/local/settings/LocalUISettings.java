package net.obsalio.ui.local.settings;

/**
 * Service holding the settings of the local UI.
 */
public interface LocalUISettings {

	/**
	 * Get the time without use after which the panel times out, in minutes
	 * @return minutes
	 */
	long getTimeOutTimeMinute();

	/**
	 * Set the time without use after which the panel times out, in minutes
	 * @param minutes minutes
	 */
	void setTimeOutTimeMinute(long minutes);
}
