/*
 * Declares the typed keys for a device's scan-to-email settings, each pairing a key of
 * "Scan2Email" plus the constant's name with a value type through PropertyImpl, with each enum
 * placed just above the property that takes it.
 */
package net.obsalio.devicemanagement.properties;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IDeviceScan2EmailProperties {
	
	IProperty<EnabledEnum> Enabled = new PropertyImpl<EnabledEnum>("Scan2EmailEnabled");
	IProperty<Integer> ScanDefaultIndex = new PropertyImpl<Integer>("Scan2EmailScanDefaultIndex");
	IProperty<String> FromAddress = new PropertyImpl<String>("Scan2EmailFromAddress");
	IProperty<EnabledEnum> EnableCopyToSender = new PropertyImpl<EnabledEnum>("Scan2EmailEnableCopyToSender");	
	IProperty<String> Subject = new PropertyImpl<String>("Scan2EmailSubject");
	IProperty<EnabledEnum> EnableDefaultBodyText = new PropertyImpl<EnabledEnum>("Scan2EmailEnableDefaultBodyText");
	IProperty<String> BodyText = new PropertyImpl<String>("Scan2EmailBodyText");	
	
	/**
	 * Used by EnablePrintSendReport; its first three constants, Disable, Enable and NotSupported,
	 * appear in the same order in IDeviceServiceProperties.EnableForwardingEnum, but the two are
	 * distinct types and their values cannot be assigned to each other.
	 */
	enum EnablePrintSendErrorEnum {
		Disable,
		Enable,
		NotSupported,
		OnError
	}
	
	IProperty<EnablePrintSendErrorEnum> EnablePrintSendReport = new PropertyImpl<EnablePrintSendErrorEnum>("Scan2EmailEnablePrintSendReport");
	
	/**
	 * Its first five constants, Other through InProgress, are the same names in the same order as
	 * in ColorRegisterEnum and JobOperationEnum of IDeviceSystemProperties, so ordinals 0 to 4
	 * line up across the three types.
	 */
	enum ClearPropertiesEnum  {
		Other,
		Unknown,
		NotSupported,
		Idle,
		InProgress,
		ClearGeneral,
		ClearServers,
		ClearAll
	}
	
	IProperty<ClearPropertiesEnum> ClearProperties = new PropertyImpl<ClearPropertiesEnum>("Scan2EmailClearProperties");
	IProperty<Integer> SmtpServerIndex = new PropertyImpl<Integer>("Scan2EmailSmtpServerIndex");
	IProperty<Integer> FromAddressSupport = new PropertyImpl<Integer>("Scan2EmailFromAddressSupport");
	IProperty<Integer> SubjectSupport = new PropertyImpl<Integer>("Scan2EmailSubjectSupport");
	IProperty<Integer> BodyTextSupport = new PropertyImpl<Integer>("Scan2EmailBodyTextSupport");
}
