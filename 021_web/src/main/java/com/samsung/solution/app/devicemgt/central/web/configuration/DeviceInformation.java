/*
 * Snapshots a fixed set of device properties into typed bean fields. The constructor walks
 * supportedProperties, asks the device for each value, and writes it through PropertyUtils to the
 * bean property named by the property id with its first letter lowered. Each id must therefore
 * match one getter/setter pair below. getSupportedProperties exposes the same static list the
 * constructor reads.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;

import net.obsalio.devicemanagement.properties.IDeviceCopyProperties;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

public class DeviceInformation {
	/**
	 * Thirteen properties, one per field below. The print and copy Darkness properties must carry
	 * different ids to reach printerDarkness and copierDarkness. Arrays.asList gives a fixed-size
	 * list that all instances share.
	 */
	private final static Collection<IProperty<?>> supportedProperties = Arrays.asList(
			IDeviceSystemProperties.AssetNumber,
			IDeviceProperties.LastUpdateDate,
			IDevicePrintProperties.ColorMode,
			IDeviceProperties.UsbDirectPrintingEnabled,
			IDevicePrintProperties.DefaultDuplex,
			IDevicePrintProperties.DefaultOrientation,
			IDevicePrintProperties.Darkness,
			IDeviceCopyProperties.Enabled,
			IDeviceCopyProperties.OriginalType,
			IDeviceCopyProperties.Darkness,
			IDeviceProperties.HostName,
			IDeviceProperties.Location,
			IDeviceProperties.Contact
	);

	/**
	 * Each field type must accept what device.getPropertyValue returns for its property, because
	 * PropertyUtils hands the value to the setter without type conversion.
	 */
	private String deviceHostName;
	private String deviceLocation;
	private String deviceContact;
	private String systemAssetNumber;
	private Calendar deviceLastUpdateDate;
	private IDevicePrintProperties.ColorModeEnum printerColorMode;
	private EnabledEnum deviceUsbDirectPrintingEnabled;
	private IDevicePrintProperties.DuplexEnum printerDefaultDuplex;
	private IDevicePrintProperties.OrientationEnum printerDefaultOrientation;
	private IDevicePrintProperties.DarknessEnum printerDarkness;
	private EnabledEnum copierEnabled;
	private IDeviceCopyProperties.DarknessEnum copierDarkness;
	private IDeviceCopyProperties.OriginalTypeEnum copierOriginalType;

	/**
	 * The device must not be null, since each of the thirteen iterations calls getPropertyValue on
	 * it.
	 */
	public DeviceInformation(IDevice device) {
		for (IProperty<?> property : supportedProperties) {
			try {
				// Example of the naming rule: an id "DeviceHostName" would become "deviceHostName"
				// and reach setDeviceHostName. A null value from the device is stored as null.
				PropertyUtils.setProperty(this, StringUtils.uncapitalize(property.getId()), device.getPropertyValue(property));
			}
			catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the shared list itself, not a copy. set on it changes what every later instance
	 * reads, while add or remove throws.
	 */
	public static Collection<IProperty<?>> getSupportedProperties() {
		return supportedProperties;
	}

	public String getDeviceHostName() {
		return this.deviceHostName;
	}

	public void setDeviceHostName(String deviceHostName) {
		this.deviceHostName = deviceHostName;
	}

	public String getDeviceLocation() {
		return this.deviceLocation;
	}

	public void setDeviceLocation(String deviceLocation) {
		this.deviceLocation = deviceLocation;
	}

	public String getDeviceContact() {
		return this.deviceContact;
	}

	public void setDeviceContact(String deviceContact) {
		this.deviceContact = deviceContact;
	}

	public String getSystemAssetNumber() {
		return this.systemAssetNumber;
	}

	public void setSystemAssetNumber(String systemAssetNumber) {
		this.systemAssetNumber = systemAssetNumber;
	}

	public Calendar getDeviceLastUpdateDate() {
		return this.deviceLastUpdateDate;
	}

	public void setDeviceLastUpdateDate(Calendar deviceLastUpdateDate) {
		this.deviceLastUpdateDate = deviceLastUpdateDate;
	}

	public IDevicePrintProperties.ColorModeEnum getPrinterColorMode() {
		return this.printerColorMode;
	}

	public void setPrinterColorMode(IDevicePrintProperties.ColorModeEnum printerColorMode) {
		this.printerColorMode = printerColorMode;
	}

	public EnabledEnum getDeviceUsbDirectPrintingEnabled() {
		return deviceUsbDirectPrintingEnabled;
	}

	public void setDeviceUsbDirectPrintingEnabled(EnabledEnum deviceUsbDirectPrintingEnabled) {
		this.deviceUsbDirectPrintingEnabled = deviceUsbDirectPrintingEnabled;
	}

	public IDevicePrintProperties.DuplexEnum getPrinterDefaultDuplex() {
		return printerDefaultDuplex;
	}

	public void setPrinterDefaultDuplex(IDevicePrintProperties.DuplexEnum printerDefaultDuplex) {
		this.printerDefaultDuplex = printerDefaultDuplex;
	}

	public IDevicePrintProperties.OrientationEnum getPrinterDefaultOrientation() {
		return printerDefaultOrientation;
	}

	public void setPrinterDefaultOrientation(IDevicePrintProperties.OrientationEnum printerDefaultOrientation) {
		this.printerDefaultOrientation = printerDefaultOrientation;
	}

	public IDevicePrintProperties.DarknessEnum getPrinterDarkness() {
		return printerDarkness;
	}

	public void setPrinterDarkness(IDevicePrintProperties.DarknessEnum printerDarkness) {
		this.printerDarkness = printerDarkness;
	}

	public EnabledEnum getCopierEnabled() {
		return copierEnabled;
	}

	public void setCopierEnabled(EnabledEnum copierEnabled) {
		this.copierEnabled = copierEnabled;
	}

	public IDeviceCopyProperties.DarknessEnum getCopierDarkness() {
		return copierDarkness;
	}

	public void setCopierDarkness(IDeviceCopyProperties.DarknessEnum copierDarkness) {
		this.copierDarkness = copierDarkness;
	}

	public IDeviceCopyProperties.OriginalTypeEnum getCopierOriginalType() {
		return copierOriginalType;
	}

	public void setCopierOriginalType(IDeviceCopyProperties.OriginalTypeEnum copierOriginalType) {
		this.copierOriginalType = copierOriginalType;
	}
}
