/*
 * Collects device property values by reading named attributes through a DeviceSession and
 * converting each reading back into a host property wrapped in a Result. A static table, built
 * once when the class loads, maps each host property id to an adapter that holds the attribute
 * name or names to read and converts the raw value. collect validates the request, resolves a
 * DeviceLocator from the first usable local connection setting, turns property ids into adapters
 * and passes them to collectSnmpProperties. That method first reads every attribute and then
 * converts each reading; unknown ids and unreadable attributes become Failed results, while
 * connection and authentication errors abort the whole call. The session is fixed per instance,
 * and messages are logged only after setLogService has supplied a LogService.
 */
package com.samsung.solution.app.devicemgt.site.business.datacollection.wmi;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.propertiesext.IDeviceAdditionalProperties;
import com.samsung.solution.app.core.common.sopapi.DeviceLocatorFactory;
import com.samsung.solution.app.core.common.sopapi.adapters.AlertTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.AltitudeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CalendarAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ChannelProtocolsTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ClockModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ColorRegisterAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ConsoleTextAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CopierDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CopierOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CountersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.DeviceStatusAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.DuplexSupportedAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EmailUserAddressTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EmulationAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnableForwardingAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnablePrintSendErrorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnablePrintSendReportAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnumToStringAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EthernetSpeedAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.FaxDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.FaxDuplexAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.FaxResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.FtpServerTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.IPAddressAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ImageBinaryAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.InputTraysTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.IntegerAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.IntegerStringAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.IppAuthenticationTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.JACReportLoginTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.JobOperationAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.LdapClearPropertiesAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.LdapServerTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.LongAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.MarkerSuppliesTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.NetworkDeviceTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.NetworkInterfaceTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.OutputTraysTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PagesPrintedUnitAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.Pop3ServersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterColorModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDetectedErrorStateAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDuplexAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterOrientationAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterStatusAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.RawPrintingTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ReceiveModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.RingerAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.Scan2EmailClearPropertiesAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScanDefaultTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScannerColorModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScannerFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScannerOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScannerResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ServiceColorModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ServiceFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ServiceOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ServiceResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SlpMessageTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SmbServersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SmtpServersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SpeakerAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.StorageFilesTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.StorageTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.StringAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SvcServicesTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TlsCecrtificateValidAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TrapReceiversTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TrapServersTableAdapter;

import java.net.ConnectException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceCopyProperties;
import net.obsalio.devicemanagement.properties.IDeviceEwsProperties;
import net.obsalio.devicemanagement.properties.IDeviceFaxProperties;
import net.obsalio.devicemanagement.properties.IDeviceLdapProperties;
import net.obsalio.devicemanagement.properties.IDeviceNetworkProperties;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceScan2EmailProperties;
import net.obsalio.devicemanagement.properties.IDeviceScanProperties;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.osgi.service.log.LogService;

/**
 * Each instance is bound to one DeviceSession. The adapter table is shared by all instances, and
 * outside the static initializer it is only read with get, so concurrent collect calls share it
 * without writing to it.
 */
public class WMIDeviceDataCollectionService implements IDeviceDataCollectionSpiService {

	/**
	 * The key is the id string a host property returns from getId(), and the value is the adapter
	 * that reads and converts that property. collect looks adapters up here by requested id, and
	 * collectSnmpProperties looks them up again by the id of the host property each adapter
	 * reports. A key and its adapter's host property must therefore agree for a reading to reach
	 * the result set.
	 */
	private static final Map<String, SopapiAdapter<?, ?>> namesMapping;

	/**
	 * Used for every attribute read in collectSnmpProperties. The constructor rejects null, so
	 * this is never null once an instance exists.
	 */
	private final DeviceSession deviceSession;
	/**
	 * Optional and mutable. While it is null, writeLog drops every message, so the service works
	 * without any logging.
	 */
	private LogService logService;

