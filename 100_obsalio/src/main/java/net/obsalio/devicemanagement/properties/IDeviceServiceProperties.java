/*
 * Declares typed keys for a device's service settings: job accounting, scan-to-FTP and
 * scan-to-SMB, POP3 access, email and server limits, fax-to-email forwarding, and scan defaults.
 * Every key is "Service" plus the constant's name. The nested enums reuse the simple names of
 * those in IDeviceScanProperties but are separate types, so a value must be converted by name to
 * move between the two interfaces.
 */
package net.obsalio.devicemanagement.properties;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IDeviceServiceProperties {
	
	IProperty<EnabledEnum> JobAccountingErrorReportEnable = new PropertyImpl<EnabledEnum>("ServiceJobAccountingErrorReportEnable");
	
	enum JobAccountingReportLoginTypeEnum {
		None,
		Console,
		CardReader	
	}
	
	IProperty<JobAccountingReportLoginTypeEnum> JobAccountingReportLoginType = new PropertyImpl<JobAccountingReportLoginTypeEnum>("ServiceJobAccountingReportLoginType");
	IProperty<EnabledEnum> FtpEnable = new PropertyImpl<EnabledEnum>("ServiceFtpEnable");
	IProperty<EnabledEnum> SmbEnable = new PropertyImpl<EnabledEnum>("ServiceSmbEnable");
	IProperty<EnabledEnum> ScanToFtpEnable = new PropertyImpl<EnabledEnum>("ServiceScanToFtpEnable");
	IProperty<Integer> ScanToFtpConnectionTimeout = new PropertyImpl<Integer>("ServiceScanToFtpConnectionTimeout");
	IProperty<Integer> ScanToFtpScanDefaultIndex = new PropertyImpl<Integer>("ServiceScanToFtpScanDefaultIndex");
	IProperty<EnabledEnum> ScanToSmbEnable = new PropertyImpl<EnabledEnum>("ServiceScanToSmbEnable");
	IProperty<Integer> ScanToSmbConnectionTimeout = new PropertyImpl<Integer>("ServiceScanToSmbConnectionTimeout");
	IProperty<Integer> ScanToSmbScanDefaultIndex = new PropertyImpl<Integer>("ServiceScanToSmbScanDefaultIndex");
	IProperty<String> Pop3LoginName = new PropertyImpl<String>("ServicePop3LoginName");
	IProperty<String> Pop3Password = new PropertyImpl<String>("ServicePop3Password");
	IProperty<String> Pop3ServerUri = new PropertyImpl<String>("ServicePop3ServerUri");
	IProperty<Integer> Pop3ServerPort = new PropertyImpl<Integer>("ServicePop3ServerPort");
	IProperty<Integer> EmailMaxUserAddress = new PropertyImpl<Integer>("ServiceEmailMaxUserAddress");
	IProperty<EnabledEnum> EmailEnableLdapFromAddress = new PropertyImpl<EnabledEnum>("ServiceEmailEnableLdapFromAddress");
	IProperty<Integer> FtpMaxFtpServer = new PropertyImpl<Integer>("ServiceFtpMaxFtpServer");
	IProperty<Integer> SmbMaxSmbServer = new PropertyImpl<Integer>("ServiceSmbMaxSmbServer");
	
	/**
	 * Shared by Fax2EmailFileFormat and ScanDefaultFileFormat, so adding or removing a format here
	 * changes the value range of both properties.
	 */
	enum FileFormatEnum {
		Pdf,
		SinglePageTiff,
		MultiPageTiff,
		Jpeg
	}
	
	IProperty<FileFormatEnum> Fax2EmailFileFormat = new PropertyImpl<FileFormatEnum>("ServiceFax2EmailFileFormat");
	
	/**
	 * Five constants, Disable at ordinal 0 through ReceiveFaxOnly at ordinal 4; valueOf matches
	 * names exactly, so text converted to this type must use the spelling SendFaxonly as declared.
	 */
	enum EnableForwardingEnum {
		Disable,
		Enable,
		NotSupported,
		SendFaxonly,
		ReceiveFaxOnly
	}
	
	IProperty<EnableForwardingEnum> Fax2EmailEnableForwarding = new PropertyImpl<EnableForwardingEnum>("ServiceFax2EmailEnableForwarding");
	IProperty<String> Fax2EmailFromAddress = new PropertyImpl<String>("ServiceFax2EmailFromAddress");
	IProperty<String> Fax2EmailRecipientAddress = new PropertyImpl<String>("ServiceFax2EmailRecipientAddress");
	IProperty<EnabledEnum> Fax2EmailEnablePrintLocalCopy = new PropertyImpl<EnabledEnum>("ServiceFax2EmailEnablePrintLocalCopy");
	/**
	 * Takes EnabledEnum, whereas the Scan2Email print-send-report property takes
	 * EnablePrintSendErrorEnum, which has the extra OnError constant.
	 */
	IProperty<EnabledEnum> Fax2EmailEnablePrintSendReport = new PropertyImpl<EnabledEnum>("ServiceFax2EmailEnablePrintSendReport");	
	IProperty<FileFormatEnum> ScanDefaultFileFormat = new PropertyImpl<FileFormatEnum>("ServiceScanDefaultFileFormat");

	enum OriginalTypeEnum {
		Text,
		TextAndPhoto,
		Photo,
		LineArt,
		Color,
		Gray
	}
	
	IProperty<OriginalTypeEnum> ScanDefaultOriginalType = new PropertyImpl<OriginalTypeEnum>("ServiceScanDefaultOriginalType");

	enum ResolutionEnum {
		Dpix100,
		Dpix200,
		Dpix300,
		Dpix400,
		Dpix600,
		Dpix1200
	}
	
	IProperty<ResolutionEnum> ScanDefaultResolution = new PropertyImpl<ResolutionEnum>("ServiceScanDefaultResolution");

	/**
	 * Same three constants in the same order as IDeviceScanProperties.ColorModeEnum, so ordinals
	 * agree (Color 0, Mono 1, Gray 2) even though the types differ.
	 */
	enum ColorModeEnum {
		Color,
		Mono,
		Gray
	}
	
	IProperty<ColorModeEnum> ScanDefaultColorMode = new PropertyImpl<ColorModeEnum>("ServiceScanDefaultColorMode");
	IProperty<EnabledEnum> EnableDeviceJobAccounting = new PropertyImpl<EnabledEnum>("ServiceEnableDeviceJobAccounting");
	IProperty<EnabledEnum> EnableDeviceFileStorage = new PropertyImpl<EnabledEnum>("ServiceEnableDeviceFileStorage");
	/**
	 * Key "ServiceModuleVersion" is distinct from "SystemModuleVersion" in
	 * IDeviceSystemProperties, so the two are separate properties.
	 */
	IProperty<String> ModuleVersion = new PropertyImpl<String>("ServiceModuleVersion");
}
