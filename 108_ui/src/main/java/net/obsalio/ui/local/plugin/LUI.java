package net.obsalio.ui.local.plugin;

/**
 * Service of a local UI application, registered to get a button on the panel portal.
 */
public interface LUI {

	/**
	 * Get the name shown on the button
	 * @return name
	 */
	String getName();

	/**
	 * Get the version of the application
	 * @return version
	 */
	String getVersion();

	/**
	 * Get the URL of the application's first screen
	 * @return URL
	 */
	String getUrl();

	/**
	 * Get how the button is shown
	 * @return status
	 */
	LUIStatusType getStatus();

	/**
	 * Get the image of the button when it is disabled
	 * @return image URL
	 */
	String getDisabledImage();

	/**
	 * Get the image of the button
	 * @return image URL
	 */
	String getNormalImage();

	/**
	 * Get the image of the button when it is pressed
	 * @return image URL
	 */
	String getPressedImage();
}
