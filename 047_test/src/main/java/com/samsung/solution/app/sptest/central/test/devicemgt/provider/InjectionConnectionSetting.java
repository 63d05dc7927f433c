/*
 * Wraps one injected device's property collection as a local connection setting. The constructor
 * scans the properties once and copies the serial number, host name and IP address into fields,
 * and the getters then serve those copies. The IP address is handed out as the Windows account
 * user name, and the data collection service uses that value to find the device's stored
 * properties.
 */
package com.samsung.solution.app.sptest.central.test.devicemgt.provider;

import java.util.Collection;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IProperty;

public class InjectionConnectionSetting implements ILocalDeviceConnectionSetting {

	private Collection<IProperty<?>> deviceProperties;
	/**
	 * These defaults stay when the collection has no matching property. A later property with the
	 * same id overwrites an earlier one, so the last duplicate wins.
	 */
	private String serialNumber = "1234567890";
	private String hostId = "unknow";
	/**
	 * Stays null when no IP address property is given, and getWindowsAccountUserName then returns
	 * null.
	 */
	private String ipAddress;

	public InjectionConnectionSetting(Collection<IProperty<?>> deviceProperties) {
		this.deviceProperties = deviceProperties;
		setup();
	}

	private void setup() {
		for (IProperty<?> property : deviceProperties) {
			if (IDeviceProperties.SerialNumber.getId().equals(property.getId())) {
				// Each value is cast to String, so a property under one of these ids holding any
				// other type throws ClassCastException during construction.
				this.serialNumber = (String) property.getValue();
			} else if (IDeviceProperties.HostName.getId().equals(
					property.getId())) {
				this.hostId = (String) property.getValue();
			} else if (IDeviceProperties.IpAddress.getId()
					.equals(property.getId()))
				this.ipAddress = (String) property.getValue();
		}
	}

	@Override
	public String getHostId() {
		return hostId;
	}

	public Collection<IProperty<?>> getDeviceProperties() {
		return deviceProperties;
	}

	/**
	 * The user name carries the IP address of the injected device.
	 * 
	 * @see net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting#getWindowsAccountUserName()
	 */
	@Override
	public String getWindowsAccountUserName() {
		return ipAddress;
	}

	/**
	 * By default password is a "password".
	 * 
	 * @see net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting#getWindowsAccountPassword()
	 */
	@Override
	public String getWindowsAccountPassword() {
		return "password";
	}

	@Override
	public String toString() {
		return "[ userName: " + getWindowsAccountUserName() + ", password: "
				+ getWindowsAccountPassword() + ", serialNumber: "
				+ getSerialNumber() + " ]";
	}

	public String getSerialNumber() {
		return serialNumber;
	}
}
