/*
 * Names the application categories; toString returns a display label, which for UNKNOWN is
 * lowercase unlike the others.
 */
package net.obsalio.app.application;

public enum EAppType {
	UNKNOWN("unknown"), SYSTEM("System"), PLATFORM("Platform"), CUSTOM("Custom");

	// Private variable
	private String keyName = "";

	// Constructor
	private EAppType(String keyName_p) {
		this.keyName = keyName_p;
	}

	// Return the name
	public String toString() {
		return keyName;
	}
}
