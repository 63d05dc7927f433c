package net.obsalio.app.application;

/**
 * Used to apply to the key parameter of the getMetaInfo() function of Application.<br>
 */
public enum EAppKey {
	/**
	 * toString gives the key text rather than the constant name, for example "PlatformFilter" for
	 * PLATFORM_FILTER.
	 */
	ID("Id"), NAME("Name"), VERSION("Version"), RELEASE(
			"Release"), DESCRIPTION("Description"), PROVIDER("Provider"),TYPE("Type"),
	PLATFORM_FILTER("PlatformFilter");

	// Private variable
	private String keyName = "";

	// Constructor
	private EAppKey(String keyName_p) {
		this.keyName = keyName_p;
	}

	// Return the name
	public String toString() {
		return keyName;
	}
}
