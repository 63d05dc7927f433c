/*
 * Collects device property values over the SOP API: a static table maps each property id to an
 * adapter, collect turns the caller's properties into a set of adapters, and collectSnmpProperties
 * reads the raw attributes through the shared DeviceSession and has each adapter convert them into
 * a property carrying its value. Simple adapters read one attribute, while complex adapters read a
 * primary attribute plus named subsidiary attributes and get them back as a map. Every
 * per-property outcome, including unknown ids and failed conversions, becomes a Result tagged with
 * this service's id and provider id. Connection and authentication failures instead abort the
 * whole call with a DeviceManagementException. The device locator is built from the connection
 * settings before any read, and the OSGi log service is optional and can be set at any time.
 */
package com.samsung.solution.app.devicemgt.site.business.datacollection;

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
import com.samsung.solution.app.core.common.sopapi.adapters.ConsoleLanguageAdapter;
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
import com.samsung.solution.app.core.common.sopapi.adapters.HostNameAdapter;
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
import com.samsung.solution.app.core.common.sopapi.adapters.NetworkAlertTrapInsertAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.NetworkDeviceTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.NetworkInterfaceTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.NtpServersAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.OperationAdapter;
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
import com.samsung.solution.app.core.common.sopapi.adapters.RestartAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.RingerAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.Scan2EmailClearPropertiesAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScanDefaultTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScannerColorModeAdapter;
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
import com.samsung.solution.app.core.common.sopapi.adapters.TransparentAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TrapReceiversTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TrapServersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.LocalAddressBookMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ClearDocboxAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.DateAndTimeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.EnableEditFromAddressAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.KerberosPortAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.KerberosRealmAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.KerberosUriAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.RawTcpIpEnabledAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.RawTcpIpPortAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToFtpDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToFtpDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToFtpDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToFtpDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScannerFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SecureReleaseModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerAuthenticationEnabledAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerConnectionTimeoutAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerLoginAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerMaxMessageSizeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPasswordAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3AuthenticationEnabledAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3LoginAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3PasswordAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3PortAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3UriAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPortAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerUriAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SnmpV3CredentialsAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.TwoFactorAuthenticationAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.UserAuthenticationAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.LdapServersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.SnmpCommunitiesAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.TrapServersAdapter;
import com.samsung.solution.app.devicemgt.site.business.adapters.IsXoaDevicePropertyAdapter;

import java.net.ConnectException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceActions;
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
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.osgi.service.log.LogService;

/**
 * @class SamsungDeviceDataCollectionService
 * @brief this class implements the IDeviceDataCollectionSpiService
 */
public class SamsungDeviceDataCollectionService implements IDeviceDataCollectionSpiService {

	/**
	 * Lookup from a property id string to the adapter that reads and converts that property,
	 * filled once by the static block when the class loads and only read afterwards. The same
	 * adapter instances serve every service instance and every call. Both collect and
	 * collectSnmpProperties look adapters up here by id, so an adapter's host property must have
	 * the same id as the key it is stored under, otherwise the second lookup in
	 * collectSnmpProperties finds a different adapter or none and that property silently gets no
	 * result.
	 */
	private static final Map<String, SopapiAdapter<?, ?>> namesMapping = new HashMap<String, SopapiAdapter<?, ?>>();

