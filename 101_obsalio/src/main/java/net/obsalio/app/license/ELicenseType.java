/*
 * License kinds whose toString returns a key equal to each constant's name, so renaming a constant
 * leaves its text unchanged.
 */
package net.obsalio.app.license;

public enum ELicenseType {
	Unknown("Unknown"),
	BuiltinTrial("BuiltinTrial"),
	Enable("Enable"),
	Disable("Disable"),
	Trial("Trial"),
	Demo("Demo"),
	Charged("Charged"),
	NonCommercial("NonCommercial");
	
	private String keyName = "";
	ELicenseType(String keyName) {
		this.keyName = keyName;
	}
	
	public String toString() {
		return this.keyName;
	}
}
