package net.obsalio.ui.local.definition.templatemanager.screenproperty;

/**
 * ScreenProperty provides the properties of the Local UI screen
 */

public interface ScreenProperty {
	/**
	 * Get UI Type
	 * @return UI Type
	 */
	UIType getUIType();

	/**
	 * Get screen width
	 * @return Screen width
	 */
	int getScreenWidth();
	/**
	 * Get screen Height
	 * @return Screen Height
	 */
	int getScreenHeight();
	/**
	 * Get status bar height
	 * @return status bar height
	 */
	int getStatusHeight();
	/**
	 * Get a named screen property (e.g. "theme")
	 * @param key property name
	 * @return property value, or null if the screen has none
	 */
	String getProperty(String key);
	/**
	 * Get the screen characteristics
	 * @return screen characteristics
	 */
	ScreenCharacteristics getScreenCharacteristics();
}
