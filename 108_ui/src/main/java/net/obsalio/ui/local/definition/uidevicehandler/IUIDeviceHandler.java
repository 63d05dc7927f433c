package net.obsalio.ui.local.definition.uidevicehandler;

/**
 * <p>The IUIDeviceHandler defines an interface for the customizing Local UI Framework.</p>
 */
public interface IUIDeviceHandler {
	/**
	 * Register System Key Macro.
	 * @param systemkey System key Macro name
	 * @param value System key Macro value name
	 * @return Result of register if registration is OK, return true
	 */
	boolean registerSystemKey(String systemkey, String value);
	/**
	 * get version of the Devices.
	 * @param deviceName Device Name 
	 * @return result of GetVersion if you succeed in getting a version, return the version
	 */
	String getVersion(String deviceName);
	/**
	 * get status of the Device specified by UIDeviceType.
	 * @param type The UI Device type
	 * @return result  if getStatus  is OK, return the value
	 */
	String getStatus(UIDeviceTypes type);
	/**
	 * set status of the Device specified by UIDeviceType.
	 * @param type The UI Device type
	 * @param status  UI device status
	 */
	void setStatus(UIDeviceTypes type, String status);
}
