/*
 * Holds one device's supply threshold row for the UI: its identity (resource id, model, IP, MAC,
 * manufacturer, host name) and the three toner levels at which troubles are raised. All fields are
 * nullable wrappers with plain accessors and no validation, so null means unset and nothing keeps
 * the three levels in any order.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui;

public class DeviceSupplyLevelsDTO
{
	/**
	 * Resource id that keys this row; it stays null until assigned.
	 */
	private Long id;							/* resource id */

	private String deviceModelName;				/* device model name */
	private String deviceIpAddress;
	private String deviceMacAddress;			/* device mac */
	private String deviceManufacturer;			/* device manufacturer */
	private String deviceHostName;				/* device host name */

	/**
	 * The levels are boxed Integers, so an unset level is null rather than 0, and callers must
	 * tell the two apart before comparing supply values against them.
	 */
	private Integer noTonerLevel;				/* level for trouble no toner */
	private Integer lowTonerLevel;				/* level for trouble low toner */
	private Integer lowTonerEarlyLevel;			/* level for trouble low toner early */

	public void setId(Long id_p) {
        id = id_p;
    }

    public Long getId() {
        return id;
    }

    public void setDeviceModelName(String deviceModelName_p) {
        deviceModelName = deviceModelName_p;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public void setDeviceMacAddress(String deviceMacAddress_p) {
        deviceMacAddress = deviceMacAddress_p;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public void setDeviceManufacturer(String deviceManufacturer_p) {
        deviceManufacturer = deviceManufacturer_p;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setNoTonerLevel(Integer noTonerLevel_p) {
        noTonerLevel = noTonerLevel_p;
    }

    public Integer getNoTonerLevel() {
        return noTonerLevel;
    }

    public void setLowTonerLevel(Integer lowTonerLevel_p) {
        lowTonerLevel = lowTonerLevel_p;
    }

    public Integer getLowTonerLevel() {
        return lowTonerLevel;
    }

    public void setLowTonerEarlyLevel(Integer lowTonerEarlyLevel_p) {
        lowTonerEarlyLevel = lowTonerEarlyLevel_p;
    }

    public Integer getLowTonerEarlyLevel() {
        return lowTonerEarlyLevel;
    }

    /**
     * The host name and IP address accessors come last, in a different order from their fields.
     */
    public void setDeviceHostName(String deviceHostName_p) {
        deviceHostName = deviceHostName_p;
    }

    public String getDeviceHostName() {
        return deviceHostName;
    }

    public void setDeviceIpAddress(String deviceIpAddress_p) {
        deviceIpAddress = deviceIpAddress_p;
    }

    public String getDeviceIpAddress() {
        return deviceIpAddress;
    }
}
