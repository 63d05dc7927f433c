/*
 * License states whose toString returns a key equal to each constant's name; Installed is marked
 * deprecated.
 */
package net.obsalio.app.license;

public enum ELicenseState {
	Unknown("Unknown"),
	@Deprecated	Installed("Installed"),
	Activated("Activated"),
	Disabled ("Disabled"),
	Uninstalled ("Uninstalled");
	
	private String keyName = "";
	ELicenseState(String keyName) {
		this.keyName = keyName;
	}
	
	public String toString() {
		return this.keyName;
	}
}