	static {
		// Entries go in through HashMap.put keyed by getId(), so if two property constants ever
		// returned the same id the later put would replace the earlier adapter without any error;
		// keep ids distinct when adding lines. This adapter takes the host property plus a null
		// second argument, unlike the named-attribute adapters that follow.
		namesMapping.put(IDeviceProperties.IpAddress.getId(), new IPAddressAdapter(IDeviceProperties.IpAddress, null));
		// Adapters built with no arguments keep their host property and attribute names inside
		// their own classes; this service relies only on getHostProperty and, for simple and
		// complex adapters, on the attribute-name getters and getXoaPropertyWithValue.
		namesMapping.put(IDeviceProperties.ImageBinary.getId(), new ImageBinaryAdapter());
		// This LDAP table entry is keyed by the configuration-parameter constant and uses the
		// nonxoa tables adapter, while the IDeviceProperties LDAP servers table further down is
		// keyed separately and uses a different adapter class, so the id a caller passes decides
		// which conversion runs.
		namesMapping.put(IDeviceConfigurationParameters.LdapServerTable.getId(), new LdapServersTableAdapter());
		
		// The SNMP communities and trap tables both come from the nonxoa tables package and take
		// no arguments, so their attribute names are fixed inside those classes rather than given
		// here.
		namesMapping.put(IDeviceConfigurationParameters.SnmpCommunitiesTable.getId(), new SnmpCommunitiesAdapter());
		namesMapping.put(IDeviceConfigurationParameters.SnmpTrapsTable.getId(), new TrapServersAdapter());
		// Most adapters from here on receive the host property followed by two strings: the first
		// is shared by a group of related entries (for example actions, service, fax, system) and
		// the second differs per entry. Single-string adapters pass only the per-entry name.
		// Action entries like this one are still fetched through collect exactly as readable
		// properties are.
		namesMapping.put(IDeviceConfigurationParameters.ManualImageOverwrite.getId(), new OperationAdapter(IDeviceConfigurationParameters.ManualImageOverwrite, "actions", "imageOverwrite"));
		// The docbox adapter receives the same two-string shape as the operation adapter above but
		// is its own class from the nonxoa package, so any behaviour beyond reading the attribute
		// lives in that class.
		namesMapping.put(IDeviceConfigurationParameters.ClearDocbox.getId(), new ClearDocboxAdapter(IDeviceConfigurationParameters.ClearDocbox, "service", "clearDocbox"));
		// The date-and-time adapter is given a single attribute string, without the leading group
		// string the neighbouring two-name entries pass.
		namesMapping.put(IDeviceConfigurationParameters.DeviceDateAndTime.getId(), new DateAndTimeAdapter(IDeviceConfigurationParameters.DeviceDateAndTime, "prnDateAndTime"));
		// The FTP server start, address and port entries each pass one attribute string and use
		// the generic enum, string and integer adapters, so conversion is by value type only.
		namesMapping.put(IDeviceConfigurationParameters.FtpServerStart.getId(), new EnabledEnumAdapter(IDeviceConfigurationParameters.FtpServerStart, "ftpServerStart"));
		namesMapping.put(IDeviceConfigurationParameters.FtpServerAddress.getId(), new StringAdapter(IDeviceConfigurationParameters.FtpServerAddress, "ftpServerName"));
		// IntegerAdapter is the generic numeric adapter used throughout the table; it appears both
		// with one attribute string, as here, and with a group plus attribute string, as in the
		// secuThru and system entries.
		namesMapping.put(IDeviceConfigurationParameters.FtpServerPort.getId(), new IntegerAdapter(IDeviceConfigurationParameters.FtpServerPort, "ftpServerPort"));
		// The Kerberos realm takes slot 0, matching the slot of the main URI and port entries
		// below.
		namesMapping.put(IDeviceConfigurationParameters.KerberosServerRealm.getId(), new KerberosRealmAdapter(IDeviceConfigurationParameters.KerberosServerRealm, 0));
		// Each Kerberos URI adapter is paired with a port adapter that gets the same trailing
		// integer: the main server entries pass 0 and each backup pair passes its own number from
		// 1 to 3, so a new backup pair must use a fresh number on both its URI and port lines.
		namesMapping.put(IDeviceConfigurationParameters.KerberosServerUri.getId(), new KerberosUriAdapter(IDeviceConfigurationParameters.KerberosServerUri, 0));
		namesMapping.put(IDeviceConfigurationParameters.KerberosServerPort.getId(), new KerberosPortAdapter(IDeviceConfigurationParameters.KerberosServerPort, 0));
		// First backup pair, slot 1 for both the URI here and the port on the next line.
		namesMapping.put(IDeviceConfigurationParameters.KerberosServerBackupUri1.getId(), new KerberosUriAdapter(IDeviceConfigurationParameters.KerberosServerBackupUri1, 1));
		namesMapping.put(IDeviceConfigurationParameters.KerberosServerBackupPort1.getId(), new KerberosPortAdapter(IDeviceConfigurationParameters.KerberosServerBackupPort1, 1));
		// Second backup pair, slot 2 for both URI and port.
		namesMapping.put(IDeviceConfigurationParameters.KerberosServerBackupUri2.getId(), new KerberosUriAdapter(IDeviceConfigurationParameters.KerberosServerBackupUri2, 2));
		namesMapping.put(IDeviceConfigurationParameters.KerberosServerBackupPort2.getId(), new KerberosPortAdapter(IDeviceConfigurationParameters.KerberosServerBackupPort2, 2));
		// Third backup pair, slot 3; these lines close the Kerberos group with four URI/port pairs
		// in total.
		namesMapping.put(IDeviceConfigurationParameters.KerberosServerBackupUri3.getId(), new KerberosUriAdapter(IDeviceConfigurationParameters.KerberosServerBackupUri3, 3));
		namesMapping.put(IDeviceConfigurationParameters.KerberosServerBackupPort3.getId(), new KerberosPortAdapter(IDeviceConfigurationParameters.KerberosServerBackupPort3, 3));
		// The raw TCP/IP enable and port adapters carry their attribute names internally, so they
		// take no constructor arguments here.
		namesMapping.put(IDeviceConfigurationParameters.RawTcpIpEnabled.getId(), new RawTcpIpEnabledAdapter());
		namesMapping.put(IDeviceConfigurationParameters.RawTcpIpPort.getId(), new RawTcpIpPortAdapter());
		// The operation panel password is mapped as a plain string attribute read by the generic
		// StringAdapter.
		namesMapping.put(IDeviceConfigurationParameters.OperationPanelPassword.getId(), new StringAdapter(IDeviceConfigurationParameters.OperationPanelPassword, "opPanelPassword"));
		// This is the nonxoa ScannerFileFormatAdapter named in the imports; the scanner
		// file-format entry further down passes the same two strings but is built from a different
		// class of the same simple name, and the two are keyed by different property constants.
		namesMapping.put(IDeviceConfigurationParameters.FileFormat.getId(), new ScannerFileFormatAdapter(IDeviceConfigurationParameters.FileFormat, "scanner", "fileFormat"));
		// The scan-to-email defaults group maps original type, file format, colour and resolution
		// to four dedicated no-argument adapters; the FTP, server and SMB groups below follow the
		// same four-entry pattern with their own classes.
		namesMapping.put(IDeviceConfigurationParameters.ScanToEmailDefaultOriginalType.getId(), new ScanToEmailDefaultOriginalTypeAdapter());
		namesMapping.put(IDeviceConfigurationParameters.ScanToEmailDefaultFileFormat.getId(), new ScanToEmailDefaultFileFormatAdapter());
		namesMapping.put(IDeviceConfigurationParameters.ScanToEmailDefaultScanColor.getId(), new ScanToEmailDefaultScanColorAdapter());
		namesMapping.put(IDeviceConfigurationParameters.ScanToEmailDefaultScanResolution.getId(), new ScanToEmailDefaultResolutionAdapter());
		// The edit-from-address flag has its own adapter class but the same scan2Email group
		// string as the default domain and body-text entries next to it.
		namesMapping.put(IDeviceConfigurationParameters.ScanToEmailEnableEditFromAddress.getId(), new EnableEditFromAddressAdapter(IDeviceConfigurationParameters.ScanToEmailEnableEditFromAddress, "scan2Email", "enableEditFromAddress"));
		// Default domain uses the generic StringAdapter inside the scan2Email group.
		namesMapping.put(IDeviceConfigurationParameters.ScanToEmailDefaultDomain.getId(), new StringAdapter(IDeviceConfigurationParameters.ScanToEmailDefaultDomain,  "scan2Email", "defaultDomain"));
		// This configuration-parameter entry and the
		// IDeviceScan2EmailProperties.EnableDefaultBodyText entry further down pass identical
		// strings but are keyed by different property constants, so each gets its own adapter
		// instance and its own result when requested.
		namesMapping.put(IDeviceConfigurationParameters.ScanToEmailEnableDefaultBodyText.getId(), new EnabledEnumAdapter(IDeviceConfigurationParameters.ScanToEmailEnableDefaultBodyText, "scan2Email", "enableDefaultBodyText"));
	
		// Scan-to-FTP defaults: same four aspects as the scan-to-email group, each with its own
		// adapter class.
		namesMapping.put(IDeviceConfigurationParameters.ScanToFtpDefaultOriginalType.getId(), new ScanToFtpDefaultOriginalTypeAdapter());
		namesMapping.put(IDeviceConfigurationParameters.ScanToFtpDefaultFileFormat.getId(), new ScanToFtpDefaultFileFormatAdapter());
		namesMapping.put(IDeviceConfigurationParameters.ScanToFtpDefaultScanColor.getId(), new ScanToFtpDefaultScanColorAdapter());
		namesMapping.put(IDeviceConfigurationParameters.ScanToFtpDefaultScanResolution.getId(), new ScanToFtpDefaultResolutionAdapter());
	
		// ScantoServer
		namesMapping.put(IDeviceConfigurationParameters.ScanToServerEnabled.getId(), new EnabledEnumAdapter(IDeviceConfigurationParameters.ScanToServerEnabled, "service", "scanToServerEnable"));
		// Scan-to-server defaults follow the enable flag on the line above, again one dedicated
		// adapter per aspect.
		namesMapping.put(IDeviceConfigurationParameters.ScanToServerDefaultOriginalType.getId(), new ScanToServerDefaultOriginalTypeAdapter());
		namesMapping.put(IDeviceConfigurationParameters.ScanToServerDefaultFileFormat.getId(), new ScanToServerDefaultFileFormatAdapter());
		namesMapping.put(IDeviceConfigurationParameters.ScanToServerDefaultScanColor.getId(), new ScanToServerDefaultScanColorAdapter());
		// The resolution entry closes the four-entry scan-to-server group; adding a further aspect
		// means adding one more line keyed by its own constant.
		namesMapping.put(IDeviceConfigurationParameters.ScanToServerDefaultScanResolution.getId(), new ScanToServerDefaultResolutionAdapter());
	
		//Scan To SMB
		namesMapping.put(IDeviceConfigurationParameters.ScanToSmbDefaultOriginalType.getId(), new ScanToSmbDefaultOriginalTypeAdapter());
		// Scan-to-SMB defaults continue here after the original-type entry above, completing the
		// same four-aspect pattern.
		namesMapping.put(IDeviceConfigurationParameters.ScanToSmbDefaultFileFormat.getId(), new ScanToSmbDefaultFileFormatAdapter());
		namesMapping.put(IDeviceConfigurationParameters.ScanToSmbDefaultScanColor.getId(), new ScanToSmbDefaultScanColorAdapter());
		// The SMB resolution adapter ends the last of the four scan-destination default groups.
		namesMapping.put(IDeviceConfigurationParameters.ScanToSmbDefaultScanResolution.getId(), new ScanToSmbDefaultResolutionAdapter());
	
		// Manage SNMP v3 Credentials
		namesMapping.put(IDeviceConfigurationParameters.SnmpV3Enabled.getId(), new EnabledEnumAdapter(IDeviceConfigurationParameters.SnmpV3Enabled, "snmp3", "enabled"));
		// SNMP v3 credentials are read by a dedicated no-argument adapter, while the enable flag
		// on the line above uses the generic EnabledEnumAdapter under the snmp3 group.
		namesMapping.put(IDeviceConfigurationParameters.SnmpV3Credentials.getId(), new SnmpV3CredentialsAdapter());

		// Secure Pull Print
		namesMapping.put(IDeviceConfigurationParameters.SecureReleaseMode.getId(), new SecureReleaseModeAdapter());
		// Two-factor authentication and the secure release mode above carry their attribute names
		// inside their own classes; the remaining secure-print entries name theirs under the
		// secuThru group.
		namesMapping.put(IDeviceConfigurationParameters.TwoFactorAuthentication.getId(), new TwoFactorAuthenticationAdapter());
		// Retention period and time interval are integers under the secuThru group, while smart
		// release between them is an enable flag.
		namesMapping.put(IDeviceConfigurationParameters.PrintJobRetentionPeriod.getId(), new IntegerAdapter(IDeviceConfigurationParameters.PrintJobRetentionPeriod, "secuThru", "retentionPeriod"));
		// Smart release uses the generic enum adapter like other on/off settings in this table.
		namesMapping.put(IDeviceConfigurationParameters.SmartRelease.getId(), new EnabledEnumAdapter(IDeviceConfigurationParameters.SmartRelease, "secuThru", "smartRelease"));
		// The time interval closes the secure pull print group.
		namesMapping.put(IDeviceConfigurationParameters.TimeInterval.getId(), new IntegerAdapter(IDeviceConfigurationParameters.TimeInterval, "secuThru", "timeInterval"));

		// SMTP Server Configuration
		namesMapping.put(IDeviceConfigurationParameters.SmtpServerAddress.getId(), new SmtpServerUriAdapter());
		// All SMTP and POP3 settings in this group use no-argument adapters from the nonxoa
		// package; their attribute names and any conversion are defined in those classes.
		namesMapping.put(IDeviceConfigurationParameters.SmtpServerPort.getId(), new SmtpServerPortAdapter());
		// Authentication-enabled, login name and password are separate entries, so a caller can
		// request any subset of them and each produces its own Result.
		namesMapping.put(IDeviceConfigurationParameters.SmtpServerAuthenticationEnabled.getId(), new SmtpServerAuthenticationEnabledAdapter());
		namesMapping.put(IDeviceConfigurationParameters.SmtpServerLoginName.getId(), new SmtpServerLoginAdapter());
		namesMapping.put(IDeviceConfigurationParameters.SmtpServerLoginPassword.getId(), new SmtpServerPasswordAdapter());
		// Connection timeout and maximum message size are requested separately from the server
		// address and port.
		namesMapping.put(IDeviceConfigurationParameters.SmtpServerConnectionTimeout.getId(), new SmtpServerConnectionTimeoutAdapter()); 
		namesMapping.put(IDeviceConfigurationParameters.SmtpServerMaxMessageSize.getId(), new SmtpServerMaxMessageSizeAdapter());
		// The POP3 entries mirror the SMTP ones: an enable flag, an address, a port and login
		// credentials.
		namesMapping.put(IDeviceConfigurationParameters.SmtpServerPop3AuthenticationEnabled.getId(), new SmtpServerPop3AuthenticationEnabledAdapter());
		namesMapping.put(IDeviceConfigurationParameters.SmtpServerPop3Address.getId(), new SmtpServerPop3UriAdapter());
		namesMapping.put(IDeviceConfigurationParameters.SmtpServerPop3Port.getId(), new SmtpServerPop3PortAdapter());
		namesMapping.put(IDeviceConfigurationParameters.SmtpServerPop3LoginName.getId(), new SmtpServerPop3LoginAdapter());
		// The POP3 password entry ends the SMTP server configuration group.
		namesMapping.put(IDeviceConfigurationParameters.SmtpServerPop3LoginPassword.getId(), new SmtpServerPop3PasswordAdapter());
		
		// Manage Custom Fields
		namesMapping.put(IDeviceConfigurationParameters.CustomField1.getId(), new StringAdapter(IDeviceConfigurationParameters.CustomField1, "system", "customString1"));
		// Custom fields 1 to 5 all read strings under the system group, each with its own numbered
		// attribute name; the pattern is one line per field.
		namesMapping.put(IDeviceConfigurationParameters.CustomField2.getId(), new StringAdapter(IDeviceConfigurationParameters.CustomField2, "system", "customString2"));
		namesMapping.put(IDeviceConfigurationParameters.CustomField3.getId(), new StringAdapter(IDeviceConfigurationParameters.CustomField3, "system", "customString3"));
		namesMapping.put(IDeviceConfigurationParameters.CustomField4.getId(), new StringAdapter(IDeviceConfigurationParameters.CustomField4, "system", "customString4"));
		// Field 5 is the last custom field mapped here.
		namesMapping.put(IDeviceConfigurationParameters.CustomField5.getId(), new StringAdapter(IDeviceConfigurationParameters.CustomField5, "system", "customString5"));
		
		// Held print job timeout properties
		namesMapping.put(IDeviceConfigurationParameters.HeldPrintJobTimeoutEnable.getId(), new EnabledEnumAdapter(IDeviceConfigurationParameters.HeldPrintJobTimeoutEnable, "system", "enableHeldPrintJobTimeout"));
		// The held print job timeout value sits next to its enable flag; both are read under the
		// system group and produce independent results.
		namesMapping.put(IDeviceConfigurationParameters.HeldPrintJobTimeout.getId(), new IntegerAdapter(IDeviceConfigurationParameters.HeldPrintJobTimeout, "system", "heldPrintJobTimeout"));
		
		// User authentication properties
		namesMapping.put(IDeviceConfigurationParameters.UserAuthentication.getId(), new UserAuthenticationAdapter());
		// The web login window URI passes only one attribute string, whereas the other web entries
		// below pass the system group first.
		namesMapping.put(IDeviceConfigurationParameters.XoaWebLoginWindowUri.getId(), new StringAdapter(IDeviceConfigurationParameters.XoaWebLoginWindowUri, "xoaWebLoginWindowUri"));
		// The web enable flag is read from the system group's enableAcc attribute.
		namesMapping.put(IDeviceConfigurationParameters.XoaWebEnabled.getId(), new EnabledEnumAdapter(IDeviceConfigurationParameters.XoaWebEnabled, "system", "enableAcc"));
		namesMapping.put(IDeviceConfigurationParameters.XoaWebHomeURI.getId(), new StringAdapter(IDeviceConfigurationParameters.XoaWebHomeURI, "system", "xoaWebHomeURI"));
		// The web port is read as an integer under the system group.
		namesMapping.put(IDeviceConfigurationParameters.XoaWebPort.getId(), new IntegerAdapter(IDeviceConfigurationParameters.XoaWebPort, "system", "xoaWebPort"));
		
		// Host name, console text and network alert trap insertion use no-argument adapters;
		// ConsoleTextBinary comes from the core propertiesext IDeviceAdditionalProperties imported
		// at the top.
		namesMapping.put(IDeviceProperties.HostName.getId(), new HostNameAdapter());
		// This IDeviceAdditionalProperties is the imported core interface, not the devicemgt
		// localapi interface used with a fully qualified name near the end of the block.
		namesMapping.put(IDeviceAdditionalProperties.ConsoleTextBinary.getId(), new ConsoleTextAdapter());
		// The network alert trap insertion adapter has no constructor arguments, so its attribute
		// names are fixed inside its class.
		namesMapping.put(IDeviceConfigurationParameters.NetworkAlertTrapInsert.getId(), new NetworkAlertTrapInsertAdapter());
		// Restart is an IDeviceActions constant but is looked up and read through collect in the
		// same way as any property.
		namesMapping.put(IDeviceActions.Restart.getId(), new RestartAdapter(IDeviceActions.Restart, "actions", "restart"));
		// The IDeviceProperties entries from here pass a single attribute string and cover
		// identity, counters, status and network basics.
		namesMapping.put(IDeviceProperties.PagesPrintedUnit.getId(), new PagesPrintedUnitAdapter(IDeviceProperties.PagesPrintedUnit, "pagesPrintedUnit"));
		namesMapping.put(IDeviceProperties.Contact.getId(), new StringAdapter(IDeviceProperties.Contact, "contact"));
		// collect adds the adapter stored under this id to every request, so every successful call
		// also returns a serial number result; if this entry were removed, that lookup would
		// return null, the null would be added to the adapter set, and the adapter loop would skip
		// it.
		namesMapping.put(IDeviceProperties.SerialNumber.getId(), new StringAdapter(IDeviceProperties.SerialNumber, "serialNumber"));
		// System uptime is converted by CalendarAdapter, as are the fax toll-save start and end
		// times further down.
		namesMapping.put(IDeviceProperties.SystemUpTime.getId(), new CalendarAdapter(IDeviceProperties.SystemUpTime, "sysUptime"));
		namesMapping.put(IDeviceProperties.Location.getId(), new StringAdapter(IDeviceProperties.Location, "location"));
		namesMapping.put(IDeviceProperties.GatewayAddress.getId(), new StringAdapter(IDeviceProperties.GatewayAddress, "gatewayAddress"));
		// Memory size is an integer; page counters below use LongAdapter instead.
		namesMapping.put(IDeviceProperties.MemorySize.getId(), new IntegerAdapter(IDeviceProperties.MemorySize, "memorySize"));
		namesMapping.put(IDeviceProperties.SystemDescription.getId(), new StringAdapter(IDeviceProperties.SystemDescription,  "sysDescr"));
		namesMapping.put(IDeviceProperties.SubnetMask.getId(), new StringAdapter(IDeviceProperties.SubnetMask, "subnetMask"));
		// Duplex support has its own adapter type rather than the generic enum adapter.
		namesMapping.put(IDeviceProperties.DuplexSupported.getId(), new DuplexSupportedAdapter(IDeviceProperties.DuplexSupported, "duplexSupported"));
		namesMapping.put(IDeviceProperties.ModelName.getId(), new StringAdapter(IDeviceProperties.ModelName, "modelName"));
		namesMapping.put(IDeviceProperties.Manufacturer.getId(), new StringAdapter(IDeviceProperties.Manufacturer, "manufacturer"));
		namesMapping.put(IDeviceProperties.ImageUrl.getId(), new StringAdapter(IDeviceProperties.ImageUrl, "imageUrl"));
		// The detected error state and the device and printer status entries each have a dedicated
		// adapter that converts the raw attribute value.
		namesMapping.put(IDeviceProperties.PrinterDetectedErrorState.getId(), new PrinterDetectedErrorStateAdapter(IDeviceProperties.PrinterDetectedErrorState, "hrPrinterDetectedErrorState"));
		// collect also adds the adapter stored under this id to every request, alongside the
		// serial number, so each result set carries a MAC address entry when the read succeeds.
		namesMapping.put(IDeviceProperties.MacAddress.getId(), new StringAdapter(IDeviceProperties.MacAddress, "hwAddress"));
		// Total, since-power-on, mono and colour page counts all use LongAdapter.
		namesMapping.put(IDeviceProperties.PagesPrinted.getId(), new LongAdapter(IDeviceProperties.PagesPrinted,  "pagesPrinted"));
		namesMapping.put(IDeviceProperties.PagesPrintedSincePowerOn.getId(), new LongAdapter(IDeviceProperties.PagesPrintedSincePowerOn,  "pagesPrintedPowerOn"));
		// Engine, NIC and OS firmware versions are three separate string attributes.
		namesMapping.put(IDeviceProperties.EngineFirmwareVersion.getId(), new StringAdapter(IDeviceProperties.EngineFirmwareVersion, "firmwareVersionEngine"));
		namesMapping.put(IDeviceProperties.NicFirmwareVersion.getId(), new StringAdapter(IDeviceProperties.NicFirmwareVersion, "firmwareVersionNic"));
		namesMapping.put(IDeviceProperties.OsFirmwareVersion.getId(), new StringAdapter(IDeviceProperties.OsFirmwareVersion, "firmwareVersionOs"));
		// Console lock, USB direct printing and console panel lock are on/off values converted by
		// EnabledEnumAdapter.
		namesMapping.put(IDeviceProperties.ConsoleLocked.getId(), new EnabledEnumAdapter(IDeviceProperties.ConsoleLocked, "consoleLocked"));
		namesMapping.put(IDeviceProperties.UsbDirectPrintingEnabled.getId(), new EnabledEnumAdapter(IDeviceProperties.UsbDirectPrintingEnabled, "usbDirectPrintingEnable"));
		// Device status and printer status are separate entries with separate adapter classes.
		namesMapping.put(IDeviceProperties.Status.getId(), new DeviceStatusAdapter(IDeviceProperties.Status, "deviceStatus"));
		namesMapping.put(IDeviceProperties.PrinterStatus.getId(), new PrinterStatusAdapter(IDeviceProperties.PrinterStatus, "printerStatus"));
		namesMapping.put(IDeviceProperties.ConsolePanelLocked.getId(), new EnabledEnumAdapter(IDeviceProperties.ConsolePanelLocked, "consolePanelLocked"));
		
		// This ClockMode is keyed by the IDeviceProperties constant and uses EnumToStringAdapter,
		// while the IDeviceSystemProperties ClockMode further down passes the same strings to
		// ClockModeAdapter; which one runs depends on the constant the caller asks for.
		namesMapping.put(IDeviceProperties.ClockMode.getId(), new EnumToStringAdapter(IDeviceProperties.ClockMode, "system", "clockMode"));
		namesMapping.put(IDeviceProperties.PagesPrintedMono.getId(), new LongAdapter(IDeviceProperties.PagesPrintedMono,  "pagesPrintedMono"));
		namesMapping.put(IDeviceProperties.PagesPrintedColor.getId(), new LongAdapter(IDeviceProperties.PagesPrintedColor,  "pagesPrintedColor"));
		// The table adapters from here each take the host property and one attribute string and
		// have their own class per table.
		namesMapping.put(IDeviceProperties.MarkerSuppliesTable.getId(), new MarkerSuppliesTableAdapter(IDeviceProperties.MarkerSuppliesTable,  "markerSupplies"));
		namesMapping.put(IDeviceProperties.StorageFilesTable.getId(), new StorageFilesTableAdapter(IDeviceProperties.StorageFilesTable,  "storageFiles"));
		namesMapping.put(IDeviceProperties.CountersTable.getId(), new CountersTableAdapter(IDeviceProperties.CountersTable,  "counters"));
		namesMapping.put(IDeviceProperties.SmtpServersTable.getId(), new SmtpServersTableAdapter(IDeviceProperties.SmtpServersTable,  "smtpServer"));
		namesMapping.put(IDeviceProperties.Pop3ServersTable.getId(), new Pop3ServersTableAdapter(IDeviceProperties.Pop3ServersTable,  "pop3Servers"));
		namesMapping.put(IDeviceProperties.ScanDefaultTable.getId(), new ScanDefaultTableAdapter(IDeviceProperties.ScanDefaultTable,  "scanDefault"));
		// This is the IDeviceProperties LDAP servers table, separate from the
		// configuration-parameter LDAP table near the top of the block.
		namesMapping.put(IDeviceProperties.LdapServersTable.getId(), new LdapServerTableAdapter(IDeviceProperties.LdapServersTable,  "ldapServers"));
		namesMapping.put(IDeviceProperties.RawPrintingTable.getId(), new RawPrintingTableAdapter(IDeviceProperties.RawPrintingTable,  "rawPrinting"));
		namesMapping.put(IDeviceProperties.SvcServiceTable.getId(), new SvcServicesTableAdapter(IDeviceProperties.SvcServiceTable,  "svcService"));
		namesMapping.put(IDeviceProperties.TrapServersTable.getId(), new TrapServersTableAdapter(IDeviceProperties.TrapServersTable,  "trapServers"));
		// Input and output trays are two separate tables.
		namesMapping.put(IDeviceProperties.InputTraysTable.getId(), new InputTraysTableAdapter(IDeviceProperties.InputTraysTable,  "inputTrays"));
		namesMapping.put(IDeviceProperties.OutputTraysTable.getId(), new OutputTraysTableAdapter(IDeviceProperties.OutputTraysTable,  "outputTrays"));
		namesMapping.put(IDeviceProperties.EmailUserAddressTable.getId(), new EmailUserAddressTableAdapter(IDeviceProperties.EmailUserAddressTable,  "emailUserAddresses"));
		namesMapping.put(IDeviceProperties.FtpServerTable.getId(), new FtpServerTableAdapter(IDeviceProperties.FtpServerTable,  "ftpServers"));
		namesMapping.put(IDeviceProperties.SmbServersTable.getId(), new SmbServersTableAdapter(IDeviceProperties.SmbServersTable,  "smbServers"));
		namesMapping.put(IDeviceProperties.TrapReceiversTable.getId(), new TrapReceiversTableAdapter(IDeviceProperties.TrapReceiversTable,  "trapReceivers"));
		// Storage and storage files are separate tables: this one and the storage files entry
		// above.
		namesMapping.put(IDeviceProperties.StorageTable.getId(), new StorageTableAdapter(IDeviceProperties.StorageTable,  "storages"));
		namesMapping.put(IDeviceProperties.NetworkInterfaceTable.getId(), new NetworkInterfaceTableAdapter(IDeviceProperties.NetworkInterfaceTable,  "networkInterface"));
		namesMapping.put(IDeviceProperties.ChannelProtocolTable.getId(), new ChannelProtocolsTableAdapter(IDeviceProperties.ChannelProtocolTable,  "channelProtocols"));
		// The alerts table closes the group of IDeviceProperties tables.
		namesMapping.put(IDeviceProperties.AlertTable.getId(), new AlertTableAdapter(IDeviceProperties.AlertTable,  "alerts"));

		// Copier settings: an enable flag plus original type and darkness, each with its own
		// converter, all under the copier group.
		namesMapping.put(IDeviceCopyProperties.Enabled.getId(), new EnabledEnumAdapter(IDeviceCopyProperties.Enabled, "copier", "enable"));
		namesMapping.put(IDeviceCopyProperties.OriginalType.getId(), new CopierOriginalTypeAdapter(IDeviceCopyProperties.OriginalType, "copier", "originalType"));
		// The copier darkness adapter is separate from the fax and printer darkness adapters
		// further down.
		namesMapping.put(IDeviceCopyProperties.Darkness.getId(), new CopierDarknessAdapter(IDeviceCopyProperties.Darkness, "copier", "darkness"));

		// EWS ports and the capability entries that follow are integers under the ews group.
		namesMapping.put(IDeviceEwsProperties.Port.getId(), new IntegerAdapter(IDeviceEwsProperties.Port, "ews", "port"));
		namesMapping.put(IDeviceEwsProperties.SecureTlsPort.getId(), new IntegerAdapter(IDeviceEwsProperties.SecureTlsPort, "ews", "secureTlsPort"));
		// The login and TLS support entries are read as integers, not as enable flags.
		namesMapping.put(IDeviceEwsProperties.LoginNameSupport.getId(), new IntegerAdapter(IDeviceEwsProperties.LoginNameSupport, "ews", "loginNameSupport"));
		namesMapping.put(IDeviceEwsProperties.LoginPasswordSupport.getId(), new IntegerAdapter(IDeviceEwsProperties.LoginPasswordSupport, "ews", "loginPasswordSupport"));
		namesMapping.put(IDeviceEwsProperties.SecureTlsCertificateUriSupport.getId(), new IntegerAdapter(IDeviceEwsProperties.SecureTlsCertificateUriSupport, "ews", "secureTlsCertificateUriSupport"));
		namesMapping.put(IDeviceEwsProperties.SecureTlsCertificateHashSupport.getId(), new IntegerAdapter(IDeviceEwsProperties.SecureTlsCertificateHashSupport, "ews", "secureTlsCertificateHashSupport"));
		namesMapping.put(IDeviceEwsProperties.SecureTlsPublicKeySupport.getId(), new IntegerAdapter(IDeviceEwsProperties.SecureTlsPublicKeySupport, "ews", "secureTlsPublicKeySupport"));
		// EWS enable, configuration read and write, password and secure TLS flags all go through
		// EnabledEnumAdapter.
		namesMapping.put(IDeviceEwsProperties.Enabled.getId(), new EnabledEnumAdapter(IDeviceEwsProperties.Enabled, "ews", "enable"));
		namesMapping.put(IDeviceEwsProperties.EnableConfigurationRead.getId(), new EnabledEnumAdapter(IDeviceEwsProperties.EnableConfigurationRead, "ews", "enableConfigurationRead"));
		namesMapping.put(IDeviceEwsProperties.EnableConfigurationWrite.getId(), new EnabledEnumAdapter(IDeviceEwsProperties.EnableConfigurationWrite, "ews", "enableConfigurationWrite"));
		namesMapping.put(IDeviceEwsProperties.EnablePassword.getId(), new EnabledEnumAdapter(IDeviceEwsProperties.EnablePassword, "ews", "enablePassword"));
		namesMapping.put(IDeviceEwsProperties.EnableSecureTls.getId(), new EnabledEnumAdapter(IDeviceEwsProperties.EnableSecureTls, "ews", "enableSecureTls"));
		// EWS login name and password are read as plain strings.
		namesMapping.put(IDeviceEwsProperties.LoginName.getId(), new StringAdapter(IDeviceEwsProperties.LoginName, "ews", "loginName"));
		namesMapping.put(IDeviceEwsProperties.Password.getId(), new StringAdapter(IDeviceEwsProperties.Password, "ews", "password"));
		// The TLS certificate URI, hash and public key are string attributes.
		namesMapping.put(IDeviceEwsProperties.TlsCertificateUri.getId(), new StringAdapter(IDeviceEwsProperties.TlsCertificateUri, "ews", "tlsCertificateUri"));
		namesMapping.put(IDeviceEwsProperties.TlsCertificateHash.getId(), new StringAdapter(IDeviceEwsProperties.TlsCertificateHash, "ews", "tlsCertificateHash"));
		namesMapping.put(IDeviceEwsProperties.TlsPublicKey.getId(), new StringAdapter(IDeviceEwsProperties.TlsPublicKey, "ews", "tlsPublicKey"));
		// Certificate validity has a dedicated adapter class; the attribute string is passed
		// exactly as written.
		namesMapping.put(IDeviceEwsProperties.TlsCertificateValid.getId(), new TlsCecrtificateValidAdapter(IDeviceEwsProperties.TlsCertificateValid, "ews", "tlsCecrtificateValid"));	
		
		// Fax resolution has its own converter, unlike the plain enable and string fax entries
		// that follow.
		namesMapping.put(IDeviceFaxProperties.Resolution.getId(), new FaxResolutionAdapter(IDeviceFaxProperties.Resolution, "fax", "resolution"));
		namesMapping.put(IDeviceFaxProperties.Enabled.getId(), new EnabledEnumAdapter(IDeviceFaxProperties.Enabled, "fax", "enabled"));
		// Machine id, machine phone number and outgoing prefix are plain strings under the fax
		// group.
		namesMapping.put(IDeviceFaxProperties.MachineId.getId(), new StringAdapter(IDeviceFaxProperties.MachineId, "fax", "machineId"));
		namesMapping.put(IDeviceFaxProperties.MachinePhoneNumber.getId(), new StringAdapter(IDeviceFaxProperties.MachinePhoneNumber, "fax", "machinePhoneNumber"));
		namesMapping.put(IDeviceFaxProperties.OutPrefixNumber.getId(), new StringAdapter(IDeviceFaxProperties.OutPrefixNumber, "fax", "outPrefixNumber"));
		// Incoming auto-reduction and receive start code flags are on/off values.
		namesMapping.put(IDeviceFaxProperties.InEnableAutoReduction.getId(), new EnabledEnumAdapter(IDeviceFaxProperties.InEnableAutoReduction, "fax", "inEnableAutoReduction"));
		namesMapping.put(IDeviceFaxProperties.InEnableReceiveStartCode.getId(), new EnabledEnumAdapter(IDeviceFaxProperties.InEnableReceiveStartCode, "fax", "inEnableReceiveStartCode"));

		// Outgoing ECM is an enable flag under the fax group.
		namesMapping.put(IDeviceFaxProperties.OutEnableEcm.getId(), new EnabledEnumAdapter(IDeviceFaxProperties.OutEnableEcm, "fax", "outEnableEcm"));
		// Toll-save start and end times both use CalendarAdapter, like system uptime.
		namesMapping.put(IDeviceFaxProperties.OutTollSaveStartTime.getId(), new CalendarAdapter(IDeviceFaxProperties.OutTollSaveStartTime, "fax", "outTollSaveStartTime"));
		namesMapping.put(IDeviceFaxProperties.OutTollSaveEndTime.getId(), new CalendarAdapter(IDeviceFaxProperties.OutTollSaveEndTime, "fax", "outTollSaveEndTime"));
		namesMapping.put(IDeviceFaxProperties.OutEnableTollSave.getId(), new EnabledEnumAdapter(IDeviceFaxProperties.OutEnableTollSave, "fax", "outEnableTollSave"));
		// The outgoing print-send-report setting has its own adapter class rather than the generic
		// enum adapter.
		namesMapping.put(IDeviceFaxProperties.OutEnablePrintSendReport.getId(), new EnablePrintSendReportAdapter(IDeviceFaxProperties.OutEnablePrintSendReport, "fax", "outEnablePrintSendReport"));
		// Fax darkness and incoming receive mode each use a fax-specific converter.
		namesMapping.put(IDeviceFaxProperties.Darkness.getId(), new FaxDarknessAdapter(IDeviceFaxProperties.Darkness, "fax", "darkness"));
		namesMapping.put(IDeviceFaxProperties.InReceiveMode.getId(), new ReceiveModeAdapter(IDeviceFaxProperties.InReceiveMode, "fax", "inReceiveMode"));
		// Default input tray, discard size, receive start code and ring count are integers under
		// the fax group.
		namesMapping.put(IDeviceFaxProperties.InDefaultInputTray.getId(), new IntegerAdapter(IDeviceFaxProperties.InDefaultInputTray, "fax", "inDefaultInputTray"));
		namesMapping.put(IDeviceFaxProperties.InDiscardSize.getId(), new IntegerAdapter(IDeviceFaxProperties.InDiscardSize, "fax", "inDiscardSize"));
		namesMapping.put(IDeviceFaxProperties.InReceiveStartCode.getId(), new IntegerAdapter(IDeviceFaxProperties.InReceiveStartCode, "fax", "inReceiveStartCode"));
		namesMapping.put(IDeviceFaxProperties.InRingCount.getId(), new IntegerAdapter(IDeviceFaxProperties.InRingCount, "fax", "inRingCount"));

		// Redial interval and maximum redial count are integers.
		namesMapping.put(IDeviceFaxProperties.OutRedialInterval.getId(), new IntegerAdapter(IDeviceFaxProperties.OutRedialInterval, "fax", "outRedialInterval"));
		namesMapping.put(IDeviceFaxProperties.OutMaxRedialCount.getId(), new IntegerAdapter(IDeviceFaxProperties.OutMaxRedialCount, "fax", "outMaxRedialCount"));
		// Incoming default duplex, ringer and speaker each have dedicated adapter classes.
		namesMapping.put(IDeviceFaxProperties.InDefaultDuplex.getId(), new FaxDuplexAdapter(IDeviceFaxProperties.InDefaultDuplex, "fax", "inDefaultDuplex"));
		namesMapping.put(IDeviceFaxProperties.InEnableRinger.getId(), new RingerAdapter(IDeviceFaxProperties.InEnableRinger, "fax", "inEnableRinger"));
		// The speaker entry ends the fax group.
		namesMapping.put(IDeviceFaxProperties.OutEnableSpeaker.getId(), new SpeakerAdapter(IDeviceFaxProperties.OutEnableSpeaker, "fax", "outEnableSpeaker"));

		// LDAP enable is an on/off flag; search type support on the next line is read as a string.
		namesMapping.put(IDeviceLdapProperties.Enabled.getId(), new EnabledEnumAdapter(IDeviceLdapProperties.Enabled, "ldap", "enable"));
		namesMapping.put(IDeviceLdapProperties.SearchTypeSupport.getId(), new StringAdapter(IDeviceLdapProperties.SearchTypeSupport, "ldap", "serverSearchTypeSupport"));
		// The maximum server count and the support entries below are integers under the ldap
		// group.
		namesMapping.put(IDeviceLdapProperties.MaxLdapServer.getId(), new IntegerAdapter(IDeviceLdapProperties.MaxLdapServer, "ldap", "maxLdapServer"));
		namesMapping.put(IDeviceLdapProperties.UriSupport.getId(), new IntegerAdapter(IDeviceLdapProperties.UriSupport, "ldap", "serverUriSupport"));
		namesMapping.put(IDeviceLdapProperties.RootDirectorySupport.getId(), new IntegerAdapter(IDeviceLdapProperties.RootDirectorySupport, "ldap", "serverRootDirectorySupport"));
		
		// Authentication type, login name, password, connection timeout and maximum results
		// support are integer capability values.
		namesMapping.put(IDeviceLdapProperties.AuthenticationTypeSupport.getId(), new IntegerAdapter(IDeviceLdapProperties.AuthenticationTypeSupport, "ldap", "serverAuthenticationTypeSupport"));
		namesMapping.put(IDeviceLdapProperties.LoginNameSupport.getId(), new IntegerAdapter(IDeviceLdapProperties.LoginNameSupport, "ldap", "serverLoginNameSupport"));
		namesMapping.put(IDeviceLdapProperties.PasswordSupport.getId(), new IntegerAdapter(IDeviceLdapProperties.PasswordSupport, "ldap", "serverPasswordSupport"));
		namesMapping.put(IDeviceLdapProperties.ConnectionTimeoutSupport.getId(), new IntegerAdapter(IDeviceLdapProperties.ConnectionTimeoutSupport, "ldap", "serverConnectionTimeoutSupport"));
		namesMapping.put(IDeviceLdapProperties.MaxSearchResultsSupport.getId(), new IntegerAdapter(IDeviceLdapProperties.MaxSearchResultsSupport, "ldap", "serverMaxSearchResultsSupport"));
		// LDAP clear-properties has its own adapter class.
		namesMapping.put(IDeviceLdapProperties.ClearProperties.getId(), new LdapClearPropertiesAdapter(IDeviceLdapProperties.ClearProperties, "ldap", "clearProperties"));

		// The network enable flags from here are all converted by EnabledEnumAdapter under the
		// network group.
		namesMapping.put(IDeviceNetworkProperties.IppEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.IppEnable, "network", "ippEnable"));
		namesMapping.put(IDeviceNetworkProperties.SlpEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.SlpEnable, "network", "slpEnable"));
		namesMapping.put(IDeviceNetworkProperties.LprEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.LprEnable, "network", "lprEnable"));
		namesMapping.put(IDeviceNetworkProperties.IpFilteringEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.IpFilteringEnable, "network", "ipFilteringEnable"));
		namesMapping.put(IDeviceNetworkProperties.DnsRegistrationEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.DnsRegistrationEnable, "network", "dnsRegistrationEnable"));
		namesMapping.put(IDeviceNetworkProperties.AuthenticationTrapsEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.AuthenticationTrapsEnable, "network", "authenticationTrapsEnable"));
		namesMapping.put(IDeviceNetworkProperties.AutoIpEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.AutoIpEnable, "network", "autoIpEnable"));
		// The attribute string here is what the adapter receives; it is not derived from the
		// property constant's name.
		namesMapping.put(IDeviceNetworkProperties.DnsEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.DnsEnable, "network", "mdnsEnable"));
		namesMapping.put(IDeviceNetworkProperties.SsdpEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.SsdpEnable, "network", "ssdpEnable"));
		namesMapping.put(IDeviceNetworkProperties.AppleTalkEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.AppleTalkEnable, "network", "appleTalkEnable"));
		namesMapping.put(IDeviceNetworkProperties.TcpIpv6Enable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.TcpIpv6Enable, "network", "tcpipv6Enable"));
		namesMapping.put(IDeviceNetworkProperties.WirelessEnable.getId(), new EnabledEnumAdapter(IDeviceNetworkProperties.WirelessEnable, "network", "wirelessEnable"));
		// Domain name and the AppleTalk text entries are read as plain strings.
		namesMapping.put(IDeviceNetworkProperties.DomainName.getId(), new StringAdapter(IDeviceNetworkProperties.DomainName, "network", "domainName"));
		namesMapping.put(IDeviceNetworkProperties.AppleTalkLastErrorInfo.getId(), new StringAdapter(IDeviceNetworkProperties.AppleTalkLastErrorInfo, "network", "appleTalkLastErrorInfo"));
		namesMapping.put(IDeviceNetworkProperties.AppleTalkPrinterName.getId(), new StringAdapter(IDeviceNetworkProperties.AppleTalkPrinterName, "network", "appleTalkPrinterName"));
		namesMapping.put(IDeviceNetworkProperties.AppleTalkPrinterType.getId(), new StringAdapter(IDeviceNetworkProperties.AppleTalkPrinterType, "network", "appleTalkPrinterType"));
		namesMapping.put(IDeviceNetworkProperties.AppleTalkZipZone.getId(), new StringAdapter(IDeviceNetworkProperties.AppleTalkZipZone, "network", "appleTalkZipZone"));
		// The IPP driver installer, URIs, operator message, printer info, location, name and URI
		// entries are strings.
		namesMapping.put(IDeviceNetworkProperties.IppDriverInstaller.getId(), new StringAdapter(IDeviceNetworkProperties.IppDriverInstaller, "network", "ippDriverInstaller"));
		namesMapping.put(IDeviceNetworkProperties.IppManufacturerUri.getId(), new StringAdapter(IDeviceNetworkProperties.IppManufacturerUri, "network", "ippManufacturerUri"));
		namesMapping.put(IDeviceNetworkProperties.IppPrinterMoreInfoUri.getId(), new StringAdapter(IDeviceNetworkProperties.IppPrinterMoreInfoUri, "network", "ippPrinterMoreInfoUri"));
		namesMapping.put(IDeviceNetworkProperties.IppMessageFromOperator.getId(), new StringAdapter(IDeviceNetworkProperties.IppMessageFromOperator, "network", "ippMessageFromOperator"));
		namesMapping.put(IDeviceNetworkProperties.IppPrinterInfo.getId(), new StringAdapter(IDeviceNetworkProperties.IppPrinterInfo, "network", "ippPrinterInfo"));
		namesMapping.put(IDeviceNetworkProperties.IppPrinterLocation.getId(), new StringAdapter(IDeviceNetworkProperties.IppPrinterLocation, "network", "ippPrinterLocation"));
		namesMapping.put(IDeviceNetworkProperties.IppPrinterName.getId(), new StringAdapter(IDeviceNetworkProperties.IppPrinterName, "network", "ippPrinterName"));
		namesMapping.put(IDeviceNetworkProperties.IppPrinterUri.getId(), new StringAdapter(IDeviceNetworkProperties.IppPrinterUri, "network", "ippPrinterUri"));
		// The SLP multicast address is a string while the SLP radius, port and lifetime below are
		// integers.
		namesMapping.put(IDeviceNetworkProperties.SlpMulticastAddress.getId(), new StringAdapter(IDeviceNetworkProperties.SlpMulticastAddress, "network", "slpMulticastAddress"));
		// Primary and secondary DNS and WINS servers are four separate string attributes.
		namesMapping.put(IDeviceNetworkProperties.TcpIpPrimaryDnsServer.getId(), new StringAdapter(IDeviceNetworkProperties.TcpIpPrimaryDnsServer, "network", "tcpipPrimaryDnsServer"));
		namesMapping.put(IDeviceNetworkProperties.TcpIpSecondaryDnsServer.getId(), new StringAdapter(IDeviceNetworkProperties.TcpIpSecondaryDnsServer, "network", "tcpipSecondaryDnsServer"));
		namesMapping.put(IDeviceNetworkProperties.TcpIpPrimaryWinsServer.getId(), new StringAdapter(IDeviceNetworkProperties.TcpIpPrimaryWinsServer, "network", "tcpipPrimaryWinsServer"));
		namesMapping.put(IDeviceNetworkProperties.TcpIpSecondaryWinsServer.getId(), new StringAdapter(IDeviceNetworkProperties.TcpIpSecondaryWinsServer, "network", "tcpipSecondaryWinsServer"));
		// AppleTalk PAP timeout and the IPP timeouts are integers under the network group.
		namesMapping.put(IDeviceNetworkProperties.AppleTalkPAPTimeout.getId(), new IntegerAdapter(IDeviceNetworkProperties.AppleTalkPAPTimeout, "network", "appleTalkPAPTimeout"));
		namesMapping.put(IDeviceNetworkProperties.IppMultipleOperationTimeout.getId(), new IntegerAdapter(IDeviceNetworkProperties.IppMultipleOperationTimeout, "network", "ippMultipleOperationTimeout"));
		namesMapping.put(IDeviceNetworkProperties.IppJobHistoryTimeout.getId(), new IntegerAdapter(IDeviceNetworkProperties.IppJobHistoryTimeout, "network", "ippJobHistoryTimeout"));
		// SLP radius, port, registration lifetime, LPR port and UPnP SSDP radius are integers.
		namesMapping.put(IDeviceNetworkProperties.SlpMulticastRadius.getId(), new IntegerAdapter(IDeviceNetworkProperties.SlpMulticastRadius, "network", "slpMulticastRadius"));
		namesMapping.put(IDeviceNetworkProperties.SlpPort.getId(), new IntegerAdapter(IDeviceNetworkProperties.SlpPort, "network", "slpPort"));
		namesMapping.put(IDeviceNetworkProperties.SlpRegistrationLifetime.getId(), new IntegerAdapter(IDeviceNetworkProperties.SlpRegistrationLifetime, "network", "slpRegistrationLifetime"));
		namesMapping.put(IDeviceNetworkProperties.LprPort.getId(), new IntegerAdapter(IDeviceNetworkProperties.LprPort, "network", "lprPort"));
		namesMapping.put(IDeviceNetworkProperties.UpnpSsdpRadius.getId(), new IntegerAdapter(IDeviceNetworkProperties.UpnpSsdpRadius, "network", "upnpSsdpRadius"));
		// IPP authentication type, Ethernet speed and SLP message type each use a dedicated
		// converter class.
		namesMapping.put(IDeviceNetworkProperties.IppAuthenticationType.getId(), new IppAuthenticationTypeAdapter(IDeviceNetworkProperties.IppAuthenticationType, "network", "ippAuthenticationType"));
		namesMapping.put(IDeviceNetworkProperties.EthernetSpeed.getId(), new EthernetSpeedAdapter(IDeviceNetworkProperties.EthernetSpeed, "network", "ethernetSpeed"));
		// The SLP message type ends the network group.
		namesMapping.put(IDeviceNetworkProperties.SlpMessageType.getId(), new SlpMessageTypeAdapter(IDeviceNetworkProperties.SlpMessageType, "network", "slpMessageType"));

		// Mono and colour speed use IntegerStringAdapter, while the layout margins and binding
		// values use IntegerAdapter.
		namesMapping.put(IDevicePrintProperties.MonoSpeed.getId(), new IntegerStringAdapter(IDevicePrintProperties.MonoSpeed, "printer", "monoSpeed"));
		// Duplex and simplex margins are four separate integer attributes under the printer group.
		namesMapping.put(IDevicePrintProperties.LayoutDuplexTopMargin.getId(), new IntegerAdapter(IDevicePrintProperties.LayoutDuplexTopMargin, "printer", "layoutDuplexTopMargin"));
		namesMapping.put(IDevicePrintProperties.LayoutDuplexLeftMargin.getId(), new IntegerAdapter(IDevicePrintProperties.LayoutDuplexLeftMargin, "printer", "layoutDuplexLeftMargin"));
		// Default duplex uses a printer-specific adapter, distinct from the fax duplex adapter.
		namesMapping.put(IDevicePrintProperties.DefaultDuplex.getId(), new PrinterDuplexAdapter(IDevicePrintProperties.DefaultDuplex, "printer", "defaultDuplex"));
		namesMapping.put(IDevicePrintProperties.LayoutShortEdgeBinding.getId(), new IntegerAdapter(IDevicePrintProperties.LayoutShortEdgeBinding, "printer", "layoutShortEdgeBinding"));
		namesMapping.put(IDevicePrintProperties.LayoutLongEdgeBinding.getId(), new IntegerAdapter(IDevicePrintProperties.LayoutLongEdgeBinding, "printer", "layoutLongEdgeBinding"));
		namesMapping.put(IDevicePrintProperties.LayoutSimplexTopMargin.getId(), new IntegerAdapter(IDevicePrintProperties.LayoutSimplexTopMargin, "printer", "layoutSimplexTopMargin"));
		namesMapping.put(IDevicePrintProperties.LayoutSimplexLeftMargin.getId(), new IntegerAdapter(IDevicePrintProperties.LayoutSimplexLeftMargin, "printer", "layoutSimplexLeftMargin"));
		namesMapping.put(IDevicePrintProperties.ColorSpeed.getId(), new IntegerStringAdapter(IDevicePrintProperties.ColorSpeed, "printer", "colorSpeed"));
		// Resolution, darkness, colour mode, orientation and emulation each have a
		// printer-specific converter class.
		namesMapping.put(IDevicePrintProperties.Resolution.getId(), new PrinterResolutionAdapter(IDevicePrintProperties.Resolution, "printer", "resolution"));
		namesMapping.put(IDevicePrintProperties.Darkness.getId(), new PrinterDarknessAdapter(IDevicePrintProperties.Darkness, "printer", "darkness"));
		namesMapping.put(IDevicePrintProperties.ColorMode.getId(), new PrinterColorModeAdapter(IDevicePrintProperties.ColorMode, "printer", "colorMode"));
		namesMapping.put(IDevicePrintProperties.DefaultOrientation.getId(), new PrinterOrientationAdapter(IDevicePrintProperties.DefaultOrientation, "printer", "defaultOrientation"));
		// Emulation ends the printer group.
		namesMapping.put(IDevicePrintProperties.DefaultEmulation.getId(), new EmulationAdapter(IDevicePrintProperties.DefaultEmulation, "printer", "defaultEmulation"));

		// Scan-to-email index values and the support entries below are integers under the
		// scan2Email group.
		namesMapping.put(IDeviceScan2EmailProperties.ScanDefaultIndex.getId(), new IntegerAdapter(IDeviceScan2EmailProperties.ScanDefaultIndex, "scan2Email", "scanDefaultIndex"));
		namesMapping.put(IDeviceScan2EmailProperties.SmtpServerIndex.getId(), new IntegerAdapter(IDeviceScan2EmailProperties.SmtpServerIndex, "scan2Email", "smtpServerIndex"));
		// From address, subject and body text are strings.
		namesMapping.put(IDeviceScan2EmailProperties.FromAddress.getId(), new StringAdapter(IDeviceScan2EmailProperties.FromAddress, "scan2Email", "fromAddress"));
		// Enable, copy to sender and default body text are on/off flags.
		namesMapping.put(IDeviceScan2EmailProperties.Enabled.getId(), new EnabledEnumAdapter(IDeviceScan2EmailProperties.Enabled, "scan2Email", "enable"));
		namesMapping.put(IDeviceScan2EmailProperties.EnableCopyToSender.getId(), new EnabledEnumAdapter(IDeviceScan2EmailProperties.EnableCopyToSender, "scan2Email", "enableCopyToSender"));
		namesMapping.put(IDeviceScan2EmailProperties.EnableDefaultBodyText.getId(), new EnabledEnumAdapter(IDeviceScan2EmailProperties.EnableDefaultBodyText, "scan2Email", "enableDefaultBodyText"));
		namesMapping.put(IDeviceScan2EmailProperties.Subject.getId(), new StringAdapter(IDeviceScan2EmailProperties.Subject, "scan2Email", "subject"));
		namesMapping.put(IDeviceScan2EmailProperties.BodyText.getId(), new StringAdapter(IDeviceScan2EmailProperties.BodyText, "scan2Email", "bodyText"));
		// The print-send-report entry is converted by EnablePrintSendErrorAdapter.
		namesMapping.put(IDeviceScan2EmailProperties.EnablePrintSendReport.getId(), new EnablePrintSendErrorAdapter(IDeviceScan2EmailProperties.EnablePrintSendReport, "scan2Email", "enablePrintSendReport"));
		// Scan-to-email clear-properties has its own adapter class, parallel to the LDAP one.
		namesMapping.put(IDeviceScan2EmailProperties.ClearProperties.getId(), new Scan2EmailClearPropertiesAdapter(IDeviceScan2EmailProperties.ClearProperties, "scan2Email", "clearProperties"));
		// From address, subject and body text support are integer capability values.
		namesMapping.put(IDeviceScan2EmailProperties.FromAddressSupport.getId(), new IntegerAdapter(IDeviceScan2EmailProperties.FromAddressSupport, "scan2Email", "fromAddressSupport"));
		namesMapping.put(IDeviceScan2EmailProperties.SubjectSupport.getId(), new IntegerAdapter(IDeviceScan2EmailProperties.SubjectSupport, "scan2Email", "subjectSupport"));
		namesMapping.put(IDeviceScan2EmailProperties.BodyTextSupport.getId(), new IntegerAdapter(IDeviceScan2EmailProperties.BodyTextSupport, "scan2Email", "bodyTextSupport"));

		// Fully qualified because the nonxoa ScannerFileFormatAdapter is the one imported; this is
		// the adapters-package class with the same simple name, keyed by the IDeviceScanProperties
		// constant.
		namesMapping.put(IDeviceScanProperties.FileFormat.getId(), new com.samsung.solution.app.core.common.sopapi.adapters.ScannerFileFormatAdapter(IDeviceScanProperties.FileFormat, "scanner", "fileFormat"));
		// Scanner enable is an on/off flag; colour mode, resolution and original type have their
		// own converters.
		namesMapping.put(IDeviceScanProperties.Enable.getId(), new EnabledEnumAdapter(IDeviceScanProperties.Enable, "scanner", "enable"));
		namesMapping.put(IDeviceScanProperties.ColorMode.getId(), new ScannerColorModeAdapter(IDeviceScanProperties.ColorMode, "scanner", "colorMode"));
		namesMapping.put(IDeviceScanProperties.Resolution.getId(), new ScannerResolutionAdapter(IDeviceScanProperties.Resolution, "scanner", "resolution"));
		// ADF capacity and speed are integers under the scanner group.
		namesMapping.put(IDeviceScanProperties.AdfCapacity.getId(), new IntegerAdapter(IDeviceScanProperties.AdfCapacity, "scanner", "adfCapacity"));
		namesMapping.put(IDeviceScanProperties.AdfSpeed.getId(), new IntegerAdapter(IDeviceScanProperties.AdfSpeed, "scanner", "adfSpeed"));
		namesMapping.put(IDeviceScanProperties.OriginalType.getId(), new ScannerOriginalTypeAdapter(IDeviceScanProperties.OriginalType, "scanner", "originalType"));

		// Service scan defaults for resolution, file format, colour mode and original type use
		// service-specific adapters.
		namesMapping.put(IDeviceServiceProperties.ScanDefaultResolution.getId(), new ServiceResolutionAdapter(IDeviceServiceProperties.ScanDefaultResolution, "service", "scanDefaultResolution"));
		// Fax-to-email and scan default file formats share the ServiceFileFormatAdapter class but
		// are separate instances with separate attribute strings.
		namesMapping.put(IDeviceServiceProperties.Fax2EmailFileFormat.getId(), new ServiceFileFormatAdapter(IDeviceServiceProperties.Fax2EmailFileFormat, "service", "fax2EmailFileFormat"));
		namesMapping.put(IDeviceServiceProperties.ScanDefaultFileFormat.getId(), new ServiceFileFormatAdapter(IDeviceServiceProperties.ScanDefaultFileFormat, "service", "scanDefaultFileFormat"));
		// Job accounting report login type and fax-to-email forwarding have dedicated converter
		// classes.
		namesMapping.put(IDeviceServiceProperties.JobAccountingReportLoginType.getId(), new JACReportLoginTypeAdapter(IDeviceServiceProperties.JobAccountingReportLoginType, "service", "jobAccountingReportLoginType"));
		namesMapping.put(IDeviceServiceProperties.Fax2EmailEnableForwarding.getId(), new EnableForwardingAdapter(IDeviceServiceProperties.Fax2EmailEnableForwarding, "service", "fax2EmailEnableForwarding"));
		namesMapping.put(IDeviceServiceProperties.ScanDefaultColorMode.getId(), new ServiceColorModeAdapter(IDeviceServiceProperties.ScanDefaultColorMode, "service", "scanDefaultColorMode"));
		// FTP and SMB connection timeouts and default indexes are integers under the service
		// group.
		namesMapping.put(IDeviceServiceProperties.ScanToFtpConnectionTimeout.getId(), new IntegerAdapter(IDeviceServiceProperties.ScanToFtpConnectionTimeout, "service", "scanToFtpConnectionTimeout"));
		namesMapping.put(IDeviceServiceProperties.ScanToFtpScanDefaultIndex.getId(), new IntegerAdapter(IDeviceServiceProperties.ScanToFtpScanDefaultIndex, "service", "scanToFtpScanDefaultIndex"));
		namesMapping.put(IDeviceServiceProperties.ScanToSmbConnectionTimeout.getId(), new IntegerAdapter(IDeviceServiceProperties.ScanToSmbConnectionTimeout, "service", "scanToSmbConnectionTimeout"));
		namesMapping.put(IDeviceServiceProperties.ScanToSmbScanDefaultIndex.getId(), new IntegerAdapter(IDeviceServiceProperties.ScanToSmbScanDefaultIndex, "service", "scanToSmbScanDefaultIndex"));
		// POP3 login, password and URI are strings; the POP3 port below is an integer.
		namesMapping.put(IDeviceServiceProperties.Pop3LoginName.getId(), new StringAdapter(IDeviceServiceProperties.Pop3LoginName, "service", "pop3LoginName"));
		namesMapping.put(IDeviceServiceProperties.Pop3Password.getId(), new StringAdapter(IDeviceServiceProperties.Pop3Password, "service", "pop3Password"));
		namesMapping.put(IDeviceServiceProperties.Pop3ServerUri.getId(), new StringAdapter(IDeviceServiceProperties.Pop3ServerUri, "service", "pop3ServerUri"));
		// The service enable flags from here all use EnabledEnumAdapter.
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
		// Fax-to-email from and recipient addresses and the module version are strings.
		namesMapping.put(IDeviceServiceProperties.Fax2EmailFromAddress.getId(), new StringAdapter(IDeviceServiceProperties.Fax2EmailFromAddress, "service", "fax2EmailFromAddress"));
		namesMapping.put(IDeviceServiceProperties.Fax2EmailRecipientAddress.getId(), new StringAdapter(IDeviceServiceProperties.Fax2EmailRecipientAddress, "service", "fax2EmailRecipientAddress"));
		namesMapping.put(IDeviceServiceProperties.ModuleVersion.getId(), new StringAdapter(IDeviceServiceProperties.ModuleVersion, "service", "moduleVersion"));
		// POP3 port and the maximum address and server counts are integers.
		namesMapping.put(IDeviceServiceProperties.Pop3ServerPort.getId(), new IntegerAdapter(IDeviceServiceProperties.Pop3ServerPort, "service", "pop3ServerPort"));
		namesMapping.put(IDeviceServiceProperties.EmailMaxUserAddress.getId(), new IntegerAdapter(IDeviceServiceProperties.EmailMaxUserAddress, "service", "emailMaxUserAddress"));
		namesMapping.put(IDeviceServiceProperties.FtpMaxFtpServer.getId(), new IntegerAdapter(IDeviceServiceProperties.FtpMaxFtpServer, "service", "ftpMaxFtpServer"));
		namesMapping.put(IDeviceServiceProperties.SmbMaxSmbServer.getId(), new IntegerAdapter(IDeviceServiceProperties.SmbMaxSmbServer, "service", "smbMaxSmbServer"));
		// The service original type entry ends the service group.
		namesMapping.put(IDeviceServiceProperties.ScanDefaultOriginalType.getId(), new ServiceOriginalTypeAdapter(IDeviceServiceProperties.ScanDefaultOriginalType, "service", "scanDefaultOriginalType"));

		// Colour register and the four colour entries use colour-specific adapters under the
		// system group.
		namesMapping.put(IDeviceSystemProperties.ColorRegister.getId(), new ColorRegisterAdapter(IDeviceSystemProperties.ColorRegister, "system", "colorRegister"));
		namesMapping.put(IDeviceSystemProperties.ColorBlack.getId(), new ColorAdapter(IDeviceSystemProperties.ColorBlack,  "system", "colorBlack"));
		namesMapping.put(IDeviceSystemProperties.ColorCyan.getId(), new ColorAdapter(IDeviceSystemProperties.ColorCyan,  "system", "colorCyan"));
		namesMapping.put(IDeviceSystemProperties.ColorMagenta.getId(), new ColorAdapter(IDeviceSystemProperties.ColorMagenta,  "system", "colorMagenta"));
		namesMapping.put(IDeviceSystemProperties.ColorYellow.getId(), new ColorAdapter(IDeviceSystemProperties.ColorYellow,  "system", "colorYellow"));
		// Job operation status and altitude adjustment each have their own converter class.
		namesMapping.put(IDeviceSystemProperties.JobOperationStatus.getId(), new JobOperationAdapter(IDeviceSystemProperties.JobOperationStatus,  "system", "jobOperation"));
		namesMapping.put(IDeviceSystemProperties.AltitudeAdjust.getId(), new AltitudeAdapter(IDeviceSystemProperties.AltitudeAdjust,  "system", "altitudeAdjust"));

		// Manufacturer, distributor and model names are strings under the system group.
		namesMapping.put(IDeviceSystemProperties.ManufacturerName.getId(), new StringAdapter(IDeviceSystemProperties.ManufacturerName,  "system", "manufacturerName"));
		namesMapping.put(IDeviceSystemProperties.DistributorName.getId(), new StringAdapter(IDeviceSystemProperties.DistributorName,  "system", "distributorName"));
		namesMapping.put(IDeviceSystemProperties.ModelName.getId(), new StringAdapter(IDeviceSystemProperties.ModelName,  "system", "modelName"));
		// The system enable flags here and below use EnabledEnumAdapter.
		namesMapping.put(IDeviceSystemProperties.EnableSoftwareUpdate.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableSoftwareUpdate,  "system", "enableSoftwareUpdate"));
		namesMapping.put(IDeviceSystemProperties.IgnoreTonerLow.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.IgnoreTonerLow,  "system", "ignoreTonerLow"));
		// This ClockModeAdapter entry is keyed by the IDeviceSystemProperties constant; the
		// IDeviceProperties ClockMode earlier uses EnumToStringAdapter with the same strings.
		namesMapping.put(IDeviceSystemProperties.ClockMode.getId(), new ClockModeAdapter(IDeviceSystemProperties.ClockMode,  "system", "clockMode"));
		namesMapping.put(IDeviceSystemProperties.IgnoreTonerEmpty.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.IgnoreTonerEmpty,  "system", "ignoreTonerEmpty"));
		namesMapping.put(IDeviceSystemProperties.FwUpdateEnable.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.FwUpdateEnable,  "system", "fwUpdateEnable"));
		namesMapping.put(IDeviceSystemProperties.ColorEnableCustom.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.ColorEnableCustom,  "system", "colorEnableCustom"));
		namesMapping.put(IDeviceSystemProperties.EnableTonerSave.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableTonerSave,  "system", "enableTonerSave"));
		namesMapping.put(IDeviceSystemProperties.EnableTonerLowDisplay.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableTonerLowDisplay,  "system", "enableTonerLowDisplay"));
		namesMapping.put(IDeviceSystemProperties.EnableAutoContinue.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableAutoContinue,  "system", "enableAutoContinue"));
		namesMapping.put(IDeviceSystemProperties.EnableAutoCR.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableAutoCR,  "system", "enableAutoCR"));
		// Console settings, print job and power save timeouts are integers.
		namesMapping.put(IDeviceSystemProperties.ConsoleSettingsTimeout.getId(), new IntegerAdapter(IDeviceSystemProperties.ConsoleSettingsTimeout,  "system", "consoleSettingsTimeout"));
		namesMapping.put(IDeviceSystemProperties.PrintJobTimeout.getId(), new IntegerAdapter(IDeviceSystemProperties.PrintJobTimeout,  "system", "printJobTimeout"));
		namesMapping.put(IDeviceSystemProperties.PowerSaveTimeout.getId(), new IntegerAdapter(IDeviceSystemProperties.PowerSaveTimeout,  "system", "powerSaveTimeout"));
		// Model version, asset number and module version are strings.
		namesMapping.put(IDeviceSystemProperties.ModelVersion.getId(), new StringAdapter(IDeviceSystemProperties.ModelVersion,  "system", "modelVersion"));
		namesMapping.put(IDeviceSystemProperties.AssetNumber.getId(), new StringAdapter(IDeviceSystemProperties.AssetNumber,  "system", "assetNumber"));
		namesMapping.put(IDeviceSystemProperties.ModuleVersion.getId(), new StringAdapter(IDeviceSystemProperties.ModuleVersion,  "system", "moduleVersion"));
		// Tray chaining, key sound and alarm sound flags close the system group.
		namesMapping.put(IDeviceSystemProperties.EnableTrayChaining.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableTrayChaining,  "system", "enableTrayChaining"));
		namesMapping.put(IDeviceSystemProperties.EnableKeySound.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableKeySound,  "system", "enableKeySound"));
		namesMapping.put(IDeviceSystemProperties.EnableAlarmSound.getId(), new EnabledEnumAdapter(IDeviceSystemProperties.EnableAlarmSound,  "system", "enableAlarmSound"));
		
		// The device type entry uses a host-managed property id from IDevice. The next put goes
		// through a raw Map view, so the compiler does not check the value against
		// SopapiAdapter<?, ?> for the XOA flag adapter.
		namesMapping.put(IDevice.IDeviceHostManagedPropertyIds.DeviceType.getId(), new NetworkDeviceTypeAdapter(IDevice.IDeviceHostManagedPropertyIds.DeviceType, "snmpAgentDevice"));

		((Map) namesMapping).put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.isXoaDeviceProperty.getId(), new IsXoaDevicePropertyAdapter());	
		
		// Fully qualified because the simple name IDeviceAdditionalProperties is already taken by
		// the imported core interface; these constants come from the devicemgt localapi interface.
		// Some entries here pass ExtendedNetwork as the group string and others pass only the
		// attribute string.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkTCPIPv4EnableWINS.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkTCPIPv4EnableWINS, "ExtendedNetwork", "scmHrNetworkTCPIPv4EnableWINS"));	
		// The IPv6 enable flag is read under the ExtendedNetwork group.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkTCPIPv6Enable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkTCPIPv6Enable, "ExtendedNetwork", "scmHrNetworkTCPIPv6Enable"));	
		
		// The IPP service enable flag passes only the attribute string, unlike the ExtendedNetwork
		// entries around it.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkIPPServiceEnable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkIPPServiceEnable, "scmHrNetworkIPPServiceEnable"));	
		// Telnet enable is read under the ExtendedNetwork group.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkTelnetEnable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkTelnetEnable, "ExtendedNetwork" , "scmHrNetworkTelnetEnable"));	
		
		// HTTP and scan-to-TWAIN enable flags pass a single attribute string.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcHTTPEnable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcHTTPEnable, "scmSvcHTTPEnable"));	
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcScan2TwainEnable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcScan2TwainEnable, "scmSvcScan2TwainEnable"));	
		// WSD and CIFS flags use the ExtendedNetwork group; the SNMP v1/v2 flag between them does
		// not.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkWSDEnable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkWSDEnable, "ExtendedNetwork", "scmHrNetworkWSDEnable"));	
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkSNMPV1V2Enable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkSNMPV1V2Enable, "scmHrNetworkSNMPV1V2Enable"));	
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkCIFSEnable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkCIFSEnable, "ExtendedNetwork", "scmHrNetworkCIFSEnable"));	
		
		// Direct HTTP printing and TWAIN security flags pass a single attribute string.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcPrintFromHTTPEnableDirect.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcPrintFromHTTPEnableDirect, "scmSvcPrintFromHTTPEnableDirect"));	
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcScan2TwainEnableSecurity.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcScan2TwainEnableSecurity, "scmSvcScan2TwainEnableSecurity"));	
		
		// The set-IP flag is under ExtendedNetwork; the CTS flag on the next line passes a single
		// string.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkSetIPEnable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkSetIPEnable, "ExtendedNetwork", "scmHrNetworkSetIPEnable"));	
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemEnableCTS.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemEnableCTS, "scmHrSystemEnableCTS"));	
		
		// The NTP broadcast flag is converted by EnabledEnumAdapter.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkNTPBroadcast.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkNTPBroadcast, "scmHrNetworkNTPBroadcast"));	
		
		// TransparentAdapter receives only the host property here, so no attribute string is given
		// in this file for NTP enable.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkNTPEnable.getId(), new TransparentAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkNTPEnable));	

		// The NTP query interval is read as an integer.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkNTPQueryInterval.getId(), new IntegerAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkNTPQueryInterval, "scmHrNetworkNTPQueryInterval"));	
		
		// NTP authentication type also uses TransparentAdapter with the host property only.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkNTPAuthenticationType.getId(), new TransparentAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkNTPAuthenticationType));	

		// The NTP server table is keyed by a configuration-parameter constant and uses a
		// no-argument adapter.
		namesMapping.put(IDeviceConfigurationParameters.NtpServerTable.getId(), new NtpServersAdapter());	

		// USB device and host port flags are both read under the scmHrUSB group.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrUSBDevicePortEnable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrUSBDevicePortEnable, "scmHrUSB", "scmHrUSBDevicePortEnable"));	
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrUSBHostPortEnable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrUSBHostPortEnable, "scmHrUSB", "scmHrUSBHostPortEnable"));	

		// Ethernet enable is under the ExtendedNetwork group.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkEthernetEnable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkEthernetEnable, "ExtendedNetwork", "scmHrNetworkEthernetEnable"));	

		// These two TransparentAdapter entries also pass ExtendedNetwork, unlike the
		// single-argument TransparentAdapter entries elsewhere in the block.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkTCPIPAssignMethod.getId(), new TransparentAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkTCPIPAssignMethod, "ExtendedNetwork"));	
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkTCPIPv6EnableDHCPv6.getId(), new TransparentAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkTCPIPv6EnableDHCPv6, "ExtendedNetwork"));	
		
		// Performance optimisation and administrator-mode timeout enable are on/off flags; the
		// timeout value is an integer.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemPerformanceOptimization.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemPerformanceOptimization, "scmHrSystemPerformanceOptimization"));	
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemEnableAdministratorModeTimeoutEnable.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemEnableAdministratorModeTimeoutEnable, "scmHrSystemEnableAdministratorModeTimeoutEnable"));	
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemEnableAdministratorModeTimeout.getId(), new IntegerAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemEnableAdministratorModeTimeout, "scmHrSystemEnableAdministratorModeTimeout"));	

		// Low power save timeout is read as an integer.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemLowPowerSaveTimeout.getId(), new IntegerAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemLowPowerSaveTimeout, "scmHrSystemLowPowerSaveTimeout"));	

		// Eco mode, dial tone and confirmation sheet use TransparentAdapter with only the host
		// property.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemEnableEcoMode.getId(), new TransparentAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemEnableEcoMode));	

		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrFaxInEnableDialTone.getId(), new TransparentAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrFaxInEnableDialTone));	
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcScan2ServerPrintConfirmationSheet.getId(), new TransparentAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcScan2ServerPrintConfirmationSheet));	
		
		// The information-hiding restriction and obscure settings use TransparentAdapter, while
		// the fixed count is an integer.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcSecurityInformationHidingRestriction.getId(), new TransparentAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcSecurityInformationHidingRestriction));	
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcSecurityInformationHidingObscure.getId(), new TransparentAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcSecurityInformationHidingObscure));	
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcSecurityInformationHidingObscureFixedCount.getId(), new IntegerAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcSecurityInformationHidingObscureFixedCount, "scmSvcSecurityInformationHidingObscureFixedCount"));	
		// Default paper size uses TransparentAdapter with only the host property.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemDefaultPaperSize.getId(), new TransparentAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrSystemDefaultPaperSize));	

		// SMTP TLS enable is an on/off flag with a single attribute string.
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcSMTPServerEnableTLS.getId(), new EnabledEnumAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmSvcSMTPServerEnableTLS, "scmSvcSMTPServerEnableTLS"));	

		// Samsung NTP timezone
		namesMapping.put(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkNTPTimeZone.getId(), new TransparentAdapter(com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.scmHrNetworkNTPTimeZone));	

		//Console localization
		namesMapping.put(IDeviceAdditionalProperties.prtConsoleLocalization.getId(), new ConsoleLanguageAdapter());
	}

	/**
	 * Returns a locator for the first SNMP management agent setting that DeviceLocatorFactory
	 * accepts, trying candidates in iteration order. An IllegalArgumentException from the factory
	 * moves on to the next setting. Example: settings [non-SNMP, SNMP rejected by the factory,
	 * valid SNMP] return the third one's locator. A null or empty collection, or one with no
	 * accepted SNMP setting, ends in DeviceDoesNotExist.
	 */
	public static DeviceLocator createDeviceLocatorAndConfigureDeviceSession(Collection<IConnectionSetting> deviceConnectionSettings, 
			DeviceSession deviceSession) throws DeviceManagementException {
		if (deviceConnectionSettings != null) {
			for (IConnectionSetting setting : deviceConnectionSettings) {
				// Settings of other types are ignored here; only SNMP management agent settings
				// can yield a locator.
				if (setting instanceof ISnmpManagementAgentSetting) {
					try {
						// Returning from inside the loop means later SNMP settings are never tried
						// once one succeeds.
						return DeviceLocatorFactory.createSnmpLocator((ISnmpManagementAgentSetting) setting);
					} catch (IllegalArgumentException e) {
						//DO NOTHING
					}
				}
			}
		}
		// Reached only when no setting produced a locator, so callers get either a locator or this
		// exception.
		throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.DeviceDoesNotExist, "appropriate connection settings not found");
	}

	
	/**
	 * The session through which every attribute is read; required at construction and fixed for
	 * the life of the service.
	 */
	private final DeviceSession deviceSession;
	
    /**
     * Optional; while null, writeLog drops every message.
     */
    private LogService logService;

    /**
	 * Instantiates a new Samsung device data collection service.
	 * @param deviceSession
	 */
	public SamsungDeviceDataCollectionService(DeviceSession deviceSession) {
		// A null session is rejected immediately, so collectSnmpProperties can call deviceSession
		// without its own null check.
		if (deviceSession != null) {
			this.deviceSession = deviceSession;
		} else {
			throw new IllegalArgumentException("DeviceSession couldn't be null");
		}
	}


	/**
	 * Fixed algorithm name reported to the device-management framework.
	 */
	public String getAlgorithm() {
		return "NETWORK+SOP+API";
	}


	/**
	 * The class name serves as this service's id and is stamped into every Result it creates.
	 */
	public String getId() {
		return SamsungDeviceDataCollectionService.class.getName();
	}


	/**
	 * Fixed provider id, also stamped into every Result together with getId().
	 */
	public String getProviderId() {
		return "Samsung.UniThru";
	}


	/**
	 * Reports the SPI interface name this service is registered under.
	 */
	public String getServiceClassName() {
		return IDeviceDataCollectionSpiService.class.getName();
	}


	/**
	 * Returns one Result per requested property, plus serial number and MAC address results. A
	 * null collection, a null entry or an entry with a null id aborts the whole call by throwing,
	 * even if other entries are valid. An id missing from namesMapping does not abort; it produces
	 * a Failed result and the rest are still read. Example: {Location, unknown X} yields a Failed
	 * result for X and Ok or Failed results for Location, SerialNumber and MacAddress.
	 */
	public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties) 
	throws DeviceManagementException {
		// Results collected here before the SOP API calls, namely the not-found failures, are
		// returned together with the read results only if no connection or authentication
		// exception occurs.
		Collection<Result<Result.ResultEnum,IProperty<?>>> result = new HashSet<Result<Result.ResultEnum,IProperty<?>>>();
		// Checked before building the locator, so a null property collection fails without
		// touching the connection settings.
		if (properties == null) {
            writeLog(LogService.LOG_DEBUG, "Collect failed - properties is null");
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
		}
		// Throws DeviceDoesNotExist out of collect when no usable SNMP setting exists, before any
		// property is examined.
		DeviceLocator locator = createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);
		if (locator == null) {
            writeLog(LogService.LOG_DEBUG, "device locator is null!!");
		}
		
		// A set, so an adapter requested twice, or requested and also added as serial number or
		// MAC address below, is read only once.
		Collection<SopapiAdapter<?, ?>> adapters = new HashSet<SopapiAdapter<?, ?>>();
        writeLog(LogService.LOG_DEBUG, "Preparing for collect");
        // Each property either contributes an adapter, adds a not-found Failed result, or aborts
        // the call.
        for(IProperty<?> property : properties) {
			if (property != null) {
				String propertyId = property.getId();
				if (propertyId != null) {
					// The lookup is by id only; the caller's property object itself is not passed
					// on, and the result property comes from the adapter.
					SopapiAdapter<?, ?> adapter = namesMapping.get(property.getId());
					if (adapter != null) {
						adapters.add(adapter);
						continue;
					}
                    // Unmapped ids are logged and reported per property instead of failing the
                    // whole call.
                    writeLog(LogService.LOG_DEBUG, property.getId() + " not found");
					// DiscoveryAlgorithmNotSupported marks ids this service has no adapter for,
					// distinct from the UnsupportedProperty failures given for attributes the
					// device returns as null.
					result.add(new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed, getId(), getProviderId(), 
			    			new DeviceManagementException(null, 
			    					DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported, property.getId() + " not found")));
					// Continue skips the null-id throw below, which is reached only when the id is
					// null.
					continue;
				}
                writeLog(LogService.LOG_DEBUG, "property id is null");
				// A property with a null id aborts the whole request with UnsupportedProperty.
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "property is null");
			}
            writeLog(LogService.LOG_DEBUG, "property is null");
			// A null element in the collection also aborts the whole request.
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "property is null");
		}
        //add serialNumber and macaddress properties
        adapters.add(namesMapping.get(IDeviceProperties.SerialNumber.getId()));
        // Together with the serial number adapter added on the previous line, every request reads
        // these two identifying values even when the caller did not ask for them; both are fetched
        // from namesMapping, so they rely on the entries in the static block.
        adapters.add(namesMapping.get(IDeviceProperties.MacAddress.getId()));
		// Only connection and authentication failures are caught here; DeviceManagementException
		// from adapter conversion is handled per property inside collectSnmpProperties.
		try {
		    writeLog(LogService.LOG_DEBUG, "Preparing for sopapi calls...");
		    // The read results are merged into the set that already holds the not-found failures.
		    result.addAll(collectSnmpProperties(deviceConnectionSettings, locator, adapters));
		} catch(ConnectException e) {
            writeLog(LogService.LOG_DEBUG, "Device connection error " + e.getMessage());
            // A connection failure anywhere in collectSnmpProperties discards all results and
            // rethrows as ConnectionError with the original exception as cause.
            throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        } catch(AuthenticationException e) {
            writeLog(LogService.LOG_DEBUG, "Device authentication error " + e.getMessage());
            // An authentication failure is rethrown with the same message code and ConnectionError
            // code as a connection failure, so callers can tell them apart only through the
            // wrapped cause.
            throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }
		// Each element combines the property, Ok or Failed, this service's id and provider id, and
		// for failures the exception.
		return result;
	}


    /**
     * Thin guard around the optional OSGi LogService so callers need no null check; the level is
     * passed through unchanged.
     */
    private void writeLog(int osgiLocLevel, String msg) {
        if (logService != null) {
            logService.log(osgiLocLevel, msg);
        }
    }


	/**
	 * Works in two passes: first it reads every raw attribute through deviceSession into
	 * per-property maps, then it asks each adapter to convert what was read. All device reads
	 * therefore finish before any conversion, and a ConnectException or AuthenticationException
	 * from any call in here leaves the method with no partial result. Adapters that are neither
	 * simple nor complex, and null entries in the adapter set, produce no result at all.
	 */
	private Collection<Result<Result.ResultEnum,IProperty<?>>> collectSnmpProperties(Collection<IConnectionSetting> deviceConnectionSettings, 
            DeviceLocator locator, 
            Collection<SopapiAdapter<?, ?>> adapters) 
	throws ConnectException, AuthenticationException
	{
		if (locator == null)
			writeLog(LogService.LOG_DEBUG, "device locator is null!!");
		// Keyed by the adapter's host property; the value is the raw attribute, or null when the
		// adapter names no attribute.
		Map<IProperty<?>, Attribute> simpleAttributesMap = new HashMap<IProperty<?>, Attribute>();
		// For complex adapters each host property maps to its own map holding the primary
		// attribute under a fixed key and each subsidiary attribute under its subsidiary key.
		Map<IProperty<?>, Map<String, Attribute>> complexAttributesMap = new HashMap<IProperty<?>, Map<String, Attribute>>();
        writeLog(LogService.LOG_DEBUG, "Preparing for collect");
        for(SopapiAdapter<?, ?> adapter: adapters) {
            // A null adapter fails both instanceof checks and is skipped.
            if (adapter instanceof SimpleSopapiAdapter<?, ?>) {
                SimpleSopapiAdapter<?, ?> simpleAdapter = (SimpleSopapiAdapter<?, ?>)adapter;
                // A null attribute name is not read from the device; a null placeholder is stored
                // so that the second pass reports the property as unsupported.
                String sopapiAttributeName = simpleAdapter.getSopapiAttributeName();
                if (sopapiAttributeName != null) {

                    // Each simple adapter costs one getAttribute call on the shared session with
                    // the locator built in collect.
                    simpleAttributesMap.put(simpleAdapter.getHostProperty(), deviceSession.getAttribute(locator, sopapiAttributeName));
                } else {

                    // Storing null still records the property, so it gets a Failed result instead
                    // of disappearing.
                    simpleAttributesMap.put(simpleAdapter.getHostProperty(), null);
                }
            } else if (adapter instanceof ComplexSopapiAdapter<?, ?>) {
                // Complex adapters combine one primary attribute with any number of subsidiary
                // attributes into one host property value.
                ComplexSopapiAdapter<?, ?> complexSopapiAdapter = (ComplexSopapiAdapter<?, ?>)adapter;
                // Built per adapter; the fixed primary key shares this map with the subsidiary
                // keys, so a subsidiary whose key equals that fixed string would overwrite the
                // primary attribute.
                Map<String, Attribute> requestedAttributes = new HashMap<String, Attribute>();
                String primaryAttribute = complexSopapiAdapter.getPrimaryAttributeName();
                if (primaryAttribute != null) {

                    // The primary attribute is read first, then each subsidiary, one getAttribute
                    // call each.
                    requestedAttributes.put("PrimarySopapiAttribute",  deviceSession.getAttribute(locator, primaryAttribute));
                } else {
                    // A missing primary attribute name is recorded as null and surfaces later as a
                    // null primary value passed to the adapter.
                    requestedAttributes.put("PrimarySopapiAttribute", null);
                }
                // getSubsidiaries is iterated directly, so the adapter must return a non-null
                // collection.
                Collection<ComplexSopapiAdapter.Subsidiary> subsidiaries = complexSopapiAdapter.getSubsidiaries();
                for(ComplexSopapiAdapter.Subsidiary subsidiary: subsidiaries) {
                    String requestedAttributeName = subsidiary.getSubsidiarySopapiAttributeName();
                    if (requestedAttributeName != null) {

                        // Subsidiary attributes are stored under the adapter's own keys, which are
                        // the keys it later receives in subsidiaryValues.
                        requestedAttributes.put(subsidiary.getSubsidiaryKey(), deviceSession.getAttribute(locator, requestedAttributeName));
                    } else {
                        // Subsidiaries without an attribute name keep their key with a null value,
                        // so the adapter still sees every key it declared.
                        requestedAttributes.put(subsidiary.getSubsidiaryKey(), null);
                    }
                }
                // If two complex adapters shared a host property, the later one would replace the
                // earlier map here.
                complexAttributesMap.put(complexSopapiAdapter.getHostProperty(), requestedAttributes);
            }
        }
        writeLog(LogService.LOG_DEBUG, "Preparing for sopapi calls...");

        // This set is separate from the one in collect and is merged into it by the caller.
        Collection<Result<Result.ResultEnum,IProperty<?>>> result = new HashSet<Result<Result.ResultEnum,IProperty<?>>>();
        // Second pass for simple adapters: each stored attribute is converted into a property with
        // its value.
        for(Map.Entry<IProperty<?>, Attribute> simpleAttributeEntry: simpleAttributesMap.entrySet()) {
            writeLog(LogService.LOG_DEBUG, "Querying sopapi for " + simpleAttributeEntry.getKey().getId());
            // The adapter is found again by the host property's id, which is why namesMapping keys
            // must match each adapter's host property id.
            SopapiAdapter<?, ?> adapter = namesMapping.get(simpleAttributeEntry.getKey().getId());
            // Rechecking the type means a mismatched lookup skips the entry instead of failing the
            // cast.
            if (adapter instanceof SimpleSopapiAdapter<?, ?>) {
                Attribute attribute = simpleAttributeEntry.getValue();
                try {
                    // A null attribute, whether from a missing attribute name or a null return
                    // from getAttribute, is not converted.
                    if (attribute != null) {
                        // The adapter receives the connection settings and the raw value and
                        // returns the host property filled with the converted value, which becomes
                        // an Ok result.
                        result.add(new Result<Result.ResultEnum, IProperty<?>>(((SimpleSopapiAdapter<?, ?>)adapter).getXoaPropertyWithValue(deviceConnectionSettings, attribute.getValue()), Result.ResultEnum.Ok, getId(), getProviderId()));
                    } else {
                        // No attribute to convert is reported as UnsupportedProperty against the
                        // adapter's host property.
                        result.add(new Result<Result.ResultEnum, IProperty<?>>(adapter.getHostProperty(), Result.ResultEnum.Failed, getId(), getProviderId(), 
                                new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "This property is unsupported")));
                    }
                } catch(DeviceManagementException e) {
                    // A conversion failure affects only this property; the loop goes on with the
                    // rest.
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(adapter.getHostProperty(), Result.ResultEnum.Failed, getId(), getProviderId(), e));
                }
            }
        }

        // Second pass for complex adapters: split each stored map into the primary value and the
        // subsidiary values, then convert.
        for(Map.Entry<IProperty<?>, Map<String, Attribute>> complexAttributesEntry: complexAttributesMap.entrySet()) {
            writeLog(LogService.LOG_DEBUG, "Querying sopapi for " + complexAttributesEntry.getKey().getId());
            // Same id lookup as the simple pass, with the same requirement that the key matches
            // the host property id.
            SopapiAdapter<?, ?> adapter = namesMapping.get(complexAttributesEntry.getKey().getId());
            if (adapter instanceof ComplexSopapiAdapter<?, ?>) {
                Map<String, Attribute> requestedArributes = complexAttributesEntry.getValue();
                // Stays null unless the primary attribute was read and non-null.
                Object primaryValue = null;
                Map<String, Object> subsidiaryValues = new HashMap<String, Object>();
                // HashMap order is arbitrary, so primary and subsidiary entries can appear in any
                // order; the split depends only on the key.
                for(Map.Entry<String, Attribute> subsidiaryEntry: requestedArributes.entrySet()) {
                    Attribute attribute = subsidiaryEntry.getValue();
                    // Only a non-null primary attribute becomes primaryValue. When the primary
                    // attribute is null, its entry falls into the else branch, so subsidiaryValues
                    // also gets the fixed primary key mapped to null while primaryValue stays
                    // null.
                    if ("PrimarySopapiAttribute".equals(subsidiaryEntry.getKey()) && attribute != null) {
                        primaryValue = attribute.getValue();
                    } else {
                        // Subsidiary values are the raw getValue results, keyed as the adapter
                        // declared them.
                        if (attribute != null) {
                            subsidiaryValues.put(subsidiaryEntry.getKey(), attribute.getValue());
                        } else {
                            // A null attribute keeps its key with a null value rather than
                            // dropping it.
                            subsidiaryValues.put(subsidiaryEntry.getKey(), null);
                        }
                    }
                }
                // Unlike the simple pass, a null primary value is not turned into an
                // UnsupportedProperty failure here; the adapter decides what to do with nulls.
                try {
                    // The adapter receives the connection settings, the primary value and all
                    // subsidiary values and returns its host property with the combined value.
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(((ComplexSopapiAdapter<?, ?>)adapter).getXoaPropertyWithValue(deviceConnectionSettings, primaryValue, subsidiaryValues), Result.ResultEnum.Ok, getId(), getProviderId()));
                } catch (DeviceManagementException e) {
                    // Conversion failures are recorded per property with the adapter's exception,
                    // like in the simple pass.
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(adapter.getHostProperty(), Result.ResultEnum.Failed, getId(), getProviderId(), e));
                }
            }
        }
        // Holds Ok or Failed results for every simple and complex adapter in the set, with none
        // for other adapter types.
        return result;
	}


    /**
     * Can be called at any time; messages logged before a service is set are dropped, and passing
     * null turns logging off again.
     */
    public void setLogService(LogService logService) {
        this.logService = logService;
    }
}