	static {
		// Entries are added in order with HashMap.put. If two calls use the same id, the later
		// adapter replaces the earlier one and the map keeps a single entry for that id.
		namesMapping = new HashMap<>();
		// Entries in this first block pass one attribute name after the host property, for example
		// "serialNumber" for SerialNumber. The adapter class chosen for each entry fixes how the
		// raw value is converted: StringAdapter, IntegerAdapter, LongAdapter, CalendarAdapter or a
		// dedicated enum-style adapter.
		namesMapping.put(IDeviceProperties.PagesPrintedUnit.getId(), new PagesPrintedUnitAdapter(IDeviceProperties.PagesPrintedUnit, "pagesPrintedUnit"));
		namesMapping.put(IDeviceProperties.Contact.getId(), new StringAdapter(IDeviceProperties.Contact, "contact"));
		namesMapping.put(IDeviceProperties.SerialNumber.getId(), new StringAdapter(IDeviceProperties.SerialNumber, "serialNumber"));
		namesMapping.put(IDeviceProperties.SystemUpTime.getId(), new CalendarAdapter(IDeviceProperties.SystemUpTime, "sysUptime"));
		namesMapping.put(IDeviceProperties.HostName.getId(), new StringAdapter(IDeviceProperties.HostName, "hostName"));
		namesMapping.put(IDeviceProperties.Location.getId(), new StringAdapter(IDeviceProperties.Location, "location"));
		namesMapping.put(IDeviceProperties.GatewayAddress.getId(), new StringAdapter(IDeviceProperties.GatewayAddress, "gatewayAddress"));
		namesMapping.put(IDeviceProperties.MemorySize.getId(), new IntegerAdapter(IDeviceProperties.MemorySize, "memorySize"));
		namesMapping.put(IDeviceProperties.SystemDescription.getId(), new StringAdapter(IDeviceProperties.SystemDescription, "sysDescr"));
		namesMapping.put(IDeviceProperties.SubnetMask.getId(), new StringAdapter(IDeviceProperties.SubnetMask, "subnetMask"));
		namesMapping.put(IDeviceProperties.DuplexSupported.getId(), new DuplexSupportedAdapter(IDeviceProperties.DuplexSupported, "duplexSupported"));
		namesMapping.put(IDeviceProperties.ModelName.getId(), new StringAdapter(IDeviceProperties.ModelName, "modelName"));
		namesMapping.put(IDeviceProperties.Manufacturer.getId(), new StringAdapter(IDeviceProperties.Manufacturer, "manufacturer"));
		namesMapping.put(IDeviceProperties.ImageUrl.getId(), new StringAdapter(IDeviceProperties.ImageUrl, "imageUrl"));
		namesMapping.put(IDeviceProperties.PrinterDetectedErrorState.getId(), new PrinterDetectedErrorStateAdapter(IDeviceProperties.PrinterDetectedErrorState, "hrPrinterDetectedErrorState"));
		// The MAC address is read from the attribute "hwAddress". The host property name and the
		// attribute name differ here, so neither can be derived from the other when an entry is
		// edited.
		namesMapping.put(IDeviceProperties.MacAddress.getId(), new StringAdapter(IDeviceProperties.MacAddress, "hwAddress"));
		namesMapping.put(IDeviceProperties.ConsoleDisplayBufferText.getId(), new StringAdapter(IDeviceProperties.ConsoleDisplayBufferText, "consoleText"));
		namesMapping.put(IDeviceProperties.PagesPrinted.getId(), new LongAdapter(IDeviceProperties.PagesPrinted, "pagesPrinted"));
		namesMapping.put(IDeviceProperties.PagesPrintedSincePowerOn.getId(), new LongAdapter(IDeviceProperties.PagesPrintedSincePowerOn, "pagesPrintedPowerOn"));
		namesMapping.put(IDeviceProperties.EngineFirmwareVersion.getId(), new StringAdapter(IDeviceProperties.EngineFirmwareVersion, "firmwareVersionEngine"));
		namesMapping.put(IDeviceProperties.NicFirmwareVersion.getId(), new StringAdapter(IDeviceProperties.NicFirmwareVersion, "firmwareVersionNic"));
		namesMapping.put(IDeviceProperties.OsFirmwareVersion.getId(), new StringAdapter(IDeviceProperties.OsFirmwareVersion, "firmwareVersionOs"));
		// ConsoleLocked, UsbDirectPrintingEnabled and ConsolePanelLocked use EnabledEnumAdapter,
		// the same adapter type used for most on/off settings in the groups below.
		namesMapping.put(IDeviceProperties.ConsoleLocked.getId(), new EnabledEnumAdapter(IDeviceProperties.ConsoleLocked, "consoleLocked"));
		namesMapping.put(IDeviceProperties.UsbDirectPrintingEnabled.getId(), new EnabledEnumAdapter(IDeviceProperties.UsbDirectPrintingEnabled, "usbDirectPrintingEnable"));
		namesMapping.put(IDeviceProperties.Status.getId(), new DeviceStatusAdapter(IDeviceProperties.Status, "deviceStatus"));
		namesMapping.put(IDeviceProperties.PrinterStatus.getId(), new PrinterStatusAdapter(IDeviceProperties.PrinterStatus, "printerStatus"));
		namesMapping.put(IDeviceProperties.ConsolePanelLocked.getId(), new EnabledEnumAdapter(IDeviceProperties.ConsolePanelLocked, "consolePanelLocked"));
		// This entry uses the two-string form "system" and "clockMode", the same pair used further
		// down for IDeviceSystemProperties.ClockMode with ClockModeAdapter. Both host properties
		// therefore read from the same strings but convert through different adapter classes.
		namesMapping.put(IDeviceProperties.ClockMode.getId(), new EnumToStringAdapter(IDeviceProperties.ClockMode, "system", "clockMode"));
		namesMapping.put(IDeviceProperties.PagesPrintedMono.getId(), new LongAdapter(IDeviceProperties.PagesPrintedMono, "pagesPrintedMono"));
		namesMapping.put(IDeviceProperties.PagesPrintedColor.getId(), new LongAdapter(IDeviceProperties.PagesPrintedColor, "pagesPrintedColor"));
		// From here to AlertTable each table-valued property gets its own table adapter.
		// collectSnmpProperties decides at run time whether it reads one attribute or a primary
		// attribute plus subsidiaries, by checking whether the adapter is a SimpleSopapiAdapter or
		// a ComplexSopapiAdapter.
		namesMapping.put(IDeviceProperties.MarkerSuppliesTable.getId(), new MarkerSuppliesTableAdapter(IDeviceProperties.MarkerSuppliesTable, "markerSupplies"));
		namesMapping.put(IDeviceProperties.StorageFilesTable.getId(), new StorageFilesTableAdapter(IDeviceProperties.StorageFilesTable, "storageFiles"));
		namesMapping.put(IDeviceProperties.CountersTable.getId(), new CountersTableAdapter(IDeviceProperties.CountersTable, "counters"));
		namesMapping.put(IDeviceProperties.SmtpServersTable.getId(), new SmtpServersTableAdapter(IDeviceProperties.SmtpServersTable, "smtpServer"));
		namesMapping.put(IDeviceProperties.Pop3ServersTable.getId(), new Pop3ServersTableAdapter(IDeviceProperties.Pop3ServersTable, "pop3Servers"));
		namesMapping.put(IDeviceProperties.ScanDefaultTable.getId(), new ScanDefaultTableAdapter(IDeviceProperties.ScanDefaultTable, "scanDefault"));
		namesMapping.put(IDeviceProperties.LdapServersTable.getId(), new LdapServerTableAdapter(IDeviceProperties.LdapServersTable, "ldapServers"));
		namesMapping.put(IDeviceProperties.RawPrintingTable.getId(), new RawPrintingTableAdapter(IDeviceProperties.RawPrintingTable, "rawPrinting"));
		namesMapping.put(IDeviceProperties.SvcServiceTable.getId(), new SvcServicesTableAdapter(IDeviceProperties.SvcServiceTable, "svcService"));
		namesMapping.put(IDeviceProperties.TrapServersTable.getId(), new TrapServersTableAdapter(IDeviceProperties.TrapServersTable, "trapServers"));
		namesMapping.put(IDeviceProperties.InputTraysTable.getId(), new InputTraysTableAdapter(IDeviceProperties.InputTraysTable, "inputTrays"));
		namesMapping.put(IDeviceProperties.OutputTraysTable.getId(), new OutputTraysTableAdapter(IDeviceProperties.OutputTraysTable, "outputTrays"));
		namesMapping.put(IDeviceProperties.EmailUserAddressTable.getId(), new EmailUserAddressTableAdapter(IDeviceProperties.EmailUserAddressTable, "emailUserAddresses"));
		namesMapping.put(IDeviceProperties.FtpServerTable.getId(), new FtpServerTableAdapter(IDeviceProperties.FtpServerTable, "ftpServers"));
		namesMapping.put(IDeviceProperties.SmbServersTable.getId(), new SmbServersTableAdapter(IDeviceProperties.SmbServersTable, "smbServers"));
		namesMapping.put(IDeviceProperties.TrapReceiversTable.getId(), new TrapReceiversTableAdapter(IDeviceProperties.TrapReceiversTable, "trapReceivers"));
		namesMapping.put(IDeviceProperties.StorageTable.getId(), new StorageTableAdapter(IDeviceProperties.StorageTable, "storages"));
		namesMapping.put(IDeviceProperties.NetworkInterfaceTable.getId(), new NetworkInterfaceTableAdapter(IDeviceProperties.NetworkInterfaceTable, "networkInterface"));
		namesMapping.put(IDeviceProperties.ChannelProtocolTable.getId(), new ChannelProtocolsTableAdapter(IDeviceProperties.ChannelProtocolTable, "channelProtocols"));
		namesMapping.put(IDeviceProperties.AlertTable.getId(), new AlertTableAdapter(IDeviceProperties.AlertTable, "alerts"));
		// From here on, entries pass a group string before the attribute name, such as "copier"
		// followed by "enable". The name "enable" recurs under copier, ews, ldap, scan2Email and
		// scanner, so both strings matter when an entry is changed or copied.
		namesMapping.put(IDeviceCopyProperties.Enabled.getId(), new EnabledEnumAdapter(IDeviceCopyProperties.Enabled, "copier", "enable"));
		namesMapping.put(IDeviceCopyProperties.OriginalType.getId(), new CopierOriginalTypeAdapter(IDeviceCopyProperties.OriginalType, "copier", "originalType"));
		namesMapping.put(IDeviceCopyProperties.Darkness.getId(), new CopierDarknessAdapter(IDeviceCopyProperties.Darkness, "copier", "darkness"));
		// In the ews group, ports and the numeric support flags use IntegerAdapter, on/off
		// settings use EnabledEnumAdapter, and text values such as login name, certificate URI,
		// hash and public key use StringAdapter.
		namesMapping.put(IDeviceEwsProperties.Port.getId(), new IntegerAdapter(IDeviceEwsProperties.Port, "ews", "port"));
		namesMapping.put(IDeviceEwsProperties.SecureTlsPort.getId(), new IntegerAdapter(IDeviceEwsProperties.SecureTlsPort, "ews", "secureTlsPort"));
		namesMapping.put(IDeviceEwsProperties.LoginNameSupport.getId(), new IntegerAdapter(IDeviceEwsProperties.LoginNameSupport, "ews", "loginNameSupport"));
		namesMapping.put(IDeviceEwsProperties.LoginPasswordSupport.getId(), new IntegerAdapter(IDeviceEwsProperties.LoginPasswordSupport, "ews", "loginPasswordSupport"));
		namesMapping.put(IDeviceEwsProperties.SecureTlsCertificateUriSupport.getId(), new IntegerAdapter(IDeviceEwsProperties.SecureTlsCertificateUriSupport, "ews", "secureTlsCertificateUriSupport"));
		namesMapping.put(IDeviceEwsProperties.SecureTlsCertificateHashSupport.getId(), new IntegerAdapter(IDeviceEwsProperties.SecureTlsCertificateHashSupport, "ews", "secureTlsCertificateHashSupport"));
		namesMapping.put(IDeviceEwsProperties.SecureTlsPublicKeySupport.getId(), new IntegerAdapter(IDeviceEwsProperties.SecureTlsPublicKeySupport, "ews", "secureTlsPublicKeySupport"));
		namesMapping.put(IDeviceEwsProperties.Enabled.getId(), new EnabledEnumAdapter(IDeviceEwsProperties.Enabled, "ews", "enable"));
		namesMapping.put(IDeviceEwsProperties.EnableConfigurationRead.getId(), new EnabledEnumAdapter(IDeviceEwsProperties.EnableConfigurationRead, "ews", "enableConfigurationRead"));
		namesMapping.put(IDeviceEwsProperties.EnableConfigurationWrite.getId(), new EnabledEnumAdapter(IDeviceEwsProperties.EnableConfigurationWrite, "ews", "enableConfigurationWrite"));
		namesMapping.put(IDeviceEwsProperties.EnablePassword.getId(), new EnabledEnumAdapter(IDeviceEwsProperties.EnablePassword, "ews", "enablePassword"));
		namesMapping.put(IDeviceEwsProperties.EnableSecureTls.getId(), new EnabledEnumAdapter(IDeviceEwsProperties.EnableSecureTls, "ews", "enableSecureTls"));
		namesMapping.put(IDeviceEwsProperties.LoginName.getId(), new StringAdapter(IDeviceEwsProperties.LoginName, "ews", "loginName"));
		namesMapping.put(IDeviceEwsProperties.Password.getId(), new StringAdapter(IDeviceEwsProperties.Password, "ews", "password"));
		namesMapping.put(IDeviceEwsProperties.TlsCertificateUri.getId(), new StringAdapter(IDeviceEwsProperties.TlsCertificateUri, "ews", "tlsCertificateUri"));
		namesMapping.put(IDeviceEwsProperties.TlsCertificateHash.getId(), new StringAdapter(IDeviceEwsProperties.TlsCertificateHash, "ews", "tlsCertificateHash"));
		namesMapping.put(IDeviceEwsProperties.TlsPublicKey.getId(), new StringAdapter(IDeviceEwsProperties.TlsPublicKey, "ews", "tlsPublicKey"));
		namesMapping.put(IDeviceEwsProperties.TlsCertificateValid.getId(), new TlsCecrtificateValidAdapter(IDeviceEwsProperties.TlsCertificateValid, "ews", "tlsCecrtificateValid"));
		// In the fax group, the toll-save start and end times use CalendarAdapter and counts,
		// indexes and intervals use IntegerAdapter. Resolution, darkness, duplex, receive mode,
		// ringer, speaker and the send report setting each have a dedicated adapter.
		namesMapping.put(IDeviceFaxProperties.Resolution.getId(), new FaxResolutionAdapter(IDeviceFaxProperties.Resolution, "fax", "resolution"));
		namesMapping.put(IDeviceFaxProperties.Enabled.getId(), new EnabledEnumAdapter(IDeviceFaxProperties.Enabled, "fax", "enabled"));
		namesMapping.put(IDeviceFaxProperties.MachineId.getId(), new StringAdapter(IDeviceFaxProperties.MachineId, "fax", "machineId"));
		namesMapping.put(IDeviceFaxProperties.MachinePhoneNumber.getId(), new StringAdapter(IDeviceFaxProperties.MachinePhoneNumber, "fax", "machinePhoneNumber"));
		namesMapping.put(IDeviceFaxProperties.OutPrefixNumber.getId(), new StringAdapter(IDeviceFaxProperties.OutPrefixNumber, "fax", "outPrefixNumber"));
		namesMapping.put(IDeviceFaxProperties.InEnableAutoReduction.getId(), new EnabledEnumAdapter(IDeviceFaxProperties.InEnableAutoReduction, "fax", "inEnableAutoReduction"));
		namesMapping.put(IDeviceFaxProperties.InEnableReceiveStartCode.getId(), new EnabledEnumAdapter(IDeviceFaxProperties.InEnableReceiveStartCode, "fax", "inEnableReceiveStartCode"));
		namesMapping.put(IDeviceFaxProperties.OutEnableEcm.getId(), new EnabledEnumAdapter(IDeviceFaxProperties.OutEnableEcm, "fax", "outEnableEcm"));
		namesMapping.put(IDeviceFaxProperties.OutTollSaveStartTime.getId(), new CalendarAdapter(IDeviceFaxProperties.OutTollSaveStartTime, "fax", "outTollSaveStartTime"));
		namesMapping.put(IDeviceFaxProperties.OutTollSaveEndTime.getId(), new CalendarAdapter(IDeviceFaxProperties.OutTollSaveEndTime, "fax", "outTollSaveEndTime"));
		namesMapping.put(IDeviceFaxProperties.OutEnableTollSave.getId(), new EnabledEnumAdapter(IDeviceFaxProperties.OutEnableTollSave, "fax", "outEnableTollSave"));
		namesMapping.put(IDeviceFaxProperties.OutEnablePrintSendReport.getId(), new EnablePrintSendReportAdapter(IDeviceFaxProperties.OutEnablePrintSendReport, "fax", "outEnablePrintSendReport"));
		namesMapping.put(IDeviceFaxProperties.Darkness.getId(), new FaxDarknessAdapter(IDeviceFaxProperties.Darkness, "fax", "darkness"));
		namesMapping.put(IDeviceFaxProperties.InReceiveMode.getId(), new ReceiveModeAdapter(IDeviceFaxProperties.InReceiveMode, "fax", "inReceiveMode"));
		namesMapping.put(IDeviceFaxProperties.InDefaultInputTray.getId(), new IntegerAdapter(IDeviceFaxProperties.InDefaultInputTray, "fax", "inDefaultInputTray"));
		namesMapping.put(IDeviceFaxProperties.InDiscardSize.getId(), new IntegerAdapter(IDeviceFaxProperties.InDiscardSize, "fax", "inDiscardSize"));
		namesMapping.put(IDeviceFaxProperties.InReceiveStartCode.getId(), new IntegerAdapter(IDeviceFaxProperties.InReceiveStartCode, "fax", "inReceiveStartCode"));
		namesMapping.put(IDeviceFaxProperties.InRingCount.getId(), new IntegerAdapter(IDeviceFaxProperties.InRingCount, "fax", "inRingCount"));
		namesMapping.put(IDeviceFaxProperties.OutRedialInterval.getId(), new IntegerAdapter(IDeviceFaxProperties.OutRedialInterval, "fax", "outRedialInterval"));
		namesMapping.put(IDeviceFaxProperties.OutMaxRedialCount.getId(), new IntegerAdapter(IDeviceFaxProperties.OutMaxRedialCount, "fax", "outMaxRedialCount"));
		namesMapping.put(IDeviceFaxProperties.InDefaultDuplex.getId(), new FaxDuplexAdapter(IDeviceFaxProperties.InDefaultDuplex, "fax", "inDefaultDuplex"));
		namesMapping.put(IDeviceFaxProperties.InEnableRinger.getId(), new RingerAdapter(IDeviceFaxProperties.InEnableRinger, "fax", "inEnableRinger"));
		namesMapping.put(IDeviceFaxProperties.OutEnableSpeaker.getId(), new SpeakerAdapter(IDeviceFaxProperties.OutEnableSpeaker, "fax", "outEnableSpeaker"));
		// In the ldap group, most entries are IntegerAdapter support values whose attribute names
		// carry a "server" prefix. For example, SearchTypeSupport reads "serverSearchTypeSupport"
		// with StringAdapter.
		namesMapping.put(IDeviceLdapProperties.Enabled.getId(), new EnabledEnumAdapter(IDeviceLdapProperties.Enabled, "ldap", "enable"));
		namesMapping.put(IDeviceLdapProperties.SearchTypeSupport.getId(), new StringAdapter(IDeviceLdapProperties.SearchTypeSupport, "ldap", "serverSearchTypeSupport"));
		namesMapping.put(IDeviceLdapProperties.MaxLdapServer.getId(), new IntegerAdapter(IDeviceLdapProperties.MaxLdapServer, "ldap", "maxLdapServer"));
		namesMapping.put(IDeviceLdapProperties.UriSupport.getId(), new IntegerAdapter(IDeviceLdapProperties.UriSupport, "ldap", "serverUriSupport"));
		namesMapping.put(IDeviceLdapProperties.RootDirectorySupport.getId(), new IntegerAdapter(IDeviceLdapProperties.RootDirectorySupport, "ldap", "serverRootDirectorySupport"));
		namesMapping.put(IDeviceLdapProperties.AuthenticationTypeSupport.getId(), new IntegerAdapter(IDeviceLdapProperties.AuthenticationTypeSupport, "ldap", "serverAuthenticationTypeSupport"));
		namesMapping.put(IDeviceLdapProperties.LoginNameSupport.getId(), new IntegerAdapter(IDeviceLdapProperties.LoginNameSupport, "ldap", "serverLoginNameSupport"));
		namesMapping.put(IDeviceLdapProperties.PasswordSupport.getId(), new IntegerAdapter(IDeviceLdapProperties.PasswordSupport, "ldap", "serverPasswordSupport"));
		namesMapping.put(IDeviceLdapProperties.ConnectionTimeoutSupport.getId(), new IntegerAdapter(IDeviceLdapProperties.ConnectionTimeoutSupport, "ldap", "serverConnectionTimeoutSupport"));
		namesMapping.put(IDeviceLdapProperties.MaxSearchResultsSupport.getId(), new IntegerAdapter(IDeviceLdapProperties.MaxSearchResultsSupport, "ldap", "serverMaxSearchResultsSupport"));
		namesMapping.put(IDeviceLdapProperties.ClearProperties.getId(), new LdapClearPropertiesAdapter(IDeviceLdapProperties.ClearProperties, "ldap", "clearProperties"));
		// In the network group, protocol switches use EnabledEnumAdapter, names, URIs and server
		// addresses use StringAdapter, and ports, radii and timeouts use IntegerAdapter.
		namesMapping.put(IDeviceNetworkProperties.IppEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.IppEnable, "network", "ippEnable"));
		namesMapping.put(IDeviceNetworkProperties.SlpEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.SlpEnable, "network", "slpEnable"));
		namesMapping.put(IDeviceNetworkProperties.LprEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.LprEnable, "network", "lprEnable"));
		namesMapping.put(IDeviceNetworkProperties.IpFilteringEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.IpFilteringEnable, "network", "ipFilteringEnable"));
		namesMapping.put(IDeviceNetworkProperties.DnsRegistrationEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.DnsRegistrationEnable, "network", "dnsRegistrationEnable"));
		namesMapping.put(IDeviceNetworkProperties.AuthenticationTrapsEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.AuthenticationTrapsEnable, "network", "authenticationTrapsEnable"));
		namesMapping.put(IDeviceNetworkProperties.AutoIpEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.AutoIpEnable, "network", "autoIpEnable"));
		// DnsEnable reads the attribute "mdnsEnable", so this entry's attribute name does not
		// follow its host property name the way its neighbours do.
		namesMapping.put(IDeviceNetworkProperties.DnsEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.DnsEnable, "network", "mdnsEnable"));
		namesMapping.put(IDeviceNetworkProperties.SsdpEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.SsdpEnable, "network", "ssdpEnable"));
		namesMapping.put(IDeviceNetworkProperties.AppleTalkEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.AppleTalkEnable, "network", "appleTalkEnable"));
		namesMapping.put(IDeviceNetworkProperties.TcpIpv6Enable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.TcpIpv6Enable, "network", "tcpipv6Enable"));
		namesMapping.put(IDeviceNetworkProperties.WirelessEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.WirelessEnable, "network", "wirelessEnable"));
		namesMapping.put(IDeviceNetworkProperties.DomainName.getId(), new StringAdapter(IDeviceNetworkProperties.DomainName, "network", "domainName"));
		namesMapping.put(IDeviceNetworkProperties.AppleTalkLastErrorInfo.getId(), new StringAdapter(IDeviceNetworkProperties.AppleTalkLastErrorInfo, "network", "appleTalkLastErrorInfo"));
		namesMapping.put(IDeviceNetworkProperties.AppleTalkPrinterName.getId(), new StringAdapter(IDeviceNetworkProperties.AppleTalkPrinterName, "network", "appleTalkPrinterName"));
		namesMapping.put(IDeviceNetworkProperties.AppleTalkPrinterType.getId(), new StringAdapter(IDeviceNetworkProperties.AppleTalkPrinterType, "network", "appleTalkPrinterType"));
		namesMapping.put(IDeviceNetworkProperties.AppleTalkZipZone.getId(), new StringAdapter(IDeviceNetworkProperties.AppleTalkZipZone, "network", "appleTalkZipZone"));
		namesMapping.put(IDeviceNetworkProperties.IppDriverInstaller.getId(), new StringAdapter(IDeviceNetworkProperties.IppDriverInstaller, "network", "ippDriverInstaller"));
		namesMapping.put(IDeviceNetworkProperties.IppManufacturerUri.getId(), new StringAdapter(IDeviceNetworkProperties.IppManufacturerUri, "network", "ippManufacturerUri"));
		namesMapping.put(IDeviceNetworkProperties.IppPrinterMoreInfoUri.getId(), new StringAdapter(IDeviceNetworkProperties.IppPrinterMoreInfoUri, "network", "ippPrinterMoreInfoUri"));
		namesMapping.put(IDeviceNetworkProperties.IppMessageFromOperator.getId(), new StringAdapter(IDeviceNetworkProperties.IppMessageFromOperator, "network", "ippMessageFromOperator"));
		namesMapping.put(IDeviceNetworkProperties.IppPrinterInfo.getId(), new StringAdapter(IDeviceNetworkProperties.IppPrinterInfo, "network", "ippPrinterInfo"));
		namesMapping.put(IDeviceNetworkProperties.IppPrinterLocation.getId(), new StringAdapter(IDeviceNetworkProperties.IppPrinterLocation, "network", "ippPrinterLocation"));
		namesMapping.put(IDeviceNetworkProperties.IppPrinterName.getId(), new StringAdapter(IDeviceNetworkProperties.IppPrinterName, "network", "ippPrinterName"));
		namesMapping.put(IDeviceNetworkProperties.IppPrinterUri.getId(), new StringAdapter(IDeviceNetworkProperties.IppPrinterUri, "network", "ippPrinterUri"));
		namesMapping.put(IDeviceNetworkProperties.SlpMulticastAddress.getId(), new StringAdapter(IDeviceNetworkProperties.SlpMulticastAddress, "network", "slpMulticastAddress"));
		namesMapping.put(IDeviceNetworkProperties.TcpIpPrimaryDnsServer.getId(), new StringAdapter(IDeviceNetworkProperties.TcpIpPrimaryDnsServer, "network", "tcpipPrimaryDnsServer"));
		namesMapping.put(IDeviceNetworkProperties.TcpIpSecondaryDnsServer.getId(), new StringAdapter(IDeviceNetworkProperties.TcpIpSecondaryDnsServer, "network", "tcpipSecondaryDnsServer"));
		namesMapping.put(IDeviceNetworkProperties.TcpIpPrimaryWinsServer.getId(), new StringAdapter(IDeviceNetworkProperties.TcpIpPrimaryWinsServer, "network", "tcpipPrimaryWinsServer"));
		namesMapping.put(IDeviceNetworkProperties.TcpIpSecondaryWinsServer.getId(), new StringAdapter(IDeviceNetworkProperties.TcpIpSecondaryWinsServer, "network", "tcpipSecondaryWinsServer"));
		namesMapping.put(IDeviceNetworkProperties.AppleTalkPAPTimeout.getId(), new IntegerAdapter(IDeviceNetworkProperties.AppleTalkPAPTimeout, "network", "appleTalkPAPTimeout"));
		namesMapping.put(IDeviceNetworkProperties.IppMultipleOperationTimeout.getId(), new IntegerAdapter(IDeviceNetworkProperties.IppMultipleOperationTimeout, "network", "ippMultipleOperationTimeout"));
		namesMapping.put(IDeviceNetworkProperties.IppJobHistoryTimeout.getId(), new IntegerAdapter(IDeviceNetworkProperties.IppJobHistoryTimeout, "network", "ippJobHistoryTimeout"));
		namesMapping.put(IDeviceNetworkProperties.SlpMulticastRadius.getId(), new IntegerAdapter(IDeviceNetworkProperties.SlpMulticastRadius, "network", "slpMulticastRadius"));
		namesMapping.put(IDeviceNetworkProperties.SlpPort.getId(), new IntegerAdapter(IDeviceNetworkProperties.SlpPort, "network", "slpPort"));
		namesMapping.put(IDeviceNetworkProperties.SlpRegistrationLifetime.getId(), new IntegerAdapter(IDeviceNetworkProperties.SlpRegistrationLifetime, "network", "slpRegistrationLifetime"));
		namesMapping.put(IDeviceNetworkProperties.LprPort.getId(), new IntegerAdapter(IDeviceNetworkProperties.LprPort, "network", "lprPort"));
		namesMapping.put(IDeviceNetworkProperties.UpnpSsdpRadius.getId(), new IntegerAdapter(IDeviceNetworkProperties.UpnpSsdpRadius, "network", "upnpSsdpRadius"));
		// IppAuthenticationType, EthernetSpeed and SlpMessageType are the only network entries
		// with dedicated adapters. Every other network entry uses one of the three generic adapter
		// types.
		namesMapping.put(IDeviceNetworkProperties.IppAuthenticationType.getId(), new IppAuthenticationTypeAdapter(IDeviceNetworkProperties.IppAuthenticationType, "network", "ippAuthenticationType"));
		namesMapping.put(IDeviceNetworkProperties.EthernetSpeed.getId(), new EthernetSpeedAdapter(IDeviceNetworkProperties.EthernetSpeed, "network", "ethernetSpeed"));
		namesMapping.put(IDeviceNetworkProperties.SlpMessageType.getId(), new SlpMessageTypeAdapter(IDeviceNetworkProperties.SlpMessageType, "network", "slpMessageType"));
		// MonoSpeed and ColorSpeed use IntegerStringAdapter, while the layout margins and binding
		// values use IntegerAdapter, so the two kinds of numeric printer entries go through
		// different conversions.
		namesMapping.put(IDevicePrintProperties.MonoSpeed.getId(), new IntegerStringAdapter(IDevicePrintProperties.MonoSpeed, "printer", "monoSpeed"));
		namesMapping.put(IDevicePrintProperties.LayoutDuplexTopMargin.getId(), new IntegerAdapter(IDevicePrintProperties.LayoutDuplexTopMargin, "printer", "layoutDuplexTopMargin"));
		namesMapping.put(IDevicePrintProperties.LayoutDuplexLeftMargin.getId(), new IntegerAdapter(IDevicePrintProperties.LayoutDuplexLeftMargin, "printer", "layoutDuplexLeftMargin"));
		namesMapping.put(IDevicePrintProperties.DefaultDuplex.getId(), new PrinterDuplexAdapter(IDevicePrintProperties.DefaultDuplex, "printer", "defaultDuplex"));
		namesMapping.put(IDevicePrintProperties.LayoutShortEdgeBinding.getId(), new IntegerAdapter(IDevicePrintProperties.LayoutShortEdgeBinding, "printer", "layoutShortEdgeBinding"));
		namesMapping.put(IDevicePrintProperties.LayoutLongEdgeBinding.getId(), new IntegerAdapter(IDevicePrintProperties.LayoutLongEdgeBinding, "printer", "layoutLongEdgeBinding"));
		namesMapping.put(IDevicePrintProperties.LayoutSimplexTopMargin.getId(), new IntegerAdapter(IDevicePrintProperties.LayoutSimplexTopMargin, "printer", "layoutSimplexTopMargin"));
		namesMapping.put(IDevicePrintProperties.LayoutSimplexLeftMargin.getId(), new IntegerAdapter(IDevicePrintProperties.LayoutSimplexLeftMargin, "printer", "layoutSimplexLeftMargin"));
		namesMapping.put(IDevicePrintProperties.ColorSpeed.getId(), new IntegerStringAdapter(IDevicePrintProperties.ColorSpeed, "printer", "colorSpeed"));
		namesMapping.put(IDevicePrintProperties.Resolution.getId(), new PrinterResolutionAdapter(IDevicePrintProperties.Resolution, "printer", "resolution"));
		namesMapping.put(IDevicePrintProperties.Darkness.getId(), new PrinterDarknessAdapter(IDevicePrintProperties.Darkness, "printer", "darkness"));
		namesMapping.put(IDevicePrintProperties.ColorMode.getId(), new PrinterColorModeAdapter(IDevicePrintProperties.ColorMode, "printer", "colorMode"));
		namesMapping.put(IDevicePrintProperties.DefaultOrientation.getId(), new PrinterOrientationAdapter(IDevicePrintProperties.DefaultOrientation, "printer", "defaultOrientation"));
		namesMapping.put(IDevicePrintProperties.DefaultEmulation.getId(), new EmulationAdapter(IDevicePrintProperties.DefaultEmulation, "printer", "defaultEmulation"));
		// The scan2Email group mixes indexes and support flags (IntegerAdapter), text fields
		// (StringAdapter), switches (EnabledEnumAdapter) and two dedicated adapters further down.
		namesMapping.put(IDeviceScan2EmailProperties.ScanDefaultIndex.getId(), new IntegerAdapter(IDeviceScan2EmailProperties.ScanDefaultIndex, "scan2Email", "scanDefaultIndex"));
		namesMapping.put(IDeviceScan2EmailProperties.SmtpServerIndex.getId(), new IntegerAdapter(IDeviceScan2EmailProperties.SmtpServerIndex, "scan2Email", "smtpServerIndex"));
		namesMapping.put(IDeviceScan2EmailProperties.FromAddress.getId(), new StringAdapter(IDeviceScan2EmailProperties.FromAddress, "scan2Email", "fromAddress"));
		namesMapping.put(IDeviceScan2EmailProperties.Enabled.getId(), new EnabledEnumAdapter(IDeviceScan2EmailProperties.Enabled, "scan2Email", "enable"));
		namesMapping.put(IDeviceScan2EmailProperties.EnableCopyToSender.getId(), new EnabledEnumAdapter(IDeviceScan2EmailProperties.EnableCopyToSender, "scan2Email", "enableCopyToSender"));
		namesMapping.put(IDeviceScan2EmailProperties.EnableDefaultBodyText.getId(), new EnabledEnumAdapter(IDeviceScan2EmailProperties.EnableDefaultBodyText, "scan2Email", "enableDefaultBodyText"));
		namesMapping.put(IDeviceScan2EmailProperties.Subject.getId(), new StringAdapter(IDeviceScan2EmailProperties.Subject, "scan2Email", "subject"));
		namesMapping.put(IDeviceScan2EmailProperties.BodyText.getId(), new StringAdapter(IDeviceScan2EmailProperties.BodyText, "scan2Email", "bodyText"));
		// This entry uses EnablePrintSendErrorAdapter. The fax entry OutEnablePrintSendReport uses
		// EnablePrintSendReportAdapter, so the two similarly named properties convert through
		// different adapter classes.
		namesMapping.put(IDeviceScan2EmailProperties.EnablePrintSendReport.getId(), new EnablePrintSendErrorAdapter(IDeviceScan2EmailProperties.EnablePrintSendReport, "scan2Email", "enablePrintSendReport"));
		namesMapping.put(IDeviceScan2EmailProperties.ClearProperties.getId(), new Scan2EmailClearPropertiesAdapter(IDeviceScan2EmailProperties.ClearProperties, "scan2Email", "clearProperties"));
		namesMapping.put(IDeviceScan2EmailProperties.FromAddressSupport.getId(), new IntegerAdapter(IDeviceScan2EmailProperties.FromAddressSupport, "scan2Email", "fromAddressSupport"));
		namesMapping.put(IDeviceScan2EmailProperties.SubjectSupport.getId(), new IntegerAdapter(IDeviceScan2EmailProperties.SubjectSupport, "scan2Email", "subjectSupport"));
		namesMapping.put(IDeviceScan2EmailProperties.BodyTextSupport.getId(), new IntegerAdapter(IDeviceScan2EmailProperties.BodyTextSupport, "scan2Email", "bodyTextSupport"));
		// In the scanner group, file format, color mode, resolution and original type have
		// dedicated adapters, while ADF capacity and speed are plain integers.
		namesMapping.put(IDeviceScanProperties.FileFormat.getId(), new ScannerFileFormatAdapter(IDeviceScanProperties.FileFormat, "scanner", "fileFormat"));
		namesMapping.put(IDeviceScanProperties.Enable.getId(), new EnabledEnumAdapter(IDeviceScanProperties.Enable, "scanner", "enable"));
		namesMapping.put(IDeviceScanProperties.ColorMode.getId(), new ScannerColorModeAdapter(IDeviceScanProperties.ColorMode, "scanner", "colorMode"));
		namesMapping.put(IDeviceScanProperties.Resolution.getId(), new ScannerResolutionAdapter(IDeviceScanProperties.Resolution, "scanner", "resolution"));
		namesMapping.put(IDeviceScanProperties.AdfCapacity.getId(), new IntegerAdapter(IDeviceScanProperties.AdfCapacity, "scanner", "adfCapacity"));
		namesMapping.put(IDeviceScanProperties.AdfSpeed.getId(), new IntegerAdapter(IDeviceScanProperties.AdfSpeed, "scanner", "adfSpeed"));
		namesMapping.put(IDeviceScanProperties.OriginalType.getId(), new ScannerOriginalTypeAdapter(IDeviceScanProperties.OriginalType, "scanner", "originalType"));
		// Fax2EmailFileFormat and ScanDefaultFileFormat use the same ServiceFileFormatAdapter
		// type, but each gets its own instance and attribute name.
		namesMapping.put(IDeviceServiceProperties.ScanDefaultResolution.getId(), new ServiceResolutionAdapter(IDeviceServiceProperties.ScanDefaultResolution, "service", "scanDefaultResolution"));
		namesMapping.put(IDeviceServiceProperties.Fax2EmailFileFormat.getId(), new ServiceFileFormatAdapter(IDeviceServiceProperties.Fax2EmailFileFormat, "service", "fax2EmailFileFormat"));
		namesMapping.put(IDeviceServiceProperties.ScanDefaultFileFormat.getId(), new ServiceFileFormatAdapter(IDeviceServiceProperties.ScanDefaultFileFormat, "service", "scanDefaultFileFormat"));
		namesMapping.put(IDeviceServiceProperties.JobAccountingReportLoginType.getId(), new JACReportLoginTypeAdapter(IDeviceServiceProperties.JobAccountingReportLoginType, "service", "jobAccountingReportLoginType"));
		namesMapping.put(IDeviceServiceProperties.Fax2EmailEnableForwarding.getId(), new EnableForwardingAdapter(IDeviceServiceProperties.Fax2EmailEnableForwarding, "service", "fax2EmailEnableForwarding"));
		namesMapping.put(IDeviceServiceProperties.ScanDefaultColorMode.getId(), new ServiceColorModeAdapter(IDeviceServiceProperties.ScanDefaultColorMode, "service", "scanDefaultColorMode"));
		namesMapping.put(IDeviceServiceProperties.ScanToFtpConnectionTimeout.getId(), new IntegerAdapter(IDeviceServiceProperties.ScanToFtpConnectionTimeout, "service", "scanToFtpConnectionTimeout"));
		namesMapping.put(IDeviceServiceProperties.ScanToFtpScanDefaultIndex.getId(), new IntegerAdapter(IDeviceServiceProperties.ScanToFtpScanDefaultIndex, "service", "scanToFtpScanDefaultIndex"));
		namesMapping.put(IDeviceServiceProperties.ScanToSmbConnectionTimeout.getId(), new IntegerAdapter(IDeviceServiceProperties.ScanToSmbConnectionTimeout, "service", "scanToSmbConnectionTimeout"));
		namesMapping.put(IDeviceServiceProperties.ScanToSmbScanDefaultIndex.getId(), new IntegerAdapter(IDeviceServiceProperties.ScanToSmbScanDefaultIndex, "service", "scanToSmbScanDefaultIndex"));
		namesMapping.put(IDeviceServiceProperties.Pop3LoginName.getId(), new StringAdapter(IDeviceServiceProperties.Pop3LoginName, "service", "pop3LoginName"));
		namesMapping.put(IDeviceServiceProperties.Pop3Password.getId(), new StringAdapter(IDeviceServiceProperties.Pop3Password, "service", "pop3Password"));
		namesMapping.put(IDeviceServiceProperties.Pop3ServerUri.getId(), new StringAdapter(IDeviceServiceProperties.Pop3ServerUri, "service", "pop3ServerUri"));
		namesMapping.put(IDeviceServiceProperties.JobAccountingErrorReportEnable.getId(), new EnabledEnumAdapter(IDeviceServiceProperties.JobAccountingErrorReportEnable, "service", "jobAccountingErrorReportEnable"));
		namesMapping.put(IDeviceServiceProperties.FtpEnable.getId(), new EnabledEnumAdapter(IDeviceServiceProperties.FtpEnable, "service", "ftpEnable"));
		namesMapping.put(IDeviceServiceProperties.SmbEnable.getId(), new EnabledEnumAdapter(IDeviceServiceProperties.SmbEnable, "service", "smbEnable"));
		namesMapping.put(IDeviceServiceProperties.ScanToFtpEnable.getId(), new EnabledEnumAdapter(IDeviceServiceProperties.ScanToFtpEnable, "service", "scanToFtpEnable"));
		namesMapping.put(IDeviceServiceProperties.ScanToSmbEnable.getId(), new EnabledEnumAdapter(IDeviceServiceProperties.ScanToSmbEnable, "service", "scanToSmbEnable"));
		namesMapping.put(IDeviceServiceProperties.EmailEnableLdapFromAddress.getId(), new EnabledEnumAdapter(IDeviceServiceProperties.EmailEnableLdapFromAddress, "service", "emailEnableLdapFromAddress"));
		namesMapping.put(IDeviceServiceProperties.Fax2EmailEnablePrintLocalCopy.getId(), new EnabledEnumAdapter(IDeviceServiceProperties.Fax2EmailEnablePrintLocalCopy, "service", "fax2EmailEnablePrintLocalCopy"));
		namesMapping.put(IDeviceServiceProperties.Fax2EmailEnablePrintSendReport.getId(), new EnabledEnumAdapter(IDeviceServiceProperties.Fax2EmailEnablePrintSendReport, "service", "fax2EmailEnablePrintSendReport"));
		namesMapping.put(IDeviceServiceProperties.EnableDeviceJobAccounting.getId(), new EnabledEnumAdapter(IDeviceServiceProperties.EnableDeviceJobAccounting, "service", "enableDeviceJobAccounting"));
		namesMapping.put(IDeviceServiceProperties.EnableDeviceFileStorage.getId(), new EnabledEnumAdapter(IDeviceServiceProperties.EnableDeviceFileStorage, "service", "enableDeviceFileStorage"));
		namesMapping.put(IDeviceServiceProperties.Fax2EmailFromAddress.getId(), new StringAdapter(IDeviceServiceProperties.Fax2EmailFromAddress, "service", "fax2EmailFromAddress"));
		namesMapping.put(IDeviceServiceProperties.Fax2EmailRecipientAddress.getId(), new StringAdapter(IDeviceServiceProperties.Fax2EmailRecipientAddress, "service", "fax2EmailRecipientAddress"));
		namesMapping.put(IDeviceServiceProperties.ModuleVersion.getId(), new StringAdapter(IDeviceServiceProperties.ModuleVersion, "service", "moduleVersion"));
		namesMapping.put(IDeviceServiceProperties.Pop3ServerPort.getId(), new IntegerAdapter(IDeviceServiceProperties.Pop3ServerPort, "service", "pop3ServerPort"));
		namesMapping.put(IDeviceServiceProperties.EmailMaxUserAddress.getId(), new IntegerAdapter(IDeviceServiceProperties.EmailMaxUserAddress, "service", "emailMaxUserAddress"));
		namesMapping.put(IDeviceServiceProperties.FtpMaxFtpServer.getId(), new IntegerAdapter(IDeviceServiceProperties.FtpMaxFtpServer, "service", "ftpMaxFtpServer"));
		namesMapping.put(IDeviceServiceProperties.SmbMaxSmbServer.getId(), new IntegerAdapter(IDeviceServiceProperties.SmbMaxSmbServer, "service", "smbMaxSmbServer"));
		namesMapping.put(IDeviceServiceProperties.ScanDefaultOriginalType.getId(), new ServiceOriginalTypeAdapter(IDeviceServiceProperties.ScanDefaultOriginalType, "service", "scanDefaultOriginalType"));
		// In the system group, the four color entries share ColorAdapter with different attribute
		// names, and ColorRegister, JobOperationStatus, AltitudeAdjust and ClockMode each have a
		// dedicated adapter.
		namesMapping.put(IDeviceSystemProperties.ColorRegister.getId(), new ColorRegisterAdapter(IDeviceSystemProperties.ColorRegister, "system", "colorRegister"));
		namesMapping.put(IDeviceSystemProperties.ColorBlack.getId(), new ColorAdapter(IDeviceSystemProperties.ColorBlack, "system", "colorBlack"));
		namesMapping.put(IDeviceSystemProperties.ColorCyan.getId(), new ColorAdapter(IDeviceSystemProperties.ColorCyan, "system", "colorCyan"));
		namesMapping.put(IDeviceSystemProperties.ColorMagenta.getId(), new ColorAdapter(IDeviceSystemProperties.ColorMagenta, "system", "colorMagenta"));
		namesMapping.put(IDeviceSystemProperties.ColorYellow.getId(), new ColorAdapter(IDeviceSystemProperties.ColorYellow, "system", "colorYellow"));
		namesMapping.put(IDeviceSystemProperties.JobOperationStatus.getId(), new JobOperationAdapter(IDeviceSystemProperties.JobOperationStatus, "system", "jobOperation"));
		namesMapping.put(IDeviceSystemProperties.AltitudeAdjust.getId(), new AltitudeAdapter(IDeviceSystemProperties.AltitudeAdjust, "system", "altitudeAdjust"));
		// ManufacturerName, DistributorName and ModelName are put again further down with the same
		// adapter type and strings. That second put replaces the adapter stored here under the
		// same key.
		namesMapping.put(IDeviceSystemProperties.ManufacturerName.getId(), new StringAdapter(IDeviceSystemProperties.ManufacturerName, "system", "manufacturerName"));
		namesMapping.put(IDeviceSystemProperties.DistributorName.getId(), new StringAdapter(IDeviceSystemProperties.DistributorName, "system", "distributorName"));
		namesMapping.put(IDeviceSystemProperties.ModelName.getId(), new StringAdapter(IDeviceSystemProperties.ModelName, "system", "modelName"));
		namesMapping.put(IDeviceSystemProperties.EnableSoftwareUpdate.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableSoftwareUpdate, "system", "enableSoftwareUpdate"));
		namesMapping.put(IDeviceSystemProperties.IgnoreTonerLow.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.IgnoreTonerLow, "system", "ignoreTonerLow"));
		namesMapping.put(IDeviceSystemProperties.ClockMode.getId(), new ClockModeAdapter(IDeviceSystemProperties.ClockMode, "system", "clockMode"));
		namesMapping.put(IDeviceSystemProperties.IgnoreTonerEmpty.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.IgnoreTonerEmpty, "system", "ignoreTonerEmpty"));
		namesMapping.put(IDeviceSystemProperties.FwUpdateEnable.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.FwUpdateEnable, "system", "fwUpdateEnable"));
		namesMapping.put(IDeviceSystemProperties.ColorEnableCustom.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.ColorEnableCustom, "system", "colorEnableCustom"));
		namesMapping.put(IDeviceSystemProperties.EnableTonerSave.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableTonerSave, "system", "enableTonerSave"));
		namesMapping.put(IDeviceSystemProperties.EnableTonerLowDisplay.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableTonerLowDisplay, "system", "enableTonerLowDisplay"));
		namesMapping.put(IDeviceSystemProperties.EnableAutoContinue.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableAutoContinue, "system", "enableAutoContinue"));
		namesMapping.put(IDeviceSystemProperties.EnableAutoCR.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableAutoCR, "system", "enableAutoCR"));
		// Repeats the three entries above with identical arguments. Each put replaces the earlier
		// adapter under the same id, so the map still holds one entry per id, now pointing at
		// these later instances.
		namesMapping.put(IDeviceSystemProperties.ManufacturerName.getId(), new StringAdapter(IDeviceSystemProperties.ManufacturerName, "system", "manufacturerName"));
		namesMapping.put(IDeviceSystemProperties.DistributorName.getId(), new StringAdapter(IDeviceSystemProperties.DistributorName, "system", "distributorName"));
		namesMapping.put(IDeviceSystemProperties.ModelName.getId(), new StringAdapter(IDeviceSystemProperties.ModelName, "system", "modelName"));
		namesMapping.put(IDeviceSystemProperties.ConsoleSettingsTimeout.getId(), new IntegerAdapter(IDeviceSystemProperties.ConsoleSettingsTimeout, "system", "consoleSettingsTimeout"));
		namesMapping.put(IDeviceSystemProperties.PrintJobTimeout.getId(), new IntegerAdapter(IDeviceSystemProperties.PrintJobTimeout, "system", "printJobTimeout"));
		namesMapping.put(IDeviceSystemProperties.PowerSaveTimeout.getId(), new IntegerAdapter(IDeviceSystemProperties.PowerSaveTimeout, "system", "powerSaveTimeout"));
		namesMapping.put(IDeviceSystemProperties.ModelVersion.getId(), new StringAdapter(IDeviceSystemProperties.ModelVersion, "system", "modelVersion"));
		namesMapping.put(IDeviceSystemProperties.AssetNumber.getId(), new StringAdapter(IDeviceSystemProperties.AssetNumber, "system", "assetNumber"));
		namesMapping.put(IDeviceSystemProperties.ModuleVersion.getId(), new StringAdapter(IDeviceSystemProperties.ModuleVersion, "system", "moduleVersion"));
		namesMapping.put(IDeviceSystemProperties.EnableTrayChaining.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableTrayChaining, "system", "enableTrayChaining"));
		namesMapping.put(IDeviceSystemProperties.EnableKeySound.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableKeySound, "system", "enableKeySound"));
		namesMapping.put(IDeviceSystemProperties.EnableAlarmSound.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableAlarmSound, "system", "enableAlarmSound"));
		// This is the only entry keyed by an IDevice host-managed property id rather than one of
		// the device properties interfaces. It passes the single name "snmpAgentDevice".
		namesMapping.put(IDevice.IDeviceHostManagedPropertyIds.DeviceType.getId(), new NetworkDeviceTypeAdapter(IDevice.IDeviceHostManagedPropertyIds.DeviceType, "snmpAgentDevice"));
		// Passes null as the attribute name. In collectSnmpProperties, a simple adapter whose
		// getSopapiAttributeName returns null gets no device read and is reported as Failed with
		// UnsupportedProperty. How this entry behaves therefore depends on what IPAddressAdapter
		// returns for that name and which adapter kind it is.
		namesMapping.put(IDeviceProperties.IpAddress.getId(), new IPAddressAdapter(IDeviceProperties.IpAddress, null));

		// These two adapters take no constructor arguments, so their host property and the
		// attributes they read are fixed inside their own classes, not in this table.
		namesMapping.put(IDeviceProperties.ImageBinary.getId(), new ImageBinaryAdapter());
		namesMapping.put(IDeviceAdditionalProperties.ConsoleTextBinary.getId(), new ConsoleTextAdapter());
	}

	/**
	 * Binds the service to one session for its whole lifetime. A null session throws
	 * IllegalArgumentException here, before any collect call can reach deviceSession.
	 */
	public WMIDeviceDataCollectionService(DeviceSession deviceSession) {
		if (deviceSession == null) {
			throw new IllegalArgumentException("DeviceSession couldn't be null");
		}
		this.deviceSession = deviceSession;
	}

	/**
	 * Scans the settings in iteration order and returns a locator for the first
	 * ILocalDeviceConnectionSetting whose host id is not null. Other setting types and local
	 * settings without a host id are skipped. For example, with [remote, local(hostId null),
	 * local(hostId "p1")] the third setting is used. A null or empty collection, or one with no
	 * match, ends in a DeviceManagementException with code UnsupportedProperty, so a null result
	 * can only come from the factory itself.
	 */
	public static DeviceLocator createDeviceLocator(Collection<IConnectionSetting> deviceConnectionSettings) throws DeviceManagementException {
		if (deviceConnectionSettings != null) {
			for (IConnectionSetting setting : deviceConnectionSettings) {
				if (setting instanceof ILocalDeviceConnectionSetting) {
					// getHostId() is available on every IConnectionSetting. The cast to
					// ILocalDeviceConnectionSetting is needed only for the factory call below.
					String hostName = setting.getHostId();
					if (hostName == null) {
						continue;
					}
					return DeviceLocatorFactory.createLocalDeviceLocator((ILocalDeviceConnectionSetting) setting);
				}
			}
		}
		throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "appropriate connection settings not found");
	}

	@Override
	public String getAlgorithm() {
		// A fixed label reported to callers; nothing in this class branches on it.
		return "LOCAL+SOP+API";
	}

	@Override
	public String getId() {
		// The fully qualified class name serves as the service id and is copied into every Result
		// this class builds, together with getProviderId().
		return WMIDeviceDataCollectionService.class.getName();
	}

	@Override
	public String getProviderId() {
		// A fixed provider id, stamped on every Result created in collect and
		// collectSnmpProperties.
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		// Returns the SPI interface name, not this class's name; getId() is the method that
		// returns the concrete class name.
		return IDeviceDataCollectionSpiService.class.getName();
	}

	/**
	 * Returns one Result per adapter reading, plus one Failed Result for every requested id with
	 * no adapter. A null properties collection throws first. The locator is then resolved, which
	 * can throw for missing settings, before any property is examined, and only then is each
	 * property checked. The set may hold entries for serial number and MAC address even when they
	 * were not requested. It is a HashSet, so callers get no ordering.
	 */
	@Override
	public Collection<Result<ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties) throws DeviceManagementException {

		// Filled in two steps: Failed entries for unknown ids during the property loop, then
		// everything collectSnmpProperties returns.
		Collection<Result<ResultEnum, IProperty<?>>> result = new HashSet<>();

		// A null collection aborts with UnsupportedProperty before any device access. An empty
		// collection passes this check and still triggers reads of serial number and MAC address.
		if (properties == null) {
			writeLog(LogService.LOG_DEBUG, "Collect failed - properties is null");
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
		}

		// Throws DeviceManagementException when no usable local setting exists. That exception
		// leaves collect unchanged, so no partial results are returned in that case.
		DeviceLocator locator = createDeviceLocator(deviceConnectionSettings);
		// createDeviceLocator either returns the factory's locator or throws, so this branch only
		// logs, and the same locator value is used afterwards either way.
		if (locator == null) {
			writeLog(LogService.LOG_DEBUG, "device locator is null!!");
		}

		// A set, so a property requested twice maps to the same adapter instance and is read once.
		// The serial number and MAC adapters added after the loop are likewise not duplicated when
		// they were also requested.
		Collection<SopapiAdapter<?, ?>> adapters = new HashSet<>();

		writeLog(LogService.LOG_DEBUG, "Preparing for collect");
		// Every property is validated before any device read. One null entry late in the
		// collection stops the call even when the earlier ids were fine.
		for (IProperty<?> property : properties) {
			// A null property or a null id aborts the whole request with an exception. An unknown
			// id, by contrast, only produces a Failed entry and lets the remaining properties
			// continue.
			if (property == null) {
				writeLog(LogService.LOG_DEBUG, "property is null");
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "property is null");
			}

			String propertyId = property.getId();
			if (propertyId == null) {
				writeLog(LogService.LOG_DEBUG, "property id is null");
				// Both null cases throw with the message "property is null"; only the debug log
				// line tells them apart.
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "property is null");
			}

			// The lookup uses the property's id string, not the property object, so any IProperty
			// with a matching id selects the table's adapter. The adapter's own host property, not
			// the caller's object, is what later appears in the Ok results.
			SopapiAdapter<?, ?> adapter = namesMapping.get(property.getId());
			if (adapter != null) {
				adapters.add(adapter);
			} else {
				// Unknown ids are reported with DiscoveryAlgorithmNotSupported and carry the
				// requested property itself, so the caller sees which entries this service cannot
				// read while the rest are still collected.
				writeLog(LogService.LOG_DEBUG, property.getId() + " not found");
				result.add(new Result(property, ResultEnum.Failed, getId(), getProviderId(),
						new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported, property.getId() + " not found")));
			}
		}

		// always collect serial number and mac address as well
		adapters.add(namesMapping.get(IDeviceProperties.SerialNumber.getId()));
		// Both ids are present in the table, so neither lookup adds null to the set. Results for
		// them appear whether or not the caller asked for them.
		adapters.add(namesMapping.get(IDeviceProperties.MacAddress.getId()));

		writeLog(LogService.LOG_DEBUG, "Preparing for sopapi calls...");
		// Only the two checked exceptions are translated, both into ConnectionError with the
		// original exception attached. The Failed entries already in result are lost as well,
		// because the method exits by throwing.
		try {
			// The original settings are passed on along with the locator, because each adapter
			// receives them again when it builds its host property value.
			result.addAll(collectSnmpProperties(deviceConnectionSettings, locator, adapters));
		} catch (ConnectException e) {
			writeLog(LogService.LOG_DEBUG, "Device connection error " + e.getMessage());
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
		} catch (AuthenticationException e) {
			writeLog(LogService.LOG_DEBUG, "Device authentication error " + e.getMessage());
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
		}
		// At this point result holds the Failed entries for unknown ids plus every Ok or Failed
		// entry produced from the adapters.
		return result;
	}

	/**
	 * The single logging point. A null logService makes every call a no-op, which is the state
	 * until setLogService is called.
	 */
	private void writeLog(int level, String message) {
		if (logService != null) {
			logService.log(level, message);
		}
	}

	/**
	 * Runs in two passes. The first pass reads every needed attribute from the session, keyed by
	 * each adapter's host property. A simple adapter gets one Attribute; a complex adapter gets a
	 * map with its primary attribute under "PrimarySopapiAttribute" and each subsidiary under its
	 * own key. The second pass looks each adapter up again by host property id and converts the
	 * stored readings, so all device reads finish before any conversion starts. Adapters that are
	 * neither simple nor complex produce no Result at all.
	 */
	private Collection<Result<ResultEnum, IProperty<?>>> collectSnmpProperties(Collection<IConnectionSetting> deviceConnectionSettings, DeviceLocator locator, Collection<SopapiAdapter<?, ?>> adapters)
			throws ConnectException, AuthenticationException {

		// Repeats the check from collect and only logs. A null locator would be passed unchanged
		// into every getAttribute call below.
		if (locator == null) {
			writeLog(LogService.LOG_DEBUG, "device locator is null!!");
		}

		// Both maps are keyed by host property, so two adapters reporting the same host property
		// would keep only the later reading. HashMap iteration in the second pass gives no fixed
		// order of conversion.
		Map<IProperty<?>, Attribute> simpleAttributesMap = new HashMap<>();
		Map<IProperty<?>, Map<String, Attribute>> complexAttributesMap = new HashMap<>();

		writeLog(LogService.LOG_DEBUG, "Preparing for collect");
		for (SopapiAdapter<?, ?> adapter : adapters) {
			// A simple adapter with no attribute name is not read at all. Storing null for it
			// makes the second pass report it as an unsupported property.
			if (adapter instanceof SimpleSopapiAdapter) {
				SimpleSopapiAdapter<?, ?> simpleAdapter = (SimpleSopapiAdapter<?, ?>) adapter;
				String sopapiAttributeName = simpleAdapter.getSopapiAttributeName();
				if (sopapiAttributeName != null) {
					// One getAttribute call per simple adapter that has a name; this line is where
					// the device is contacted for it.
					simpleAttributesMap.put(simpleAdapter.getHostProperty(), deviceSession.getAttribute(locator, sopapiAttributeName));
				} else {
					simpleAttributesMap.put(simpleAdapter.getHostProperty(), null);
				}
			} else if (adapter instanceof ComplexSopapiAdapter) {
				ComplexSopapiAdapter<?, ?> complexSopapiAdapter = (ComplexSopapiAdapter<?, ?>) adapter;
				// Holds the raw Attributes for one complex adapter: the fixed key
				// "PrimarySopapiAttribute" for the primary reading, plus one entry per subsidiary
				// key, with null wherever no name was given.
				Map<String, Attribute> requestedAttributes = new HashMap<>();

				String primaryAttribute = complexSopapiAdapter.getPrimaryAttributeName();
				if (primaryAttribute != null) {
					requestedAttributes.put("PrimarySopapiAttribute", deviceSession.getAttribute(locator, primaryAttribute));
				} else {
					requestedAttributes.put("PrimarySopapiAttribute", null);
				}

				// Each named subsidiary costs one more session read. Subsidiaries that share a key
				// overwrite one another in requestedAttributes, so only the last one is kept.
				Collection<ComplexSopapiAdapter.Subsidiary> subsidiaries = complexSopapiAdapter.getSubsidiaries();
				for (ComplexSopapiAdapter.Subsidiary subsidiary : subsidiaries) {
					String requestedAttributeName = subsidiary.getSubsidiarySopapiAttributeName();
					if (requestedAttributeName != null) {
						requestedAttributes.put(subsidiary.getSubsidiaryKey(), deviceSession.getAttribute(locator, requestedAttributeName));
					} else {
						requestedAttributes.put(subsidiary.getSubsidiaryKey(), null);
					}
				}
				complexAttributesMap.put(complexSopapiAdapter.getHostProperty(), requestedAttributes);
			}
		}
		writeLog(LogService.LOG_DEBUG, "Preparing for sopapi calls...");
		Collection<Result<ResultEnum, IProperty<?>>> result = new HashSet<>();

		// Second pass for simple adapters. The adapter is fetched again from namesMapping by the
		// key's id, and the instanceof check skips the entry, with no Result, if that lookup does
		// not yield a SimpleSopapiAdapter.
		for (Entry<IProperty<?>, Attribute> simpleAttributeEntry : simpleAttributesMap.entrySet()) {

			writeLog(LogService.LOG_DEBUG, "Querying sopapi for " + simpleAttributeEntry.getKey().getId());
			SopapiAdapter<?, ?> adapter = namesMapping.get(simpleAttributeEntry.getKey().getId());

			if (adapter instanceof SimpleSopapiAdapter) {
				Attribute attribute = simpleAttributeEntry.getValue();
				try {
					// A stored null means either the adapter had no attribute name or getAttribute
					// returned null, and both cases are reported as Failed with
					// UnsupportedProperty. Otherwise only the attribute's raw value is handed to
					// the adapter, together with the connection settings.
					if (attribute != null) {
						result.add(new Result(((SimpleSopapiAdapter) adapter).getXoaPropertyWithValue(deviceConnectionSettings, attribute.getValue()), ResultEnum.Ok, getId(), getProviderId()));
					} else {
						result.add(new Result(adapter.getHostProperty(), ResultEnum.Failed, getId(), getProviderId(),
								new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "This property is unsupported")));
					}
				} catch (DeviceManagementException e) {
					// A conversion failure fails only this property, keeping the adapter's host
					// property and the thrown exception, and the loop moves on to the next entry.
					result.add(new Result(adapter.getHostProperty(), ResultEnum.Failed, getId(), getProviderId(), e));
				}
			}
		}

		// Second pass for complex adapters, with the same re-lookup by id and the same instanceof
		// guard as the simple pass.
		for (Entry<IProperty<?>, Map<String, Attribute>> complexAttributesEntry : complexAttributesMap.entrySet()) {
			writeLog(LogService.LOG_DEBUG, "Querying sopapi for " + complexAttributesEntry.getKey().getId());
			SopapiAdapter<?, ?> adapter = namesMapping.get(complexAttributesEntry.getKey().getId());
			if (adapter instanceof ComplexSopapiAdapter) {
				Map<String, Attribute> requestedArributes = complexAttributesEntry.getValue();
				// Stays null unless the primary attribute was both requested by name and returned
				// as a non-null Attribute.
				Object primaryValue = null;
				// Created fresh for each complex adapter, so values from one adapter never reach
				// the next.
				Map<String, Object> subsidiaryValues = new HashMap<>();
				for (Entry<String, Attribute> subsidiaryEntry : requestedArributes.entrySet()) {
					Attribute attribute = subsidiaryEntry.getValue();
					// Both conditions must hold, so a null primary Attribute falls to the else
					// branch and is put into subsidiaryValues under "PrimarySopapiAttribute" with
					// a null value. For example, with the primary missing and one subsidiary "x"
					// read as 5, the adapter receives primaryValue null and subsidiaryValues
					// {PrimarySopapiAttribute=null, x=5}.
					if (("PrimarySopapiAttribute".equals(subsidiaryEntry.getKey())) && (attribute != null)) {
						primaryValue = attribute.getValue();
					} else {
						if (attribute != null) {
							// Subsidiaries keep their keys even when unread, with null values, so
							// the adapter always receives every subsidiary key it listed.
							subsidiaryValues.put(subsidiaryEntry.getKey(), attribute.getValue());
						} else {
							subsidiaryValues.put(subsidiaryEntry.getKey(), null);
						}
					}
				}
				// A complex result is Ok whenever the adapter returns without throwing, even if
				// every value it received was null. Whether missing values count as a failure is
				// left to the adapter's getXoaPropertyWithValue.
				try {
					result.add(new Result(((ComplexSopapiAdapter) adapter).getXoaPropertyWithValue(deviceConnectionSettings, primaryValue, subsidiaryValues), ResultEnum.Ok, getId(), getProviderId()));
				} catch (DeviceManagementException e) {
					result.add(new Result(adapter.getHostProperty(), ResultEnum.Failed, getId(), getProviderId(), e));
				}
			}
		}

		// Each stored simple or complex entry adds at most one Result here. collect merges this
		// set into its own result set.
		return result;
	}

	/**
	 * Can be called at any time; passing null turns logging off again, because writeLog checks the
	 * field on every call.
	 */
	public void setLogService(LogService logService) {
		this.logService = logService;
	}

}
