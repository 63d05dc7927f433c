/*
 * Maps device-level request names onto device property ids and property objects.
 * getDevicePropertyId and getDeviceIPropertyValue walk the same ordered chain of names. Most names
 * resolve to constants of IDeviceProperties or IDeviceServiceProperties. HddSize, Local, New,
 * Status, Toner and Protocol1Description are built instead as new PropertyImpl instances from a
 * property name. The firmware-version names repeat FirmwareVersionPropertyGroup's mapping, and
 * Protocol1Description repeats ChannelProtocolGroupUtil's.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public class DevicePropertyGroupUtil {
	
	/** retrieve the property id of the device property group */
	public static String getDevicePropertyId(String property_p) {
		// Unmatched names return null, and a null name throws NullPointerException at the first
		// equals.
		String property = null;
		
		if (property_p.equals("Color")) {
			property = IDeviceProperties.IsColor.getId();
		} else if (property_p.equals("ContactPerson") || property_p.equals("Contact")) {
			// The branch conditions accept aliases that give the same id: "ContactPerson" and
			// "Contact", HostName and DeviceHostName, IpAddress and DeviceIpAddress, Local and
			// LocalDevice, ModelName and DeviceModelName, and Toner and
			// deviceAggregateTonerLevels.
			property = IDeviceProperties.Contact.getId();
		} else if (property_p.equals("HddSize")) {
			property = new PropertyImpl<String>("DeviceHDDSize").getId();
		} else if (property_p.equals("HostName") || property_p.equals("DeviceHostName")) {
			property = IDeviceProperties.HostName.getId();
		} else if (property_p.equals("IpAddress") || property_p.equals("DeviceIpAddress")) {
			property = IDeviceProperties.IpAddress.getId();
		} else if (property_p.equals("Local") || property_p.equals("LocalDevice")) {
			// "Local" resolves to the DeviceType property and "New" resolves to DeviceDateAdded,
			// so in these branches the request name differs from the property name.
			property = new PropertyImpl<String>("DeviceType").getId();
		} else if (property_p.equals("Location")) {
			property = IDeviceProperties.Location.getId();
		} else if (property_p.equals("MacAddress")) {
			property = IDeviceProperties.MacAddress.getId();
		} else if (property_p.equals("Manufacturer")) {
			property = IDeviceProperties.Manufacturer.getId();
		} else if (property_p.equals("ModelName") || property_p.equals("DeviceModelName")) {
			property = IDeviceProperties.ModelName.getId();
		} else if (property_p.equals("New")) {
			property = new PropertyImpl<String>("DeviceDateAdded").getId();
		} else if (property_p.equals("PageCount")) {
			property = IDeviceProperties.PagesPrinted.getId();
		} else if (property_p.equals("PageCountSincePowerOn")) {
			property = IDeviceProperties.PagesPrintedSincePowerOn.getId();
		} else if (property_p.equals("RamSize")) {
			property = IDeviceProperties.MemorySize.getId();
		} else if (property_p.equals("SerialNumber")) {
			property = IDeviceProperties.SerialNumber.getId();
		} else if (property_p.equals("Status")) {
			// Status and Toner use a raw PropertyImpl. Only the id is kept, so the missing type
			// argument does not change the result.
			property = new PropertyImpl("deviceAggregateStatus").getId();
		} else if (property_p.equals("Toner") || property_p.equals("deviceAggregateTonerLevels")) {
			property = new PropertyImpl("deviceAggregateTonerLevels").getId();
		} else if (property_p.equals("HardwareVersion")) {
			// HardwareVersion, MainFirmwareVersion and NetworkFirmwareVersion map to the engine,
			// OS and NIC firmware version properties.
			property = IDeviceProperties.EngineFirmwareVersion.getId();
		} else if (property_p.equals("MainFirmwareVersion")) {
			property = IDeviceProperties.OsFirmwareVersion.getId();
		} else if (property_p.equals("NetworkFirmwareVersion")) {
			property = IDeviceProperties.NicFirmwareVersion.getId();
		} else if (property_p.equals("Ftp")) {
			// Ftp and FileStorage are service settings, taken from IDeviceServiceProperties rather
			// than IDeviceProperties.
			property =  IDeviceServiceProperties.FtpEnable.getId();
		} else if (property_p.equals("FileStorage")) {
			property =  IDeviceServiceProperties.EnableDeviceFileStorage.getId();
		} else if (property_p.equals("Protocol1Description")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolDescription1").getId();
		} 
		
		return property;
	}
	
	/** return IProperty value according property_p */
	public static IProperty<?> getDeviceIPropertyValue(String property_p) {
		// Accepts fewer aliases than getDevicePropertyId. DeviceHostName, DeviceIpAddress,
		// DeviceModelName and deviceAggregateTonerLevels match no branch here and return null,
		// while ContactPerson and LocalDevice still work.
		IProperty<?> property = null;
		
		if (property_p.equals("Color")) {
			property = IDeviceProperties.IsColor;
		} else if (property_p.equals("ContactPerson") || property_p.equals("Contact")) {
			property = IDeviceProperties.Contact;
		} else if (property_p.equals("HddSize")) {
			// Name-built properties are new PropertyImpl objects on every call, whereas the other
			// branches return shared constants. Compare results by id rather than by identity.
			property = new PropertyImpl<String>("DeviceHDDSize");
		} else if (property_p.equals("HostName")) {
			property = IDeviceProperties.HostName;
		} else if (property_p.equals("IpAddress")) {
			property = IDeviceProperties.IpAddress;
		} else if (property_p.equals("Local") || property_p.equals("LocalDevice")) {
			property = new PropertyImpl<String>("DeviceType");
		} else if (property_p.equals("Location")) {
			property = IDeviceProperties.Location;
		} else if (property_p.equals("MacAddress")) {
			property = IDeviceProperties.MacAddress;
		} else if (property_p.equals("Manufacturer")) {
			property = IDeviceProperties.Manufacturer;
		} else if (property_p.equals("ModelName")) {
			property = IDeviceProperties.ModelName;
		} else if (property_p.equals("New")) {
			property = new PropertyImpl<String>("DeviceDateAdded");
		} else if (property_p.equals("PageCount")) {
			property = IDeviceProperties.PagesPrinted;
		} else if (property_p.equals("PageCountSincePowerOn")) {
			property = IDeviceProperties.PagesPrintedSincePowerOn;
		} else if (property_p.equals("RamSize")) {
			property = IDeviceProperties.MemorySize;
		} else if (property_p.equals("SerialNumber")) {
			property = IDeviceProperties.SerialNumber;
		} else if (property_p.equals("Status")) {
			property = new PropertyImpl("deviceAggregateStatus");
		} else if (property_p.equals("Toner")) {
			property = new PropertyImpl("deviceAggregateTonerLevels");
		} else if (property_p.equals("HardwareVersion")) {
			property = IDeviceProperties.EngineFirmwareVersion;
		} else if (property_p.equals("MainFirmwareVersion")) {
			property = IDeviceProperties.OsFirmwareVersion;
		} else if (property_p.equals("NetworkFirmwareVersion")) {
			property = IDeviceProperties.NicFirmwareVersion;
		} else if (property_p.equals("Ftp")) {
			property =  IDeviceServiceProperties.FtpEnable;
		} else if (property_p.equals("FileStorage")) {
			property =  IDeviceServiceProperties.EnableDeviceFileStorage;
		} else if (property_p.equals("Protocol1Description")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolDescription1");
		} 
		
		// Returns null when no name matched, the same signal that getDevicePropertyId gives.
		return property;
	}
}
