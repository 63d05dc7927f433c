/*
 * Gives the verdict on whether a firmware image may be updated. toString returns the stored label
 * rather than the constant name, and each label is one letter and a colon followed by a short
 * reason.
 */
package net.obsalio.app.firmware;

public enum FWUpdatable {
	UPDATABLE("Y:Udatable"),
	CANNOT_UPDATE_SYSTEM_FAILURE("N:System"),
	CANNOT_UPDATE_OPTION_NOT_INSTALLED("N:Option"),
	CANNOT_UPDATE_SAME_VERSION_INSTALLED("C:Same Version"),
	CANNOT_UPDATE_Invalid_VersionHeader("N:Header Version"),
	CANNOT_UPDATE_Invaild_ModelName("N:Model Name"),
	CANNOT_UPDATE_No_HddSpace("N:No Hdd Space"),
	CANNOT_UPDATE_Invalid_UI_Version("N:UI Version"),
	CANNOT_UPDATE_MainFW_Critical_DN("N:Critical DN"),
	CANNOT_UPDATE_Broken_OneRom_File("N:Broken OneRom"),
	Unknown("?:Unknown");

	private String realMsg;

	private FWUpdatable(String msg) {
		realMsg = msg;
	}
	
	public String toString() {
		return realMsg;
	}
}
