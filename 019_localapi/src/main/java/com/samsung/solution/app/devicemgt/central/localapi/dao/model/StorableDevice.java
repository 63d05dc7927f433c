/*
 * Holds the stored state of one managed device as a bean with one field per device property, and
 * maps generic property objects onto those fields by reflection. A property id with its first
 * letter lowercased names a bean property, so getPropertyValue, updateField, updateFields and
 * updateFieldsWhenDeviceDiscoveredAgain all read or write through the public getters and setters
 * rather than the fields directly. The supportedProperties list drives the bulk work: copying
 * values from a freshly discovered device, listing the non-null values and reporting the mapped
 * ids. Several setters derive extra state as they store: the IP address yields a sortable hex key
 * and a change flag, supplies decide the colour flag, storage yields a disk size, and counters
 * yield a per-minute page rate. Connection settings are rebuilt from incoming settings by
 * updateConnectionSettings, and toEvent packs identifying values into an OSGi event.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import com.samsung.solution.app.core.common.propertiesext.DeviceConsoleTextBinary;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.tables.Alert;
import com.samsung.solution.app.devicemgt.central.localapi.tables.ChannelProtocol;
import com.samsung.solution.app.devicemgt.central.localapi.tables.InputTray;
import com.samsung.solution.app.devicemgt.central.localapi.tables.MarkerCounterUnit;
import com.samsung.solution.app.devicemgt.central.localapi.tables.MarkerSupplies;
import com.samsung.solution.app.devicemgt.central.localapi.tables.NetworkInterface;
import com.samsung.solution.app.devicemgt.central.localapi.tables.OutputTray;
import com.samsung.solution.app.devicemgt.central.localapi.tables.RawPrinting;
import com.samsung.solution.app.devicemgt.central.localapi.tables.Storage;
import com.samsung.solution.app.devicemgt.central.localapi.tables.StorageFile;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.LocalDeviceConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.RemoteSiteConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.XoaSystemTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;
import javax.validation.constraints.Past;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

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
import net.obsalio.devicemanagement.properties.types.EmailUserAddress;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.FtpServer;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.properties.types.IChannelProtocol;
import net.obsalio.devicemanagement.properties.types.IInputTray;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.properties.types.INetworkInterface;
import net.obsalio.devicemanagement.properties.types.IOutputTray;
import net.obsalio.devicemanagement.properties.types.IRawPrinting;
import net.obsalio.devicemanagement.properties.types.IStorage;
import net.obsalio.devicemanagement.properties.types.IStorageFile;
import net.obsalio.devicemanagement.properties.types.LdapServer;
import net.obsalio.devicemanagement.properties.types.Pop3Server;
import net.obsalio.devicemanagement.properties.types.ScanDefault;
import net.obsalio.devicemanagement.properties.types.SmbServer;
import net.obsalio.devicemanagement.properties.types.SmtpServer;
import net.obsalio.devicemanagement.properties.types.SnmpV1Credential;
import net.obsalio.devicemanagement.properties.types.SnmpV3Credential;
import net.obsalio.devicemanagement.properties.types.SvcService;
import net.obsalio.devicemanagement.properties.types.TrapReceiver;
import net.obsalio.devicemanagement.properties.types.TrapServer;
import net.obsalio.devicemanagement.types.DeviceTypeEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.event.XoaPropertyChangedEvent;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.osgi.service.event.Event;

public class StorableDevice implements IDevice {

    /**
     * Values copied into every event built by toEvent; each one is read through getPropertyValue
     * and left out when null. The list is wrapped unmodifiable, so no caller can change which keys
     * the events carry.
     */
    private static final Collection<IProperty<?>> propsForEvent = Collections.unmodifiableList(Arrays
            .asList(new IProperty<?>[] { IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds,
                    IDeviceProperties.SerialNumber, IDeviceProperties.MacAddress,
                    IResource.IResourcePropertyIds.ResourceId }));

    /**
     * Every property id the bulk operations handle: getInitializedPropertiesWithValues,
     * getPropertyIds and updateFieldsWhenDeviceDiscoveredAgain all walk this list in order. Each
     * id, once its first letter is lowercased, must match a getter and a setter on this class. The
     * rediscovery copy rethrows a missing setter as a RuntimeException, so an id added here
     * without its bean property makes the constructor fail as soon as a discovered device reports
     * a non-null value for it. Order also matters for setters with side effects, since later
     * entries are applied after earlier ones.
     */
    private static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays
            .asList(new IProperty<?>[] {
                    // generic copy
                    IDeviceCopyProperties.Enabled, IDeviceCopyProperties.Darkness, IDeviceCopyProperties.OriginalType,
                    // generic ews
                    IDeviceEwsProperties.Enabled, IDeviceEwsProperties.EnableConfigurationRead,
                    IDeviceEwsProperties.EnableConfigurationWrite, IDeviceEwsProperties.EnablePassword,
                    IDeviceEwsProperties.LoginName, IDeviceEwsProperties.Password, IDeviceEwsProperties.Port,
                    IDeviceEwsProperties.EnableSecureTls, IDeviceEwsProperties.SecureTlsPort,
                    IDeviceEwsProperties.TlsCertificateValid, IDeviceEwsProperties.TlsCertificateUri,
                    IDeviceEwsProperties.TlsCertificateHash, IDeviceEwsProperties.TlsPublicKey,
                    IDeviceEwsProperties.LoginNameSupport, IDeviceEwsProperties.LoginPasswordSupport,
                    IDeviceEwsProperties.SecureTlsCertificateUriSupport,
                    IDeviceEwsProperties.SecureTlsCertificateHashSupport,
                    IDeviceEwsProperties.SecureTlsPublicKeySupport,
                    // generic fax
                    IDeviceFaxProperties.MachineId, IDeviceFaxProperties.MachinePhoneNumber,
                    IDeviceFaxProperties.Resolution, IDeviceFaxProperties.Darkness, IDeviceFaxProperties.Enabled,
                    IDeviceFaxProperties.InReceiveMode, IDeviceFaxProperties.InDefaultInputTray,
                    IDeviceFaxProperties.InDiscardSize, IDeviceFaxProperties.InDefaultDuplex,
                    IDeviceFaxProperties.InEnableAutoReduction, IDeviceFaxProperties.InEnableReceiveStartCode,
                    IDeviceFaxProperties.InReceiveStartCode, IDeviceFaxProperties.InRingCount,
                    IDeviceFaxProperties.InEnableRinger, IDeviceFaxProperties.OutEnableEcm,
                    IDeviceFaxProperties.OutEnableTollSave, IDeviceFaxProperties.OutEnablePrintSendReport,
                    IDeviceFaxProperties.OutPrefixNumber, IDeviceFaxProperties.OutRedialInterval,
                    IDeviceFaxProperties.OutMaxRedialCount, IDeviceFaxProperties.OutTollSaveStartTime,
                    IDeviceFaxProperties.OutTollSaveEndTime, IDeviceFaxProperties.OutEnableSpeaker,
                    // Ldap managed properties
                    IDeviceLdapProperties.Enabled, IDeviceLdapProperties.ClearProperties,
                    IDeviceLdapProperties.MaxLdapServer, IDeviceLdapProperties.UriSupport,
                    IDeviceLdapProperties.RootDirectorySupport, IDeviceLdapProperties.AuthenticationTypeSupport,
                    IDeviceLdapProperties.LoginNameSupport, IDeviceLdapProperties.PasswordSupport,
                    IDeviceLdapProperties.ConnectionTimeoutSupport, IDeviceLdapProperties.MaxSearchResultsSupport,
                    IDeviceLdapProperties.SearchTypeSupport,
                    // network manageable properties
                    IDeviceNetworkProperties.IppEnable, IDeviceNetworkProperties.IppAuthenticationType,
                    IDeviceNetworkProperties.SlpEnable, IDeviceNetworkProperties.LprEnable,
                    IDeviceNetworkProperties.EthernetSpeed, IDeviceNetworkProperties.IpFilteringEnable,
                    IDeviceNetworkProperties.DnsRegistrationEnable, IDeviceNetworkProperties.DomainName,
                    IDeviceNetworkProperties.AuthenticationTrapsEnable, IDeviceNetworkProperties.AutoIpEnable,
                    IDeviceNetworkProperties.DnsEnable, IDeviceNetworkProperties.SsdpEnable,
                    IDeviceNetworkProperties.AppleTalkEnable, IDeviceNetworkProperties.AppleTalkLastErrorInfo,
                    IDeviceNetworkProperties.AppleTalkPAPTimeout, IDeviceNetworkProperties.AppleTalkPrinterName,
                    IDeviceNetworkProperties.AppleTalkPrinterType, IDeviceNetworkProperties.AppleTalkZipZone,
                    IDeviceNetworkProperties.IppDriverInstaller, IDeviceNetworkProperties.IppManufacturerUri,
                    IDeviceNetworkProperties.IppPrinterMoreInfoUri, IDeviceNetworkProperties.IppMultipleOperationTimeout,
                    IDeviceNetworkProperties.IppMessageFromOperator, IDeviceNetworkProperties.IppPrinterInfo,
                    IDeviceNetworkProperties.IppPrinterLocation, IDeviceNetworkProperties.IppPrinterName,
                    IDeviceNetworkProperties.IppPrinterUri, IDeviceNetworkProperties.IppJobHistoryTimeout,
                    IDeviceNetworkProperties.SlpMessageType, IDeviceNetworkProperties.SlpMulticastAddress,
                    IDeviceNetworkProperties.SlpMulticastRadius, IDeviceNetworkProperties.SlpPort,
                    IDeviceNetworkProperties.SlpRegistrationLifetime, IDeviceNetworkProperties.LprPort,
                    IDeviceNetworkProperties.TcpIpv6Enable, IDeviceNetworkProperties.WirelessEnable,
                    IDeviceNetworkProperties.TcpIpPrimaryDnsServer, IDeviceNetworkProperties.TcpIpSecondaryDnsServer,
                    IDeviceNetworkProperties.TcpIpPrimaryWinsServer, IDeviceNetworkProperties.TcpIpSecondaryWinsServer,
                    IDeviceNetworkProperties.UpnpSsdpRadius,
                    // generic print
                    IDevicePrintProperties.LayoutDuplexTopMargin, IDevicePrintProperties.LayoutDuplexLeftMargin,
                    IDevicePrintProperties.LayoutShortEdgeBinding, IDevicePrintProperties.LayoutLongEdgeBinding,
                    IDevicePrintProperties.LayoutSimplexTopMargin, IDevicePrintProperties.LayoutSimplexLeftMargin,
                    IDevicePrintProperties.Resolution, IDevicePrintProperties.Darkness,
                    IDevicePrintProperties.ColorMode, IDevicePrintProperties.DefaultDuplex,
                    IDevicePrintProperties.DefaultOrientation, IDevicePrintProperties.DefaultEmulation,
                    IDevicePrintProperties.MonoSpeed, IDevicePrintProperties.ColorSpeed,
                    // System Managed Properties
                    IDeviceProperties.Contact, IDeviceProperties.IpAddress, IDeviceProperties.HostName,
                    IDeviceProperties.Location, IDeviceProperties.ModelName, IDeviceProperties.Manufacturer,
                    IDeviceProperties.ImageUrl, IDeviceProperties.PrinterDetectedErrorState,
                    IDeviceProperties.MacAddress, IDeviceProperties.ConsoleDisplayBufferText,
                    IDeviceProperties.PagesPrinted, IDeviceProperties.PagesPrintedSincePowerOn,
                    IDeviceProperties.PagesPrintedUnit, IDeviceProperties.EngineFirmwareVersion,
                    IDeviceProperties.NicFirmwareVersion, IDeviceProperties.OsFirmwareVersion,
                    IDeviceProperties.IsColor, IDeviceProperties.ConsoleLocked,
                    IDeviceProperties.UsbDirectPrintingEnabled, IDeviceProperties.Status,
                    IDeviceProperties.PrinterStatus, IDeviceProperties.ConsolePanelLocked, IDeviceProperties.ClockMode,
                    IDeviceProperties.PagesPrintedMono, IDeviceProperties.PagesPrintedColor, IDeviceProperties.AlertTable,
                    IDeviceProperties.MarkerSuppliesTable, IDeviceProperties.StorageFilesTable,
                    IDeviceProperties.CountersTable, IDeviceProperties.SnmpV1CredentialTable,
                    IDeviceProperties.SnmpV3CredentialTable, IDeviceProperties.SmtpServersTable,
                    IDeviceProperties.Pop3ServersTable, IDeviceProperties.ScanDefaultTable,
                    IDeviceProperties.LdapServersTable, IDeviceProperties.RawPrintingTable,
                    IDeviceProperties.SvcServiceTable, IDeviceProperties.TrapServersTable,
                    IDeviceProperties.InputTraysTable, IDeviceProperties.OutputTraysTable,
                    IDeviceProperties.EmailUserAddressTable, IDeviceProperties.FtpServerTable,
                    IDeviceProperties.SmbServersTable, IDeviceProperties.TrapReceiversTable,
                    IDeviceProperties.StorageTable, IDeviceProperties.NetworkInterfaceTable,
                    IDeviceProperties.ChannelProtocolTable,
                    // generic scan2Email
                    IDeviceScan2EmailProperties.Enabled, IDeviceScan2EmailProperties.ScanDefaultIndex,
                    IDeviceScan2EmailProperties.FromAddress, IDeviceScan2EmailProperties.EnableCopyToSender,
                    IDeviceScan2EmailProperties.Subject, IDeviceScan2EmailProperties.EnableDefaultBodyText,
                    IDeviceScan2EmailProperties.BodyText, IDeviceScan2EmailProperties.EnablePrintSendReport,
                    IDeviceScan2EmailProperties.ClearProperties, IDeviceScan2EmailProperties.SmtpServerIndex,
                    IDeviceScan2EmailProperties.FromAddressSupport, IDeviceScan2EmailProperties.SubjectSupport,
                    IDeviceScan2EmailProperties.BodyTextSupport,
                    // generic scanner
                    IDeviceScanProperties.Enable, IDeviceScanProperties.AdfCapacity, IDeviceScanProperties.AdfSpeed,
                    IDeviceScanProperties.FileFormat, IDeviceScanProperties.OriginalType,
                    IDeviceScanProperties.Resolution, IDeviceScanProperties.ColorMode,
                    // service managed properties
                    IDeviceServiceProperties.JobAccountingErrorReportEnable,
                    IDeviceServiceProperties.JobAccountingReportLoginType, IDeviceServiceProperties.FtpEnable,
                    IDeviceServiceProperties.SmbEnable, IDeviceServiceProperties.ScanToFtpEnable,
                    IDeviceServiceProperties.ScanToFtpConnectionTimeout,
                    IDeviceServiceProperties.ScanToFtpScanDefaultIndex, IDeviceServiceProperties.ScanToSmbEnable,
                    IDeviceServiceProperties.ScanToSmbConnectionTimeout,
                    IDeviceServiceProperties.ScanToSmbScanDefaultIndex, IDeviceServiceProperties.Pop3LoginName,
                    IDeviceServiceProperties.Pop3Password, IDeviceServiceProperties.Pop3ServerUri,
                    IDeviceServiceProperties.Pop3ServerPort, IDeviceServiceProperties.EmailMaxUserAddress,
                    IDeviceServiceProperties.EmailEnableLdapFromAddress, IDeviceServiceProperties.FtpMaxFtpServer,
                    IDeviceServiceProperties.SmbMaxSmbServer, IDeviceServiceProperties.Fax2EmailFileFormat,
                    IDeviceServiceProperties.Fax2EmailEnableForwarding, IDeviceServiceProperties.Fax2EmailFromAddress,
                    IDeviceServiceProperties.Fax2EmailRecipientAddress,
                    IDeviceServiceProperties.Fax2EmailEnablePrintLocalCopy,
                    IDeviceServiceProperties.Fax2EmailEnablePrintSendReport,
                    IDeviceServiceProperties.ScanDefaultFileFormat, IDeviceServiceProperties.ScanDefaultOriginalType,
                    IDeviceServiceProperties.ScanDefaultResolution, IDeviceServiceProperties.ScanDefaultColorMode,
                    IDeviceServiceProperties.EnableDeviceJobAccounting,
                    IDeviceServiceProperties.EnableDeviceFileStorage, IDeviceServiceProperties.ModuleVersion,
                    // system managed properties
                    IDeviceSystemProperties.ClockMode, IDeviceSystemProperties.ManufacturerName,
                    IDeviceSystemProperties.DistributorName, IDeviceSystemProperties.ModelName,
                    IDeviceSystemProperties.ModelVersion, IDeviceSystemProperties.EnableSoftwareUpdate,
                    IDeviceSystemProperties.AssetNumber, IDeviceSystemProperties.IgnoreTonerLow,
                    IDeviceSystemProperties.IgnoreTonerEmpty, IDeviceSystemProperties.FwUpdateEnable,
                    IDeviceSystemProperties.ColorRegister, IDeviceSystemProperties.ColorBlack,
                    IDeviceSystemProperties.ColorCyan, IDeviceSystemProperties.ColorMagenta,
                    IDeviceSystemProperties.ColorYellow, IDeviceSystemProperties.ColorEnableCustom,
                    IDeviceSystemProperties.EnableTonerSave, IDeviceSystemProperties.EnableTonerLowDisplay,
                    IDeviceSystemProperties.JobOperationStatus, IDeviceSystemProperties.ConsoleSettingsTimeout,
                    IDeviceSystemProperties.AltitudeAdjust, IDeviceSystemProperties.EnableAutoContinue,
                    IDeviceSystemProperties.EnableAutoCR, IDeviceSystemProperties.PrintJobTimeout,
                    IDeviceSystemProperties.PowerSaveTimeout, IDeviceSystemProperties.EnableTrayChaining,
                    IDeviceSystemProperties.EnableKeySound, IDeviceSystemProperties.EnableAlarmSound,
                    IDeviceSystemProperties.ModuleVersion,
                    // discovery properties
                    IDeviceProperties.SerialNumber, IDeviceProperties.SystemUpTime,
                    IDeviceProperties.SystemDescription, IDeviceProperties.SubnetMask,
                    IDeviceProperties.GatewayAddress, IDeviceProperties.MemorySize, IDeviceProperties.DuplexSupported,
                    // host managed properties
                    IDeviceProperties.DateAdded, IDeviceProperties.LastUpdateDate, IDevice.IDeviceHostManagedPropertyIds.DeviceType,
                    IDeviceProperties.ConnectionState, IResource.IResourcePropertyIds.ResourceId,
                    IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds, IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds,
                    IResource.IResourcePropertyIds.ManagedDomainResourceId,
                    IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed,
                    IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed,
                    IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed,
                    IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed,
                    IDeviceAdditionalProperties.hddSize,
                    IDeviceAdditionalProperties.LastUpdateWithDataDate,
                    IDeviceAdditionalProperties.isXoaDeviceProperty,
                    IDeviceAdditionalProperties.isNewDevice
    }));


    /**
     * Text name of the uniqueId field below; a rename of that field has to be mirrored here by
     * hand.
     */
    public static final String uniqueIdFieldName = "uniqueId";

    /**
     * Builds the identity key stored in uniqueId: the serial number wins whenever it has a
     * non-blank character, otherwise the MAC address is used. The two prefixes keep a serial and a
     * MAC with the same text from producing the same key. For example, serial ABC123 gives
     * SERIAL:ABC123, while a serial of three spaces with MAC 00:11:22 gives MAC:00:11:22.
     */
    public static String generateUniqueKey(String deviceSerialNumber, String deviceMacAddress) {
        String result;
        // Blankness is tested after trim, so a whitespace-only serial counts as missing, but a
        // serial that is kept is used untrimmed. With both inputs null, string concatenation
        // yields the text MAC:null.
        if (deviceSerialNumber == null || deviceSerialNumber.trim().length() == 0) {
            result = "MAC:" + deviceMacAddress;
        } else {
            result = "SERIAL:" + deviceSerialNumber;
        }
        return result;
    }

    /**
     * Works on any IDevice, reading both values through its getPropertyValue, so a device can be
     * keyed before a StorableDevice exists for it.
     */
    public static String generateUniqueKey(IDevice device) {
        return generateUniqueKey(device.getPropertyValue(IDeviceProperties.SerialNumber), device.getPropertyValue(IDeviceProperties.MacAddress));
    }

    /**
     * Checks whether the serial number and MAC address among the given properties match this device.
     *
     * @param properties properties to check
     * @return false if the given serial number (or MAC address when both serial numbers are missing) differs
     */
    public boolean checkPropertiesCorrespondsTheDevice(Collection<IProperty<?>> properties) {
        // Only the serial number and MAC address entries are looked at; every other property is
        // ignored. If an id occurs more than once, the last occurrence in iteration order wins.
        String obtainedSerialNumber = null;
        String obtainedMacAddress = null;
        // Presence is tracked apart from the values because an entry may be present with a null
        // value, and that case is decided differently from an absent entry.
        boolean serialNumberPresent = false;
        boolean macAddressPresent = false;
        for (IProperty<?> property : properties) {
            if (IDeviceProperties.SerialNumber.getId().equals(property.getId())) {
                serialNumberPresent = true;
                obtainedSerialNumber = (String) property.getValue();
            } else if (IDeviceProperties.MacAddress.getId().equals(property.getId())) {
                obtainedMacAddress = (String) property.getValue();
                macAddressPresent = true;
            }
        }
        // With no serial number entry at all nothing contradicts the device, so the check passes
        // even when a different MAC address is supplied.
        if (!serialNumberPresent) {
            return true;
        }
        // A non-null incoming serial decides alone: S1 against a stored S1 passes, against S2 or a
        // null stored serial fails, and the MAC is never consulted.
        if (obtainedSerialNumber != null) {
            return obtainedSerialNumber.equals(deviceSerialNumber);
        }
        // The incoming serial entry is null here; a device that does have a serial is then treated
        // as a different device.
        if (deviceSerialNumber != null) {
            return false;
        }
        // Both serials are null, so the MAC decides; a missing MAC entry passes.
        if (!macAddressPresent) {
            return true;
        }
        // A MAC entry with a null value fails; otherwise the two MAC strings must match exactly,
        // letter case included.
        return obtainedMacAddress != null && obtainedMacAddress.equals(deviceMacAddress);
    }

    /**
     * Resource identifiers assigned outside this class; resourceId is also copied from the source
     * device by the IDevice constructor, while userResourceId is only stored and returned.
     */
    private Long resourceId, userResourceId;

    /**
     * Key produced by generateUniqueKey from serial and MAC. It is recomputed on every
     * rediscovery, so it switches from the MAC form to the SERIAL form once a serial number
     * appears.
     */
    @NotNull
    @Size(min = 1, max = 255)
    private String uniqueId;

    private Integer version;

    /**
     * Connection settings keep one slot per kind. updateConnectionSettings empties and refills the
     * SNMP v1, SNMP v3, HTTP and local slots together, while the remote site slot is only
     * replaced, never emptied by it.
     */
    @NotNull
    private SnmpV1Setting snmpV1Settings;

    @Null
    private SnmpV3Setting snmpV3Settings;

    @Null
    private HttpConnectionSetting httpConnectionSetting;
    @Null
    private LocalDeviceConnectionSetting localDeviceConnectionSetting;

    /**
     * Replaced only when an incoming settings collection contains a site connection setting, and
     * then built from that setting's host id alone.
     */
    @NotNull
    private RemoteSiteConnectionSetting remoteSiteConnectionSetting;

    /**
     * Derived rather than reported: setDeviceMarkerSuppliesTable recomputes it on every call,
     * resetting it to false before looking at the supplies.
     */
    @NotNull
    private boolean deviceIsColor;

    /**
     * The direct groups and allGroups each back a lazily built list of resource ids; their setters
     * drop the cached list so that the next getter rebuilds it from the new set.
     */
    @NotNull
    private Set<IDeviceGroup> groups;
    @NotNull
    private Set<IDeviceGroup> allGroups;

    /**
     * Hex form of the IP address built by setDeviceIpAddress: four hex digits of byte count, then
     * two hex digits per byte. An IPv4 address gives 12 characters and an IPv6 address 36, so 12
     * is the smallest length the size rule accepts.
     */
    @NotNull
    @Size(min = 12, max = 100)
    private String sortableIpAddress;
    /**
     * Set to AVAILABLE by the IDevice constructor; isBlocked and isDeleted compare against this
     * value.
     */
    @NotNull
    private IDeviceManager.Availability availability;

    /**
     * Gathers whichever setting slots are non-null into a new set, so a device with only SNMP v1
     * and a remote site setting yields two entries. Being a HashSet, the result has no fixed order
     * and merges settings that compare equal. updateConnectionSettingsHostId and toEvent rely on
     * it, and since a fresh set is built on each call, adding to it does not change the device,
     * though the setting objects inside are the stored ones.
     */
    public Collection<IConnectionSetting> getAllConnectionSettings() {
        Collection<IConnectionSetting> connectionSettings = new HashSet<IConnectionSetting>();
        if (snmpV1Settings != null) {
            connectionSettings.add(snmpV1Settings);
        }
        if (snmpV3Settings != null) {
            connectionSettings.add(snmpV3Settings);
        }
        if (remoteSiteConnectionSetting != null) {
            connectionSettings.add(remoteSiteConnectionSetting);
        }
        if (httpConnectionSetting != null) {
            connectionSettings.add(httpConnectionSetting);
        }
        if (localDeviceConnectionSetting != null) {
            connectionSettings.add(localDeviceConnectionSetting);
        }
        return connectionSettings;
    }

    /**
     * Cache of the resource ids of allGroups; null means not built yet, see
     * getDeviceAllGroupResourceIds.
     */
    private List<Long> deviceAllGroupResourceIds;

    /**
     * EnabledEnum fields start as Unknown rather than null, so a device that never reported such a
     * value still returns Unknown and is listed by getInitializedPropertiesWithValues. The other
     * enum and wrapper fields start null and are left out of that listing until a value is set.
     */
    @Null
    private EnabledEnum copierEnabled = EnabledEnum.Unknown;
    @Null
    private IDeviceCopyProperties.DarknessEnum copierDarkness;
    @Null
    private IDeviceCopyProperties.OriginalTypeEnum copierOriginalType;
    @Null
    private EnabledEnum ewsEnabled = EnabledEnum.Unknown;
    @Null
    private EnabledEnum ewsEnableConfigurationRead = EnabledEnum.Unknown;
    @Null
    private EnabledEnum ewsEnableConfigurationWrite = EnabledEnum.Unknown;
    @Null
    private EnabledEnum ewsEnablePassword = EnabledEnum.Unknown;
    @Null
    @Size(min = 0, max = 255)
    @Pattern(regexp = "\\w*")
    private String ewsLoginName;
    @Null
    @Size(min = 0, max = 255)
    @Pattern(regexp = "\\w*")
    private String ewsPassword;
    @Null
    @Min(1)
    @Max(65535)
    private Integer ewsPort;
    @Null
    private EnabledEnum ewsEnableSecureTls = EnabledEnum.Unknown;
    @Null
    @Min(1)
    @Max(65535)
    private Integer ewsSecureTlsPort;
    @Null
    private IDeviceEwsProperties.TlsCertificateValidEnum ewsTlsCertificateValid;
    @Null
    @Size(min = 0, max = 255)
    @Pattern(regexp = "[\\w/:]*")
    private String ewsTlsCertificateUri;
    /**
     * Written only through setDeviceIpAddress, which also maintains sortableIpAddress and
     * ipChangedInLastUpdate; assigning the field any other way would leave those two out of step.
     */
    @NotNull
    @Size(min = 7, max = 255)
    @Pattern(regexp = "[0-9\\.:]*")
    private String deviceIpAddress;
    @Null
    private String ewsTlsCertificateHash;
    @Null
    private String ewsTlsPublicKey;
    @Null
    private Integer ewsLoginNameSupport;
    @Null
    private Integer ewsLoginPasswordSupport;
    @Null
    private Integer ewsSecureTlsCertificateUriSupport;
    @Null
    private Integer ewsSecureTlsCertificateHashSupport;
    @Null
    private Integer ewsSecureTlsPublicKeySupport;
    @Null
    private String faxMachineId;
    @Null
    @Size(min = 0, max = 255)
    private String faxMachinePhoneNumber;
    @Null
    private IDeviceFaxProperties.ResolutionEnum faxResolution;
    @Null
    private IDeviceFaxProperties.DarknessEnum faxDarkness;
    @Null
    private EnabledEnum faxEnabled = EnabledEnum.Unknown;
    @Null
    private IDeviceFaxProperties.ReceiveModeEnum faxInReceiveMode;
    @Null
    private Integer faxInDefaultInputTray;
    @Null
    private Integer faxInDiscardSize;
    @Null
    private IDeviceFaxProperties.DuplexEnum faxInDefaultDuplex;
    @Null
    private EnabledEnum faxInEnableAutoReduction = EnabledEnum.Unknown;
    @Null
    private EnabledEnum faxInEnableReceiveStartCode = EnabledEnum.Unknown;
    @Null
    private Integer faxInReceiveStartCode;
    @Null
    private Integer faxInRingCount;
    @Null
    private IDeviceFaxProperties.RingerEnum faxInEnableRinger;
    @Null
    private EnabledEnum faxOutEnableEcm = EnabledEnum.Unknown;
    @Null
    private EnabledEnum faxOutEnableTollSave = EnabledEnum.Unknown;
    @Null
    private IDeviceFaxProperties.EnablePrintSendReportEnum faxOutEnablePrintSendReport;
    @Null
    private String faxOutPrefixNumber;
    @Null
    private Integer faxOutRedialInterval;
    @Null
    private Integer faxOutMaxRedialCount;
    @Null
    @Past
    private Calendar faxOutTollSaveStartTime;
    @Null
    @Past
    private Calendar faxOutTollSaveEndTime;
    @Null
    private IDeviceFaxProperties.SpeakerEnum faxOutEnableSpeaker;
    @Null
    private EnabledEnum ldapEnabled = EnabledEnum.Unknown;
    @Null
    private IDeviceLdapProperties.ClearPropertiesEnum ldapClearProperties;
    @Null
    private Integer ldapMaxLdapServer;
    @Null
    private Integer ldapServerUriSupport;
    @Null
    private Integer ldapServerRootDirectorySupport;
    @Null
    private Integer ldapServerAuthenticationTypeSupport;
    @Null
    private Integer ldapServerLoginNameSupport;
    @Null
    private Integer ldapServerPasswordSupport;
    @Null
    private Integer ldapServerConnectionTimeoutSupport;
    @Null
    private Integer ldapServerMaxSearchResultsSupport;
    @Null
    private String ldapServerSearchTypeSupport;
    @Null
    private EnabledEnum networkIppEnable = EnabledEnum.Unknown;
    @Null
    private IDeviceNetworkProperties.IppAuthenticationTypeEnum networkIppAuthenticationType;
    @Null
    private EnabledEnum networkSlpEnable = EnabledEnum.Unknown;
    @Null
    private EnabledEnum networkLprEnable = EnabledEnum.Unknown;
    @Null
    private IDeviceNetworkProperties.EthernetSpeedEnum networkEthernetSpeed;
    @Null
    private EnabledEnum networkIpFilteringEnable = EnabledEnum.Unknown;
    @Null
    private EnabledEnum networkDnsRegistrationEnable = EnabledEnum.Unknown;
    @Null
    private String networkDomainName;
    @Null
    private EnabledEnum networkAuthenticationTrapsEnable = EnabledEnum.Unknown;
    @Null
    private EnabledEnum networkAutoIpEnable = EnabledEnum.Unknown;
    @Null
    private EnabledEnum networkDnsEnable = EnabledEnum.Unknown;
    @Null
    private EnabledEnum networkSsdpEnable = EnabledEnum.Unknown;
    @Null
    private EnabledEnum networkAppleTalkEnable = EnabledEnum.Unknown;
    @Null
    private String networkAppleTalkLastErrorInfo;
    @Null
    private Integer networkAppleTalkPAPTimeout;
    @Null
    private String networkAppleTalkPrinterName;
    @Null
    private String networkAppleTalkPrinterType;
    @Null
    private String networkAppleTalkZipZone;
    @Null
    private String networkIppDriverInstaller;
    @Null
    private String networkIppManufacturerUri;
    @Null
    private String networkIppPrinterMoreInfoUri;
    @Null
    private Integer networkIppMultipleOperationTimeout;
    @Null
    private String networkIppMessageFromOperator;
    @Null
    private String networkIppPrinterInfo;
    @Null
    private String networkIppPrinterLocation;
    @Null
    private String networkIppPrinterName;
    @Null
    private String networkIppPrinterUri;
    @Null
    private Integer networkIppJobHistoryTimeout;
    @Null
    private IDeviceNetworkProperties.SlpMessageTypeEnum networkSlpMessageType;
    @Null
    private String networkSlpMulticastAddress;
    @Null
    private Integer networkSlpMulticastRadius;
    @Null
    @Min(1)
    @Max(65535)
    private Integer networkSlpPort;
    @Null
    private Integer networkSlpRegistrationLifetime;
    @Null
    @Min(1)
    @Max(65535)
    private Integer networkLprPort;
    @Null
    private EnabledEnum networkTcpIpv6Enable = EnabledEnum.Unknown;
    @Null
    private EnabledEnum networkWirelessEnable = EnabledEnum.Unknown;
    @Null
    private String networkTcpIpPrimaryDnsServer;
    @Null
    private String networkTcpIpSecondaryDnsServer;
    @Null
    private String networkTcpIpPrimaryWinsServer;
    @Null
    private String networkTcpIpSecondaryWinsServer;
    @Null
    private Integer networkUpnpSsdpRadius;
    @Null
    private Integer printerLayoutDuplexTopMargin;
    @Null
    private Integer printerLayoutDuplexLeftMargin;
    @Null
    private Integer printerLayoutShortEdgeBinding;
    @Null
    private Integer printerLayoutLongEdgeBinding;
    @Null
    private Integer printerLayoutSimplexTopMargin;
    @Null
    private Integer printerLayoutSimplexLeftMargin;
    @Null
    private IDevicePrintProperties.ResolutionEnum printerResolution;
    @Null
    private IDevicePrintProperties.DarknessEnum printerDarkness;
    @Null
    private IDevicePrintProperties.ColorModeEnum printerColorMode;
    @Null
    private IDevicePrintProperties.DuplexEnum printerDefaultDuplex;
    @Null
    private IDevicePrintProperties.OrientationEnum printerDefaultOrientation;
    @Null
    private IDevicePrintProperties.EmulationEnum printerDefaultEmulation;
    @Null
    private Integer printerMonoSpeed;
    @Null
    private Integer printerColorSpeed;
    @Null
    private String deviceContact;
    @Null
    private String deviceHostName;
    @Null
    private String deviceLocation;
    @Null
    private String deviceModelName;
    @Null
    private String deviceManufacturer;
    @Null
    private String deviceImageUrl;
    /**
     * Raw image data. Both setters store a private copy and getDeviceImageBinaryBytes hands out a
     * clone, so no caller's array is shared with the stored one.
     */
    @Null
    private byte[] deviceImageBinaryBytes;
    @Null
    private String devicePrinterDetectedErrorState;
    /**
     * Together with deviceSerialNumber this value forms uniqueId and is what
     * checkPropertiesCorrespondsTheDevice compares incoming values against.
     */
    @Null
    private String deviceMacAddress;
    @Null
    private String deviceConsoleDisplayBufferText;
    @Null
    private Long devicePagesPrinted;
    @Null
    private Long devicePagesPrintedSincePowerOn;
    @Null
    private IDeviceProperties.PagesPrintedUnitEnum devicePagesPrintedUnit;
    @Null
    private String deviceEngineFirmwareVersion;
    @Null
    private String deviceNicFirmwareVersion;
    @Null
    private String deviceOsFirmwareVersion;
    @Null
    private EnabledEnum deviceConsoleLocked = EnabledEnum.Unknown;
    @Null
    private EnabledEnum deviceUsbDirectPrintingEnabled = EnabledEnum.Unknown;
    @Null
    private IDeviceProperties.DeviceStatusEnum deviceStatus;
    @Null
    private IDeviceProperties.PrinterStatusEnum devicePrinterStatus;
    @Null
    private EnabledEnum deviceConsolePanelLocked = EnabledEnum.Unknown;
    @Null
    private String deviceClockMode;
    @Null
    private Long devicePagesPrintedMono;
    @Null
    private Long devicePagesPrintedColor;
    /**
     * Table fields hold this package's table classes; the setters that take interface lists copy
     * every entry into them, while several other table setters store the caller's list as given.
     */
    @Null
    private List<Alert> deviceAlertTable;
    @Null
    private List<MarkerSupplies> deviceMarkerSuppliesTable;
    /**
     * Unlike the other table fields, this list object is reused across updates:
     * setDeviceStorageFilesTable clears and refills it in place, and each entry is built with a
     * reference back to this device.
     */
    @Null
    private List<StorageFile> deviceStorageFilesTable;
    /**
     * Previous counter snapshot; setDeviceCountersTable compares the incoming table against it
     * before replacing it, so it must hold the last stored values for the per-minute rate to mean
     * anything.
     */
    @Null
    private List<MarkerCounterUnit> deviceCountersTable;
    @Null
    private List<SnmpV1Credential> deviceSnmpV1CredentialTable;
    @Null
    private List<SnmpV3Credential> deviceSnmpV3CredentialTable;
    @Null
    private List<SmtpServer> deviceSmtpServersTable;
    @Null
    private List<Pop3Server> devicePop3ServersTable;
    @Null
    private List<ScanDefault> deviceScanDefaultTable;
    @Null
    private List<LdapServer> deviceLdapServersTable;
    @Null
    private List<RawPrinting> deviceRawPrintingTable;
    @Null
    private List<SvcService> deviceSvcServiceTable;
    @Null
    private List<TrapServer> deviceTrapServersTable;
    @Null
    private List<InputTray> deviceInputTraysTable;
    @Null
    private List<OutputTray> deviceOutputTraysTable;
    @Null
    private List<EmailUserAddress> deviceEmailUserAddressTable;
    @Null
    private List<FtpServer> deviceFtpServerTable;
    @Null
    private List<SmbServer> deviceSmbServersTable;
    @Null
    private List<TrapReceiver> deviceTrapReceiversTable;
    @Null
    private List<Storage> deviceStorageTable;
    @Null
    private List<NetworkInterface> deviceNetworkInterfaceTable;
    @Null
    private List<ChannelProtocol> deviceChannelProtocolTable;
    @Null
    private EnabledEnum scan2EmailEnabled = EnabledEnum.Unknown;
    @Null
    private Integer scan2EmailScanDefaultIndex;
    @Null
    private String scan2EmailFromAddress;
    @Null
    private EnabledEnum scan2EmailEnableCopyToSender = EnabledEnum.Unknown;
    @Null
    private String scan2EmailSubject;
    @Null
    private EnabledEnum scan2EmailEnableDefaultBodyText = EnabledEnum.Unknown;
    @Null
    private String scan2EmailBodyText;
    @Null
    private IDeviceScan2EmailProperties.EnablePrintSendErrorEnum scan2EmailEnablePrintSendReport;
    @Null
    private IDeviceScan2EmailProperties.ClearPropertiesEnum scan2EmailClearProperties;
    @Null
    private Integer scan2EmailSmtpServerIndex;
    @Null
    private Integer scan2EmailFromAddressSupport;
    @Null
    private Integer scan2EmailSubjectSupport;
    @Null
    private Integer scan2EmailBodyTextSupport;
    @Null
    private EnabledEnum scannerEnable = EnabledEnum.Unknown;
    @Null
    private Integer scannerAdfCapacity;
    @Null
    private Integer scannerAdfSpeed;
    @Null
    private IDeviceScanProperties.FileFormatEnum scannerFileFormat;
    @Null
    private IDeviceScanProperties.OriginalTypeEnum scannerOriginalType;
    @Null
    private IDeviceScanProperties.ResolutionEnum scannerResolution;
    @Null
    private IDeviceScanProperties.ColorModeEnum scannerColorMode;
    @Null
    private EnabledEnum serviceJobAccountingErrorReportEnable = EnabledEnum.Unknown;
    @Null
    private IDeviceServiceProperties.JobAccountingReportLoginTypeEnum serviceJobAccountingReportLoginType;
    @Null
    private EnabledEnum serviceFtpEnable = EnabledEnum.Unknown;
    @Null
    private EnabledEnum serviceSmbEnable = EnabledEnum.Unknown;
    @Null
    private EnabledEnum serviceScanToFtpEnable = EnabledEnum.Unknown;
    @Null
    private Integer serviceScanToFtpConnectionTimeout;
    @Null
    private Integer serviceScanToFtpScanDefaultIndex;
    @Null
    private EnabledEnum serviceScanToSmbEnable = EnabledEnum.Unknown;
    @Null
    private Integer serviceScanToSmbConnectionTimeout;
    @Null
    private Integer serviceScanToSmbScanDefaultIndex;
    @Null
    private String servicePop3LoginName;
    @Null
    private String servicePop3Password;
    @Null
    private String servicePop3ServerUri;
    @Null
    private Integer servicePop3ServerPort;
    @Null
    private Integer serviceEmailMaxUserAddress;
    @Null
    private EnabledEnum serviceEmailEnableLdapFromAddress = EnabledEnum.Unknown;
    @Null
    private Integer serviceFtpMaxFtpServer;
    @Null
    private Integer serviceSmbMaxSmbServer;
    @Null
    private IDeviceServiceProperties.FileFormatEnum serviceFax2EmailFileFormat;
    @Null
    private IDeviceServiceProperties.EnableForwardingEnum serviceFax2EmailEnableForwarding;
    @Null
    private String serviceFax2EmailFromAddress;
    @Null
    private String serviceFax2EmailRecipientAddress;
    @Null
    private EnabledEnum serviceFax2EmailEnablePrintLocalCopy = EnabledEnum.Unknown;
    @Null
    private EnabledEnum serviceFax2EmailEnablePrintSendReport = EnabledEnum.Unknown;
    @Null
    private IDeviceServiceProperties.FileFormatEnum serviceScanDefaultFileFormat;
    @Null
    private IDeviceServiceProperties.OriginalTypeEnum serviceScanDefaultOriginalType;
    @Null
    private IDeviceServiceProperties.ResolutionEnum serviceScanDefaultResolution;
    @Null
    private IDeviceServiceProperties.ColorModeEnum serviceScanDefaultColorMode;
    @Null
    private EnabledEnum serviceEnableDeviceJobAccounting = EnabledEnum.Unknown;
    @Null
    private EnabledEnum serviceEnableDeviceFileStorage = EnabledEnum.Unknown;
    @Null
    private String serviceModuleVersion;
    @Null
    private IDeviceSystemProperties.ClockModeEnum systemClockMode;
    @Null
    private String systemManufacturerName;
    @Null
    private String systemDistributorName;
    @Null
    private String systemModelName;
    @Null
    private String systemModelVersion;
    @Null
    private EnabledEnum systemEnableSoftwareUpdate = EnabledEnum.Unknown;
    @Null
    private String systemAssetNumber;
    @Null
    private EnabledEnum systemIgnoreTonerLow = EnabledEnum.Unknown;
    @Null
    private EnabledEnum systemIgnoreTonerEmpty = EnabledEnum.Unknown;
    @Null
    private EnabledEnum systemFwUpdateEnable = EnabledEnum.Unknown;
    @Null
    private IDeviceSystemProperties.ColorRegisterEnum systemColorRegister;
    @Null
    private IDeviceSystemProperties.ColorEnum systemColorBlack;
    @Null
    private IDeviceSystemProperties.ColorEnum systemColorCyan;
    @Null
    private IDeviceSystemProperties.ColorEnum systemColorMagenta;
    @Null
    private IDeviceSystemProperties.ColorEnum systemColorYellow;
    @Null
    private EnabledEnum systemColorEnableCustom = EnabledEnum.Unknown;
    @Null
    private EnabledEnum systemEnableTonerSave = EnabledEnum.Unknown;
    @Null
    private EnabledEnum systemEnableTonerLowDisplay = EnabledEnum.Unknown;
    @Null
    private IDeviceSystemProperties.JobOperationEnum systemJobOperationStatus;
    @Null
    private Integer systemConsoleSettingsTimeout;
    @Null
    private IDeviceSystemProperties.AltitudeEnum systemAltitudeAdjust;
    @Null
    private EnabledEnum systemEnableAutoContinue = EnabledEnum.Unknown;
    @Null
    private EnabledEnum systemEnableAutoCR = EnabledEnum.Unknown;
    @Null
    private Integer systemPrintJobTimeout;
    @Null
    private Integer systemPowerSaveTimeout;
    @Null
    private EnabledEnum systemEnableTrayChaining = EnabledEnum.Unknown;
    @Null
    private EnabledEnum systemEnableKeySound = EnabledEnum.Unknown;
    @Null
    private EnabledEnum systemEnableAlarmSound = EnabledEnum.Unknown;
    @Null
    private String systemModuleVersion;
    /**
     * Preferred input of generateUniqueKey; a blank or null serial makes the key fall back to the
     * MAC address.
     */
    @Null
    private String deviceSerialNumber;
    @Null
    private Calendar deviceSystemUpTime;
    @Null
    private String deviceSystemDescription;
    @Null
    private String deviceSubnetMask;
    @Null
    private String deviceGatewayAddress;
    @Null
    private Integer deviceMemorySize;
    /**
     * Filled by setDeviceStorageTable from fixed-disk entries, or set directly; a storage table
     * without a usable fixed disk leaves the earlier value in place.
     */
    @Null
    private Long deviceHDDSize;
    @Null
    private Boolean deviceDuplexSupported;
    @NotNull
    @Past
    private Calendar deviceDateAdded;
    @NotNull
    @Past
    private Calendar deviceLastUpdateDate;
    /**
     * Starts Unknown; setLocalDeviceConnectionSetting switches it to Local when a local setting
     * with a host id is stored.
     */
    @NotNull
    private DeviceTypeEnum deviceType = DeviceTypeEnum.Unknown;
    /**
     * updateFields treats an update that carries only this property, with the value Active, as an
     * update without data.
     */
    @NotNull
    private IDeviceProperties.DeviceConnectionStateEnum deviceConnectionState;
    /**
     * Copied from the source device both by the constructor and on every rediscovery.
     */
    @NotNull
    private Long managedDomainResourceId;

    // connection setting defaults
    @NotNull
    private Boolean deviceDefaultSnmpV3ConnectionSettingsUsed = false;

    /**
     * These four flags decide, in updateConnectionSettings, whether an incoming setting of the
     * matching kind is copied in full or replaced by a default-constructed one that keeps only the
     * host id. All start false, so copying is what happens unless a flag is turned on.
     */
    @NotNull
    private Boolean deviceDefaultSnmpV1V2ConnectionSettingsUsed = false;

    @NotNull
    private Boolean deviceDefaultEwsConnectionSettingsUsed = false;

    @NotNull
    private Boolean deviceDefaultLocalConnectionSettingsUsed = false;

    // Xoa device additional properties
    @NotNull
    private IDeviceAdditionalProperties.XoaDeviceEnum extendedDevicePropertiesIsXoaDevice;

    /**
     * Starts true for every new instance, including ones built from a discovered device; only
     * setDeviceIsNewDevice changes it.
     */
    @NotNull
    private Boolean deviceIsNewDevice = true;


    /**
     * Cache of the resource ids of the direct groups, rebuilt on demand by
     * getDeviceGroupResourceIds and dropped by setGroups.
     */
    private List<Long> deviceGroupResourceIds;

    /**
     * Overrides the cache directly; the given list then stands until setGroups clears it, even if
     * it disagrees with the groups set.
     */
    public void setDeviceGroupResourceIds(List<Long> deviceGroupResourceIds) {
        this.deviceGroupResourceIds = deviceGroupResourceIds;
    }

    /**
     * Overrides the all-groups cache directly; the list stands until setAllGroups clears it,
     * whatever allGroups contains.
     */
    public void setDeviceAllGroupResourceIds(List<Long> deviceAllGroupResourceIds) {
        this.deviceAllGroupResourceIds = deviceAllGroupResourceIds;
    }

    /**
     * Page counter change per minute, computed by setDeviceCountersTable. It is not cleared there,
     * so each computation starts from the value left by the previous one unless
     * resetCounterInLastUpdate was called in between; a negative value means some counter went
     * backwards.
     */
    private Long counterChangeInLastUpdate = 0L;

    /**
     * Raised by setDeviceIpAddress when a known address is replaced by a different one, and kept
     * true until resetIpChanged, so it reports any change since the last reset rather than only
     * the latest update.
     */
    private boolean ipChangedInLastUpdate;

    /**
     * Set by updateFields when an update carries nothing but an Active connection state, and
     * cleared by an update with more than one property.
     */
    private boolean noDataInLastUpdate;

    /**
     * Refreshed to the current time by updateFields when more than one property arrives and by
     * every rediscovery; single-property updates leave it untouched.
     */
    @NotNull
    @Past
    private Calendar deviceLastUpdateWithDataDate;

    /**
     * Time of the previous setDeviceCountersTable call, used as the start of the rate interval; it
     * is advanced on every call, including calls that clear the table.
     */
    private Calendar countersLastUpdateDate;

    public Long getCounterChangeInLastUpdate() {
        return counterChangeInLastUpdate;
    }

    public boolean isIpChangedInLastUpdate() {
        return ipChangedInLastUpdate;
    }

    /**
     * Call between counter updates so the next rate starts from zero; setDeviceCountersTable
     * itself only adds to or divides the running value.
     */
    public void resetCounterInLastUpdate() {
        counterChangeInLastUpdate = 0L;
    }

    /**
     * Clears the change flag; the next differing address given to setDeviceIpAddress raises it
     * again.
     */
    public void resetIpChanged() {
        this.ipChangedInLastUpdate = false;
    }

    public boolean isNoDataInLastUpdate() {
        return noDataInLastUpdate;
    }

    public Calendar getDeviceLastUpdateWithDataDate() {
        return deviceLastUpdateWithDataDate;
    }

    public void setDeviceLastUpdateWithDataDate(Calendar deviceLastUpdateWithDataDate) {
        this.deviceLastUpdateWithDataDate = deviceLastUpdateWithDataDate;
    }

    public Calendar getCountersLastUpdateDate() {
        return this.countersLastUpdateDate;
    }

    public void setCountersLastUpdateDate(Calendar countersLastUpdate) {
        this.countersLastUpdateDate = countersLastUpdate;
    }

    /**
     * Leaves every field at its declared default: no connection settings, null identifiers and
     * Unknown enabled states.
     */
    public StorableDevice() {
    }

    /**
     * This constructor will create new instance of StorableDevice class and initialize its fields
     *
     * @param device IDevice object reference to fill special fields.
     */
    public StorableDevice(final IDevice device) {
        // The identifier is taken straight from the source device before its properties are
        // copied.
        this.resourceId = device.getResourceId();

        // Copies every non-null supported property through the setters, so derived fields such as
        // the sortable address, colour flag and disk size are filled here too, and uniqueId is
        // computed from the copied serial and MAC.
        updateFieldsWhenDeviceDiscoveredAgain(device);

        setManagedDomainResourceId(device.getManagedDomainResourceId());

        setAvailability(IDeviceManager.Availability.AVAILABLE);

        // A null host name makes updateConnectionSettings accept both local and network settings
        // and keep each setting's own host id, which suits a fresh instance whose empty slots
        // could not indicate which kinds to keep.
        updateConnectionSettings(device.getAllConnectionSettings(), null);
    }

    public List<Long> getDeviceAllGroupResourceIds() {
        // Built once from allGroups and then reused; a change made inside the allGroups set
        // afterwards is not reflected until setAllGroups or setDeviceAllGroupResourceIds replaces
        // the cache. With both the cache and allGroups null the result is null, not an empty list.
        if (deviceAllGroupResourceIds == null && allGroups != null) {
            deviceAllGroupResourceIds = new ArrayList<Long>();
            for (IDeviceGroup group : allGroups) {
                deviceAllGroupResourceIds.add(group.getResourceId());
            }
        }
        return deviceAllGroupResourceIds;
    }

    public Set<IDeviceGroup> getAllGroups() {
        return allGroups;
    }

    public IDeviceManager.Availability getAvailability() {
        return this.availability;
    }

    public boolean getDeviceIsColor() {
        return this.deviceIsColor;
    }

    /**
     * The plain getters are also the read side of the property mapping: getPropertyValue finds
     * them by the lowercased property id, so renaming one silently turns that property's value
     * into null for every reflective reader.
     */
    public IDeviceCopyProperties.DarknessEnum getCopierDarkness() {
        return this.copierDarkness;
    }

    public EnabledEnum getCopierEnabled() {
        return this.copierEnabled;
    }

    public IDeviceCopyProperties.OriginalTypeEnum getCopierOriginalType() {
        return this.copierOriginalType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter the device's
     * table.
     */
    public List<Alert> getDeviceAlertTable() {
        return this.deviceAlertTable;
    }

    public List<ChannelProtocol> getDeviceChannelProtocolTable() {
        return this.deviceChannelProtocolTable;
    }

    public String getDeviceClockMode() {
        return this.deviceClockMode;
    }

    public IDeviceProperties.DeviceConnectionStateEnum getDeviceConnectionState() {
        return this.deviceConnectionState;
    }

    public String getDeviceConsoleDisplayBufferText() {
        return this.deviceConsoleDisplayBufferText;
    }

    public EnabledEnum getDeviceConsoleLocked() {
        return this.deviceConsoleLocked;
    }

    public EnabledEnum getDeviceConsolePanelLocked() {
        return this.deviceConsolePanelLocked;
    }

    public DeviceConsoleTextBinary getDeviceConsoleTextBinary() {
        try {
            // Wraps the stored display text in a new DeviceConsoleTextBinary on each call; an
            // IOException from that conversion is rethrown unchecked with the cause attached.
            return new DeviceConsoleTextBinary(getDeviceConsoleDisplayBufferText());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String getDeviceContact() {
        return this.deviceContact;
    }

    public List<MarkerCounterUnit> getDeviceCountersTable() {
        return this.deviceCountersTable;
    }

    public Calendar getDeviceDateAdded() {
        return this.deviceDateAdded;
    }

    public Boolean getDeviceDuplexSupported() {
        return this.deviceDuplexSupported;
    }

    public List<EmailUserAddress> getDeviceEmailUserAddressTable() {
        return this.deviceEmailUserAddressTable;
    }

    public String getDeviceEngineFirmwareVersion() {
        return this.deviceEngineFirmwareVersion;
    }

    public List<FtpServer> getDeviceFtpServerTable() {
        return this.deviceFtpServerTable;
    }

    public String getDeviceGatewayAddress() {
        return this.deviceGatewayAddress;
    }

    /**
     * Returns an unmodifiable copy of the groups of this device.
     *
     * @return device groups or null if none are set
     */
    public Collection<IDeviceGroup> getDeviceGroups() {
        // Copies the set into a list before wrapping it, so the result neither follows later group
        // changes nor accepts edits; its order is the set's iteration order.
        final Collection<IDeviceGroup> groups = getGroups();
        if (groups != null) {
            return Collections.unmodifiableList(new ArrayList<IDeviceGroup>(groups));
        }
        return null;
    }

    public String getDeviceHostName() {
        return this.deviceHostName;
    }

    public InputStream getDeviceImageBinary() {
        // The stream reads the stored array without copying it; reading cannot change the bytes,
        // and each call starts again at the first byte.
        if (deviceImageBinaryBytes != null) {
            return new ByteArrayInputStream(deviceImageBinaryBytes);
        }
        return null;
    }

    public byte[] getDeviceImageBinaryBytes() {
        // Returns a clone, or null when no image is stored, so callers cannot change the stored
        // bytes through the result.
        return ArrayUtils.clone(this.deviceImageBinaryBytes);
    }

    public String getDeviceImageUrl() {
        return this.deviceImageUrl;
    }

    public List<InputTray> getDeviceInputTraysTable() {
        return this.deviceInputTraysTable;
    }

    public String getDeviceIpAddress() {
        return this.deviceIpAddress;
    }

    public Calendar getDeviceLastUpdateDate() {
        return this.deviceLastUpdateDate;
    }

    public List<LdapServer> getDeviceLdapServersTable() {
        return this.deviceLdapServersTable;
    }

    public String getDeviceLocation() {
        return this.deviceLocation;
    }

    public String getDeviceMacAddress() {
        return this.deviceMacAddress;
    }

    public String getDeviceManufacturer() {
        return this.deviceManufacturer;
    }

    public List<MarkerSupplies> getDeviceMarkerSuppliesTable() {
        return this.deviceMarkerSuppliesTable;
    }

    public Integer getDeviceMemorySize() {
        return this.deviceMemorySize;
    }

    public String getDeviceModelName() {
        return this.deviceModelName;
    }

    public List<NetworkInterface> getDeviceNetworkInterfaceTable() {
        return this.deviceNetworkInterfaceTable;
    }

    public String getDeviceNicFirmwareVersion() {
        return this.deviceNicFirmwareVersion;
    }

    public String getDeviceOsFirmwareVersion() {
        return this.deviceOsFirmwareVersion;
    }

    public List<OutputTray> getDeviceOutputTraysTable() {
        return this.deviceOutputTraysTable;
    }

    public Long getDevicePagesPrinted() {
        return this.devicePagesPrinted;
    }

    public Long getDevicePagesPrintedColor() {
        return this.devicePagesPrintedColor;
    }

    public Long getDevicePagesPrintedMono() {
        return this.devicePagesPrintedMono;
    }

    public Long getDevicePagesPrintedSincePowerOn() {
        return this.devicePagesPrintedSincePowerOn;
    }

    public IDeviceProperties.PagesPrintedUnitEnum getDevicePagesPrintedUnit() {
        return this.devicePagesPrintedUnit;
    }

    public List<Pop3Server> getDevicePop3ServersTable() {
        return this.devicePop3ServersTable;
    }

    public String getDevicePrinterDetectedErrorState() {
        return this.devicePrinterDetectedErrorState;
    }

    public IDeviceProperties.PrinterStatusEnum getDevicePrinterStatus() {
        return this.devicePrinterStatus;
    }

    public List<RawPrinting> getDeviceRawPrintingTable() {
        return this.deviceRawPrintingTable;
    }

    public List<ScanDefault> getDeviceScanDefaultTable() {
        return this.deviceScanDefaultTable;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public List<SmbServer> getDeviceSmbServersTable() {
        return this.deviceSmbServersTable;
    }

    public List<SmtpServer> getDeviceSmtpServersTable() {
        return this.deviceSmtpServersTable;
    }

    public List<SnmpV1Credential> getDeviceSnmpV1CredentialTable() {
        return this.deviceSnmpV1CredentialTable;
    }

    public List<SnmpV3Credential> getDeviceSnmpV3CredentialTable() {
        return this.deviceSnmpV3CredentialTable;
    }

    public IDeviceProperties.DeviceStatusEnum getDeviceStatus() {
        return this.deviceStatus;
    }

    public List<StorageFile> getDeviceStorageFilesTable() {
        return this.deviceStorageFilesTable;
    }

    public List<Storage> getDeviceStorageTable() {
        return this.deviceStorageTable;
    }

    public String getDeviceSubnetMask() {
        return this.deviceSubnetMask;
    }

    public List<SvcService> getDeviceSvcServiceTable() {
        return this.deviceSvcServiceTable;
    }

    public String getDeviceSystemDescription() {
        return this.deviceSystemDescription;
    }

    public Calendar getDeviceSystemUpTime() {
        return this.deviceSystemUpTime;
    }

    public List<TrapReceiver> getDeviceTrapReceiversTable() {
        return this.deviceTrapReceiversTable;
    }

    public List<TrapServer> getDeviceTrapServersTable() {
        return this.deviceTrapServersTable;
    }

    public DeviceTypeEnum getDeviceType() {
        return this.deviceType;
    }

    public EnabledEnum getDeviceUsbDirectPrintingEnabled() {
        return this.deviceUsbDirectPrintingEnabled;
    }

    public EnabledEnum getEwsEnableConfigurationRead() {
        return this.ewsEnableConfigurationRead;
    }

    public EnabledEnum getEwsEnableConfigurationWrite() {
        return this.ewsEnableConfigurationWrite;
    }

    public EnabledEnum getEwsEnabled() {
        return this.ewsEnabled;
    }

    public EnabledEnum getEwsEnablePassword() {
        return this.ewsEnablePassword;
    }

    public EnabledEnum getEwsEnableSecureTls() {
        return this.ewsEnableSecureTls;
    }

    public String getEwsLoginName() {
        return this.ewsLoginName;
    }

    public Integer getEwsLoginNameSupport() {
        return this.ewsLoginNameSupport;
    }

    public Integer getEwsLoginPasswordSupport() {
        return this.ewsLoginPasswordSupport;
    }

    public String getEwsPassword() {
        return this.ewsPassword;
    }

    public Integer getEwsPort() {
        return this.ewsPort;
    }

    public Integer getEwsSecureTlsCertificateHashSupport() {
        return this.ewsSecureTlsCertificateHashSupport;
    }

    public Integer getEwsSecureTlsCertificateUriSupport() {
        return this.ewsSecureTlsCertificateUriSupport;
    }

    public Integer getEwsSecureTlsPort() {
        return this.ewsSecureTlsPort;
    }

    public Integer getEwsSecureTlsPublicKeySupport() {
        return this.ewsSecureTlsPublicKeySupport;
    }

    public String getEwsTlsCertificateHash() {
        return this.ewsTlsCertificateHash;
    }

    public String getEwsTlsCertificateUri() {
        return this.ewsTlsCertificateUri;
    }

    public IDeviceEwsProperties.TlsCertificateValidEnum getEwsTlsCertificateValid() {
        return this.ewsTlsCertificateValid;
    }

    public String getEwsTlsPublicKey() {
        return this.ewsTlsPublicKey;
    }

    public IDeviceFaxProperties.DarknessEnum getFaxDarkness() {
        return this.faxDarkness;
    }

    public EnabledEnum getFaxEnabled() {
        return this.faxEnabled;
    }

    public IDeviceFaxProperties.DuplexEnum getFaxInDefaultDuplex() {
        return this.faxInDefaultDuplex;
    }

    public Integer getFaxInDefaultInputTray() {
        return this.faxInDefaultInputTray;
    }

    public Integer getFaxInDiscardSize() {
        return this.faxInDiscardSize;
    }

    public EnabledEnum getFaxInEnableAutoReduction() {
        return this.faxInEnableAutoReduction;
    }

    public EnabledEnum getFaxInEnableReceiveStartCode() {
        return this.faxInEnableReceiveStartCode;
    }

    public IDeviceFaxProperties.RingerEnum getFaxInEnableRinger() {
        return this.faxInEnableRinger;
    }

    public IDeviceFaxProperties.ReceiveModeEnum getFaxInReceiveMode() {
        return this.faxInReceiveMode;
    }

    public Integer getFaxInReceiveStartCode() {
        return this.faxInReceiveStartCode;
    }

    public Integer getFaxInRingCount() {
        return this.faxInRingCount;
    }

    public String getFaxMachineId() {
        return this.faxMachineId;
    }

    public String getFaxMachinePhoneNumber() {
        return this.faxMachinePhoneNumber;
    }

    public EnabledEnum getFaxOutEnableEcm() {
        return this.faxOutEnableEcm;
    }

    public IDeviceFaxProperties.EnablePrintSendReportEnum getFaxOutEnablePrintSendReport() {
        return this.faxOutEnablePrintSendReport;
    }

    public IDeviceFaxProperties.SpeakerEnum getFaxOutEnableSpeaker() {
        return this.faxOutEnableSpeaker;
    }

    public EnabledEnum getFaxOutEnableTollSave() {
        return this.faxOutEnableTollSave;
    }

    public Integer getFaxOutMaxRedialCount() {
        return this.faxOutMaxRedialCount;
    }

    public String getFaxOutPrefixNumber() {
        return this.faxOutPrefixNumber;
    }

    public Integer getFaxOutRedialInterval() {
        return this.faxOutRedialInterval;
    }

    public Calendar getFaxOutTollSaveEndTime() {
        return this.faxOutTollSaveEndTime;
    }

    public Calendar getFaxOutTollSaveStartTime() {
        return this.faxOutTollSaveStartTime;
    }

    public IDeviceFaxProperties.ResolutionEnum getFaxResolution() {
        return this.faxResolution;
    }

    public List<Long> getDeviceGroupResourceIds() {
        // Same lazy cache rule as getDeviceAllGroupResourceIds, built from the direct groups
        // instead of allGroups.
        if (deviceGroupResourceIds == null && groups != null) {
            deviceGroupResourceIds = new ArrayList<Long>();
            for (IDeviceGroup group : groups) {
                deviceGroupResourceIds.add(group.getResourceId());
            }
        }
        return deviceGroupResourceIds;
    }

    public Set<IDeviceGroup> getGroups() {
        return groups;
    }

    public HttpConnectionSetting getHttpConnectionSetting() {
        return httpConnectionSetting;
    }

    public Collection<IProperty<?>> getInitializedPropertiesWithValues() {
        // Walks supportedProperties in order and keeps only entries whose value reads back
        // non-null, so EnabledEnum fields defaulting to Unknown always appear while unset wrapper
        // fields do not. Ids with no matching getter also read as null and are dropped here rather
        // than raising an error.
        final Collection<IProperty<?>> initializedProperties = new ArrayList<IProperty<?>>();
        for (IProperty<?> supportedProperty : supportedProperties) {
            IProperty<?> propertyWithValueVariable = getPropertyWithValue(supportedProperty);
            if (propertyWithValueVariable != null && propertyWithValueVariable.getValue() != null) {
                initializedProperties.add(propertyWithValueVariable);
            }
        }
        return initializedProperties;
    }

    public IDeviceLdapProperties.ClearPropertiesEnum getLdapClearProperties() {
        return this.ldapClearProperties;
    }

    public EnabledEnum getLdapEnabled() {
        return this.ldapEnabled;
    }

    public Integer getLdapMaxLdapServer() {
        return this.ldapMaxLdapServer;
    }

    public Integer getLdapServerAuthenticationTypeSupport() {
        return this.ldapServerAuthenticationTypeSupport;
    }

    public Integer getLdapServerConnectionTimeoutSupport() {
        return this.ldapServerConnectionTimeoutSupport;
    }

    public Integer getLdapServerLoginNameSupport() {
        return this.ldapServerLoginNameSupport;
    }

    public Integer getLdapServerMaxSearchResultsSupport() {
        return this.ldapServerMaxSearchResultsSupport;
    }

    public Integer getLdapServerPasswordSupport() {
        return this.ldapServerPasswordSupport;
    }

    public Integer getLdapServerRootDirectorySupport() {
        return this.ldapServerRootDirectorySupport;
    }

    public String getLdapServerSearchTypeSupport() {
        return this.ldapServerSearchTypeSupport;
    }

    public Integer getLdapServerUriSupport() {
        return this.ldapServerUriSupport;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public EnabledEnum getNetworkAppleTalkEnable() {
        return this.networkAppleTalkEnable;
    }

    public String getNetworkAppleTalkLastErrorInfo() {
        return this.networkAppleTalkLastErrorInfo;
    }

    public Integer getNetworkAppleTalkPAPTimeout() {
        return this.networkAppleTalkPAPTimeout;
    }

    public String getNetworkAppleTalkPrinterName() {
        return this.networkAppleTalkPrinterName;
    }

    public String getNetworkAppleTalkPrinterType() {
        return this.networkAppleTalkPrinterType;
    }

    public String getNetworkAppleTalkZipZone() {
        return this.networkAppleTalkZipZone;
    }

    public EnabledEnum getNetworkAuthenticationTrapsEnable() {
        return this.networkAuthenticationTrapsEnable;
    }

    public EnabledEnum getNetworkAutoIpEnable() {
        return this.networkAutoIpEnable;
    }

    public EnabledEnum getNetworkDnsEnable() {
        return this.networkDnsEnable;
    }

    public EnabledEnum getNetworkDnsRegistrationEnable() {
        return this.networkDnsRegistrationEnable;
    }

    public String getNetworkDomainName() {
        return this.networkDomainName;
    }

    public IDeviceNetworkProperties.EthernetSpeedEnum getNetworkEthernetSpeed() {
        return this.networkEthernetSpeed;
    }

    public EnabledEnum getNetworkIpFilteringEnable() {
        return this.networkIpFilteringEnable;
    }

    public IDeviceNetworkProperties.IppAuthenticationTypeEnum getNetworkIppAuthenticationType() {
        return this.networkIppAuthenticationType;
    }

    public String getNetworkIppDriverInstaller() {
        return this.networkIppDriverInstaller;
    }

    public EnabledEnum getNetworkIppEnable() {
        return this.networkIppEnable;
    }

    public Integer getNetworkIppJobHistoryTimeout() {
        return this.networkIppJobHistoryTimeout;
    }

    public String getNetworkIppManufacturerUri() {
        return this.networkIppManufacturerUri;
    }

    public String getNetworkIppMessageFromOperator() {
        return this.networkIppMessageFromOperator;
    }

    public Integer getNetworkIppMultipleOperationTimeout() {
        return this.networkIppMultipleOperationTimeout;
    }

    public String getNetworkIppPrinterInfo() {
        return this.networkIppPrinterInfo;
    }

    public String getNetworkIppPrinterLocation() {
        return this.networkIppPrinterLocation;
    }

    public String getNetworkIppPrinterMoreInfoUri() {
        return this.networkIppPrinterMoreInfoUri;
    }

    public String getNetworkIppPrinterName() {
        return this.networkIppPrinterName;
    }

    public String getNetworkIppPrinterUri() {
        return this.networkIppPrinterUri;
    }

    public EnabledEnum getNetworkLprEnable() {
        return this.networkLprEnable;
    }

    public Integer getNetworkLprPort() {
        return this.networkLprPort;
    }

    public EnabledEnum getNetworkSlpEnable() {
        return this.networkSlpEnable;
    }

    public IDeviceNetworkProperties.SlpMessageTypeEnum getNetworkSlpMessageType() {
        return this.networkSlpMessageType;
    }

    public String getNetworkSlpMulticastAddress() {
        return this.networkSlpMulticastAddress;
    }

    public Integer getNetworkSlpMulticastRadius() {
        return this.networkSlpMulticastRadius;
    }

    public Integer getNetworkSlpPort() {
        return this.networkSlpPort;
    }

    public Integer getNetworkSlpRegistrationLifetime() {
        return this.networkSlpRegistrationLifetime;
    }

    public EnabledEnum getNetworkSsdpEnable() {
        return this.networkSsdpEnable;
    }

    public String getNetworkTcpIpPrimaryDnsServer() {
        return this.networkTcpIpPrimaryDnsServer;
    }

    public String getNetworkTcpIpPrimaryWinsServer() {
        return this.networkTcpIpPrimaryWinsServer;
    }

    public String getNetworkTcpIpSecondaryDnsServer() {
        return this.networkTcpIpSecondaryDnsServer;
    }

    public String getNetworkTcpIpSecondaryWinsServer() {
        return this.networkTcpIpSecondaryWinsServer;
    }

    public EnabledEnum getNetworkTcpIpv6Enable() {
        return this.networkTcpIpv6Enable;
    }

    public Integer getNetworkUpnpSsdpRadius() {
        return this.networkUpnpSsdpRadius;
    }

    public EnabledEnum getNetworkWirelessEnable() {
        return this.networkWirelessEnable;
    }

    public IDevicePrintProperties.ColorModeEnum getPrinterColorMode() {
        return this.printerColorMode;
    }

    public Integer getPrinterColorSpeed() {
        return this.printerColorSpeed;
    }

    public IDevicePrintProperties.DarknessEnum getPrinterDarkness() {
        return this.printerDarkness;
    }

    public IDevicePrintProperties.DuplexEnum getPrinterDefaultDuplex() {
        return this.printerDefaultDuplex;
    }

    public IDevicePrintProperties.EmulationEnum getPrinterDefaultEmulation() {
        return this.printerDefaultEmulation;
    }

    public IDevicePrintProperties.OrientationEnum getPrinterDefaultOrientation() {
        return this.printerDefaultOrientation;
    }

    public Integer getPrinterLayoutDuplexLeftMargin() {
        return this.printerLayoutDuplexLeftMargin;
    }

    public Integer getPrinterLayoutDuplexTopMargin() {
        return this.printerLayoutDuplexTopMargin;
    }

    public Integer getPrinterLayoutLongEdgeBinding() {
        return this.printerLayoutLongEdgeBinding;
    }

    public Integer getPrinterLayoutShortEdgeBinding() {
        return this.printerLayoutShortEdgeBinding;
    }

    public Integer getPrinterLayoutSimplexLeftMargin() {
        return this.printerLayoutSimplexLeftMargin;
    }

    public Integer getPrinterLayoutSimplexTopMargin() {
        return this.printerLayoutSimplexTopMargin;
    }

    public Integer getPrinterMonoSpeed() {
        return this.printerMonoSpeed;
    }

    public IDevicePrintProperties.ResolutionEnum getPrinterResolution() {
        return this.printerResolution;
    }

    /**
     * Method for getting ids of device properties, that is supported by class.
     *
     * @return collection of device property ids, that is supported by device
     */
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the shared unmodifiable list itself; it lists what the class can map, not what a
        // given device has reported.
        return StorableDevice.supportedProperties;
    }

    /**
     * Returns the property value for a given property of IDevice object.
     *
     * @param deviceProperty device property to get value for
     * @return property value or null if there is no such property
     */
    public <T> T getPropertyValue(final IProperty<T> deviceProperty) {
        try {
            // Maps the id to a bean property by lowercasing its first character only, so an id
            // such as DeviceIpAddress would be read through getDeviceIpAddress; an empty id fails
            // in charAt with StringIndexOutOfBoundsException.
            String key = deviceProperty.getId();
            String lowercaseFieldName = Character.toLowerCase(key.charAt(0)) + key.substring(1);
            // PropertyUtils calls the public getter rather than touching the field, so any getter
            // logic applies. The cast to T is unchecked; a getter returning a different type only
            // fails where the caller uses the value.
            return (T) PropertyUtils.getProperty(this, lowercaseFieldName);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            // A missing getter means the id is not mapped by this class and is reported as null
            // instead of an error; access and invocation failures above are rethrown unchecked.
            return null;
        }
    }

    /**
     * Method for getting device property encapsulated in IProperty object from IDevice object.
     *
     * @param deviceProperty property id, the value for which should be taken from IDevice object.
     * @return property encapsulated in IProperty object or null if there isn't a property for
     * given id
     */
    public <T> IProperty<T> getPropertyWithValue(final IProperty<T> deviceProperty) {
        if (deviceProperty != null) {
            // A null property gives null, but a known property whose value is null still gives a
            // property object holding null.
            return deviceProperty.createPropertyWithValue(getPropertyValue(deviceProperty));
        }
        return null;
    }

    public RemoteSiteConnectionSetting getRemoteSiteConnectionSetting() {
        return remoteSiteConnectionSetting;
    }

    /**
     * Method for getting class name of a resource, that is associated with this resource. For
     * example if class is device info holder and is associated with a device, this method should
     * return Device getResourceClassName name
     *
     * @return class name of a resource
     */
    public String getResourceClassName() {
        // Reports the device interface name rather than this class's name, so the stored form is
        // announced as a device resource.
        return IDevice.class.getName();
    }

    /**
     * Method for getting unique identifies of resource
     *
     * @return resource resource identifier
     */
    public Long getResourceId() {
        return resourceId;
    }

    public Long getUserResourceId() {
        return userResourceId;
    }

    public String getScan2EmailBodyText() {
        return this.scan2EmailBodyText;
    }

    public Integer getScan2EmailBodyTextSupport() {
        return this.scan2EmailBodyTextSupport;
    }

    public IDeviceScan2EmailProperties.ClearPropertiesEnum getScan2EmailClearProperties() {
        return this.scan2EmailClearProperties;
    }

    public EnabledEnum getScan2EmailEnableCopyToSender() {
        return this.scan2EmailEnableCopyToSender;
    }

    public EnabledEnum getScan2EmailEnabled() {
        return this.scan2EmailEnabled;
    }

    public EnabledEnum getScan2EmailEnableDefaultBodyText() {
        return this.scan2EmailEnableDefaultBodyText;
    }

    public IDeviceScan2EmailProperties.EnablePrintSendErrorEnum getScan2EmailEnablePrintSendReport() {
        return this.scan2EmailEnablePrintSendReport;
    }

    public String getScan2EmailFromAddress() {
        return this.scan2EmailFromAddress;
    }

    public Integer getScan2EmailFromAddressSupport() {
        return this.scan2EmailFromAddressSupport;
    }

    public Integer getScan2EmailScanDefaultIndex() {
        return this.scan2EmailScanDefaultIndex;
    }

    public Integer getScan2EmailSmtpServerIndex() {
        return this.scan2EmailSmtpServerIndex;
    }

    public String getScan2EmailSubject() {
        return this.scan2EmailSubject;
    }

    public Integer getScan2EmailSubjectSupport() {
        return this.scan2EmailSubjectSupport;
    }

    public Integer getScannerAdfCapacity() {
        return this.scannerAdfCapacity;
    }

    public Integer getScannerAdfSpeed() {
        return this.scannerAdfSpeed;
    }

    public IDeviceScanProperties.ColorModeEnum getScannerColorMode() {
        return this.scannerColorMode;
    }

    public EnabledEnum getScannerEnable() {
        return this.scannerEnable;
    }

    public IDeviceScanProperties.FileFormatEnum getScannerFileFormat() {
        return this.scannerFileFormat;
    }

    public IDeviceScanProperties.OriginalTypeEnum getScannerOriginalType() {
        return this.scannerOriginalType;
    }

    public IDeviceScanProperties.ResolutionEnum getScannerResolution() {
        return this.scannerResolution;
    }

    public EnabledEnum getServiceEmailEnableLdapFromAddress() {
        return this.serviceEmailEnableLdapFromAddress;
    }

    public Integer getServiceEmailMaxUserAddress() {
        return this.serviceEmailMaxUserAddress;
    }

    public EnabledEnum getServiceEnableDeviceFileStorage() {
        return this.serviceEnableDeviceFileStorage;
    }

    public EnabledEnum getServiceEnableDeviceJobAccounting() {
        return this.serviceEnableDeviceJobAccounting;
    }

    public IDeviceServiceProperties.EnableForwardingEnum getServiceFax2EmailEnableForwarding() {
        return this.serviceFax2EmailEnableForwarding;
    }

    public EnabledEnum getServiceFax2EmailEnablePrintLocalCopy() {
        return this.serviceFax2EmailEnablePrintLocalCopy;
    }

    public EnabledEnum getServiceFax2EmailEnablePrintSendReport() {
        return this.serviceFax2EmailEnablePrintSendReport;
    }

    public IDeviceServiceProperties.FileFormatEnum getServiceFax2EmailFileFormat() {
        return this.serviceFax2EmailFileFormat;
    }

    public String getServiceFax2EmailFromAddress() {
        return this.serviceFax2EmailFromAddress;
    }

    public String getServiceFax2EmailRecipientAddress() {
        return this.serviceFax2EmailRecipientAddress;
    }

    public EnabledEnum getServiceFtpEnable() {
        return this.serviceFtpEnable;
    }

    public Integer getServiceFtpMaxFtpServer() {
        return this.serviceFtpMaxFtpServer;
    }

    public EnabledEnum getServiceJobAccountingErrorReportEnable() {
        return this.serviceJobAccountingErrorReportEnable;
    }

    public IDeviceServiceProperties.JobAccountingReportLoginTypeEnum getServiceJobAccountingReportLoginType() {
        return this.serviceJobAccountingReportLoginType;
    }

    public String getServiceModuleVersion() {
        return this.serviceModuleVersion;
    }

    public String getServicePop3LoginName() {
        return this.servicePop3LoginName;
    }

    public String getServicePop3Password() {
        return this.servicePop3Password;
    }

    public Integer getServicePop3ServerPort() {
        return this.servicePop3ServerPort;
    }

    public String getServicePop3ServerUri() {
        return this.servicePop3ServerUri;
    }

    public IDeviceServiceProperties.ColorModeEnum getServiceScanDefaultColorMode() {
        return this.serviceScanDefaultColorMode;
    }

    public IDeviceServiceProperties.FileFormatEnum getServiceScanDefaultFileFormat() {
        return this.serviceScanDefaultFileFormat;
    }

    public IDeviceServiceProperties.OriginalTypeEnum getServiceScanDefaultOriginalType() {
        return this.serviceScanDefaultOriginalType;
    }

    public IDeviceServiceProperties.ResolutionEnum getServiceScanDefaultResolution() {
        return this.serviceScanDefaultResolution;
    }

    public Integer getServiceScanToFtpConnectionTimeout() {
        return this.serviceScanToFtpConnectionTimeout;
    }

    public EnabledEnum getServiceScanToFtpEnable() {
        return this.serviceScanToFtpEnable;
    }

    public Integer getServiceScanToFtpScanDefaultIndex() {
        return this.serviceScanToFtpScanDefaultIndex;
    }

    public Integer getServiceScanToSmbConnectionTimeout() {
        return this.serviceScanToSmbConnectionTimeout;
    }

    public EnabledEnum getServiceScanToSmbEnable() {
        return this.serviceScanToSmbEnable;
    }

    public Integer getServiceScanToSmbScanDefaultIndex() {
        return this.serviceScanToSmbScanDefaultIndex;
    }

    public EnabledEnum getServiceSmbEnable() {
        return this.serviceSmbEnable;
    }

    public Integer getServiceSmbMaxSmbServer() {
        return this.serviceSmbMaxSmbServer;
    }

    /**
     * Returns the stored setting object, so changing it changes the device;
     * updateConnectionSettings replaces the object rather than editing it.
     */
    public SnmpV1Setting getSnmpV1Settings() {
        return snmpV1Settings;
    }

    public SnmpV3Setting getSnmpV3Settings() {
        return snmpV3Settings;
    }

    public String getSortableIpAddress() {
        return sortableIpAddress;
    }

    public IDeviceSystemProperties.AltitudeEnum getSystemAltitudeAdjust() {
        return this.systemAltitudeAdjust;
    }

    public String getSystemAssetNumber() {
        return this.systemAssetNumber;
    }

    public IDeviceSystemProperties.ClockModeEnum getSystemClockMode() {
        return this.systemClockMode;
    }

    public IDeviceSystemProperties.ColorEnum getSystemColorBlack() {
        return this.systemColorBlack;
    }

    public IDeviceSystemProperties.ColorEnum getSystemColorCyan() {
        return this.systemColorCyan;
    }

    public EnabledEnum getSystemColorEnableCustom() {
        return this.systemColorEnableCustom;
    }

    public IDeviceSystemProperties.ColorEnum getSystemColorMagenta() {
        return this.systemColorMagenta;
    }

    public IDeviceSystemProperties.ColorRegisterEnum getSystemColorRegister() {
        return this.systemColorRegister;
    }

    public IDeviceSystemProperties.ColorEnum getSystemColorYellow() {
        return this.systemColorYellow;
    }

    public Integer getSystemConsoleSettingsTimeout() {
        return this.systemConsoleSettingsTimeout;
    }

    public String getSystemDistributorName() {
        return this.systemDistributorName;
    }

    public EnabledEnum getSystemEnableAlarmSound() {
        return this.systemEnableAlarmSound;
    }

    public EnabledEnum getSystemEnableAutoContinue() {
        return this.systemEnableAutoContinue;
    }

    public EnabledEnum getSystemEnableAutoCR() {
        return this.systemEnableAutoCR;
    }

    public EnabledEnum getSystemEnableKeySound() {
        return this.systemEnableKeySound;
    }

    public EnabledEnum getSystemEnableSoftwareUpdate() {
        return this.systemEnableSoftwareUpdate;
    }

    public EnabledEnum getSystemEnableTonerLowDisplay() {
        return this.systemEnableTonerLowDisplay;
    }

    public EnabledEnum getSystemEnableTonerSave() {
        return this.systemEnableTonerSave;
    }

    public EnabledEnum getSystemEnableTrayChaining() {
        return this.systemEnableTrayChaining;
    }

    public EnabledEnum getSystemFwUpdateEnable() {
        return this.systemFwUpdateEnable;
    }

    public EnabledEnum getSystemIgnoreTonerEmpty() {
        return this.systemIgnoreTonerEmpty;
    }

    public EnabledEnum getSystemIgnoreTonerLow() {
        return this.systemIgnoreTonerLow;
    }

    public IDeviceSystemProperties.JobOperationEnum getSystemJobOperationStatus() {
        return this.systemJobOperationStatus;
    }

    public String getSystemManufacturerName() {
        return this.systemManufacturerName;
    }

    public String getSystemModelName() {
        return this.systemModelName;
    }

    public String getSystemModelVersion() {
        return this.systemModelVersion;
    }

    public String getSystemModuleVersion() {
        return this.systemModuleVersion;
    }

    public Integer getSystemPowerSaveTimeout() {
        return this.systemPowerSaveTimeout;
    }

    public Integer getSystemPrintJobTimeout() {
        return this.systemPrintJobTimeout;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    /**
     * Both checks compare the availability field; a null availability makes each return false.
     */
    public boolean isBlocked() {
        return getAvailability() == IDeviceManager.Availability.BLOCKED;
    }

    public boolean isDeleted() {
        return getAvailability() == IDeviceManager.Availability.DELETED;
    }

    public void setAllGroups(Set<IDeviceGroup> allGroups) {
        this.allGroups = allGroups;
        // Dropping the cached id list makes getDeviceAllGroupResourceIds rebuild it from the new
        // set on its next call.
        this.deviceAllGroupResourceIds = null;
    }

    public void setAvailability(final IDeviceManager.Availability availability) {
        this.availability = availability;
    }

    public void setDeviceIsColor(final boolean deviceIsColor) {
        this.deviceIsColor = deviceIsColor;
    }

    /**
     * The setters are the write side of the property mapping: updateField and the rediscovery copy
     * call them by the lowercased property id, so their names and parameter types must match what
     * the properties carry.
     */
    public void setCopierDarkness(final IDeviceCopyProperties.DarknessEnum copierDarkness) {
        this.copierDarkness = copierDarkness;
    }

    public void setCopierEnabled(final EnabledEnum copierEnabled) {
        this.copierEnabled = copierEnabled;
    }

    public void setCopierOriginalType(final IDeviceCopyProperties.OriginalTypeEnum copierOriginalType) {
        this.copierOriginalType = copierOriginalType;
    }

    public void setDeviceAlertTable(final List<? extends IAlert> deviceAlertTable) {
        // Each entry is copied into an Alert, so the stored table shares no element objects with
        // the caller; a null list clears the table while an empty list stores an empty one.
        if (deviceAlertTable != null) {
            List<Alert> result = new ArrayList<Alert>();
            for (final IAlert alert : deviceAlertTable) {
                result.add(new Alert(alert));
            }
            this.deviceAlertTable = result;
        } else {
            this.deviceAlertTable = null;
        }
    }

    public void setDeviceChannelProtocolTable(final List<? extends IChannelProtocol> deviceChannelProtocolTable) {
        // Same copy-or-clear rule as the alert table.
        if (deviceChannelProtocolTable != null) {
            List<ChannelProtocol> result = new ArrayList<ChannelProtocol>();
            for (final IChannelProtocol channelProtocol : deviceChannelProtocolTable) {
                result.add(new ChannelProtocol(channelProtocol));
            }
            this.deviceChannelProtocolTable = result;
        } else {
            this.deviceChannelProtocolTable = null;
        }
    }

    public void setDeviceClockMode(final String deviceClockMode) {
        this.deviceClockMode = deviceClockMode;
    }

    public void setDeviceConnectionState(final IDeviceProperties.DeviceConnectionStateEnum deviceConnectionState) {
        this.deviceConnectionState = deviceConnectionState;
    }

    public void setDeviceConsoleDisplayBufferText(final String deviceConsoleDisplayBufferText) {
        this.deviceConsoleDisplayBufferText = deviceConsoleDisplayBufferText;
    }

    public void setDeviceConsoleLocked(final EnabledEnum deviceConsoleLocked) {
        this.deviceConsoleLocked = deviceConsoleLocked;
    }

    public void setDeviceConsolePanelLocked(final EnabledEnum deviceConsolePanelLocked) {
        this.deviceConsolePanelLocked = deviceConsolePanelLocked;
    }

    public void setDeviceConsoleTextBinary(final DeviceConsoleTextBinary consoleTextBinary) {
        // A null binary leaves the current text in place instead of clearing it; otherwise the
        // bytes are turned back into text by LocalizationAdapter.convertBytesToString.
        if (consoleTextBinary != null) {
            setDeviceConsoleDisplayBufferText(LocalizationAdapter.convertBytesToString(consoleTextBinary));
        }
    }

    public void setDeviceContact(final String deviceContact) {
        this.deviceContact = deviceContact;
    }

    /**
     * Replaces the counter table and updates the per-minute page counter rate. The rate is
     * computed only when a previous update time exists; otherwise the incoming table is stored
     * without computing a rate.
     */
    public void setDeviceCountersTable(final List<? extends IMarkerCounterUnit> deviceCountersTable) {
        // Guards the unboxing in the arithmetic below: a null rate is treated as zero.
        if (counterChangeInLastUpdate == null) {
            counterChangeInLastUpdate = 0L;
        }
        // The rate is computed only when an earlier call recorded a time; the first call just
        // stores a copy and starts the clock.
        if (deviceCountersTable != null && this.getCountersLastUpdateDate() != null) {
            long currentMs = XoaSystemTime.getCalendar().getTimeInMillis();
            long lastUpdateMs = this.getCountersLastUpdateDate().getTimeInMillis();
            // Whole minutes since the previous call, rounded down, so 150 seconds gives 2.
            // Anything under a minute gives 0, which is raised to 1 so that the division at the
            // end never divides by zero.
            long minutesAfterLastUpdate = (currentMs - lastUpdateMs) / 60000;
            if (minutesAfterLastUpdate == 0L) {
                minutesAfterLastUpdate = 1L;
            }
            List<MarkerCounterUnit> result = new ArrayList<MarkerCounterUnit>();
            // Each incoming entry is copied, then compared with every entry of the previous table;
            // a previous entry counts as the same counter only when colour, duplex, job type,
            // media size and unit all match.
            for (final IMarkerCounterUnit counterUnit : deviceCountersTable) {
                result.add(new MarkerCounterUnit(counterUnit));
                if (this.deviceCountersTable != null) {
                    for (IMarkerCounterUnit mcu : this.deviceCountersTable) {
                        if (mcu.getColor() == counterUnit.getColor() && mcu.getDuplex().equals(counterUnit.getDuplex())
                                && mcu.getJobType().equals(counterUnit.getJobType())
                                && mcu.getMediaSize().equals(counterUnit.getMediaSize()) && mcu.getUnit().equals(counterUnit.getUnit())) {

                            // Difference since the previous snapshot. Example: previous value
                            // 1000, new value 1150, rate 0 before the call and 3 minutes elapsed:
                            // the sum becomes 150 and the division below stores 50 per minute.
                            Long counter = counterUnit.getValue() - mcu.getValue();
                            // Positive steps are summed only while no drop has been seen; a drop
                            // replaces the running value with the negative difference, after which
                            // increases of other counters no longer add to it. Equal values leave
                            // it unchanged.
                            if (counter > 0 && counterChangeInLastUpdate >= 0) {
                                counterChangeInLastUpdate += counter;
                            } else if (counter < 0) {
                                counterChangeInLastUpdate = counter;
                            }
                        }
                    }
                }
            }
            // Integer division truncates: a sum of 100 over 3 minutes stores 33.
            counterChangeInLastUpdate = counterChangeInLastUpdate / minutesAfterLastUpdate;
            // The new copy replaces the old snapshot only after all comparisons, because the loop
            // above reads the previous table.
            this.deviceCountersTable = result;
        } else if (deviceCountersTable != null) {
            // No earlier time recorded: store a copy without touching the rate.
            List<MarkerCounterUnit> result = new ArrayList<MarkerCounterUnit>();
            for (final IMarkerCounterUnit counterUnit : deviceCountersTable) {
                result.add(new MarkerCounterUnit(counterUnit));
            }
            this.deviceCountersTable = result;
        } else {
            this.deviceCountersTable = null;
        }
        // Recorded on every call, including one that clears the table, so the next rate interval
        // starts now.
        this.setCountersLastUpdateDate(XoaSystemTime.getCalendar());
    }

    public void setDeviceDateAdded(final Calendar deviceDateAdded) {
        this.deviceDateAdded = deviceDateAdded;
    }

    public void setDeviceDuplexSupported(final Boolean deviceDuplexSupported) {
        this.deviceDuplexSupported = deviceDuplexSupported;
    }

    /**
     * Unlike the copying table setters, this one stores the caller's list itself, so later changes
     * to that list show up in the device; the FTP, LDAP, POP3, scan default, SMB, SMTP,
     * credential, service and trap table setters behave the same way.
     */
    public void setDeviceEmailUserAddressTable(final List<EmailUserAddress> deviceEmailUserAddressTable) {
        this.deviceEmailUserAddressTable = deviceEmailUserAddressTable;
    }

    public void setDeviceEngineFirmwareVersion(final String deviceEngineFirmwareVersion) {
        this.deviceEngineFirmwareVersion = deviceEngineFirmwareVersion;
    }

    public void setDeviceFtpServerTable(final List<FtpServer> deviceFtpServerTable) {
        this.deviceFtpServerTable = deviceFtpServerTable;
    }

    public void setDeviceGatewayAddress(final String deviceGatewayAddress) {
        this.deviceGatewayAddress = deviceGatewayAddress;
    }

    public void setDeviceHostName(final String deviceHostName) {
        this.deviceHostName = deviceHostName;
    }

    public void setDeviceImageBinary(final InputStream stream) {
        if (stream != null) {
            try {
                final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Reads the whole stream into memory; the stream is not closed here, so the caller
                // keeps responsibility for it. A read failure is rethrown unchecked and leaves the
                // stored bytes as they were.
                IOUtils.copy(stream, outputStream);
                this.deviceImageBinaryBytes = outputStream.toByteArray();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } else {
            this.deviceImageBinaryBytes = null;
        }
    }

    public void setDeviceImageBinaryBytes(final byte[] deviceImageBinaryBytes) {
        if (deviceImageBinaryBytes != null) {
            // Stores a copy so that later changes to the caller's array do not reach the device.
            this.deviceImageBinaryBytes = new byte[deviceImageBinaryBytes.length];
            System.arraycopy(deviceImageBinaryBytes, 0, this.deviceImageBinaryBytes, 0, deviceImageBinaryBytes.length);
        } else {
            this.deviceImageBinaryBytes = null;
        }
    }

    public void setDeviceImageUrl(final String deviceImageUrl) {
        this.deviceImageUrl = deviceImageUrl;
    }

    public void setDeviceInputTraysTable(final List<? extends IInputTray> deviceInputTraysTable) {
        // Copy-or-clear, as for the alert table.
        if (deviceInputTraysTable != null) {
            List<InputTray> result = new ArrayList<InputTray>();
            for (final IInputTray inputTray : deviceInputTraysTable) {
                result.add(new InputTray(inputTray));
            }
            this.deviceInputTraysTable = result;
        } else {
            this.deviceInputTraysTable = null;
        }
    }

    public void setDeviceIpAddress(final String deviceIpAddress) {
        // A change from null does not raise the flag, while a change from a known address to null
        // or to different text does. Equal strings leave the flag as it was, and it is never
        // cleared here.
        if (this.deviceIpAddress != null && !this.deviceIpAddress.equals(deviceIpAddress)) {
            this.ipChangedInLastUpdate = true;
        }
        this.deviceIpAddress = deviceIpAddress;

        // A null address keeps the previous sortableIpAddress unchanged.
        if (deviceIpAddress != null) {
            try {
                // InetAddress.getByName parses a literal address directly and otherwise treats the
                // text as a host name to resolve; when that fails, sortableIpAddress becomes null
                // while the address text is still stored.
                final InetAddress ipAddr = InetAddress.getByName(deviceIpAddress);
                final byte[] bytes = ipAddr.getAddress();
                final StringBuilder buffer = new StringBuilder();
                for (byte b : bytes) {
                    buffer.append(String.format("%1$02X", b & 0xFF));
                }

                //
                // The following step is to make IP address sortable. In order to do that, we prefix the address
                // with its byte count written as four hex digits.
                //
                buffer.insert(0, String.format("%1$04X", bytes.length));
                this.sortableIpAddress = buffer.toString();
            } catch (final UnknownHostException e) {
                this.sortableIpAddress = null;
            }
        }
    }

    public void setDeviceLastUpdateDate(final Calendar deviceLastUpdateDate) {
        this.deviceLastUpdateDate = deviceLastUpdateDate;
    }

    public void setDeviceLdapServersTable(final List<LdapServer> deviceLdapServersTable) {
        this.deviceLdapServersTable = deviceLdapServersTable;
    }

    public void setDeviceLocation(final String deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public void setDeviceMacAddress(final String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public void setDeviceManufacturer(final String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceMarkerSuppliesTable(final List<? extends IMarkerSupplies> deviceMarkerSuppliesTable) {
        // Copy-or-clear as for the other table setters; the colour flag is then derived from the
        // incoming entries.
        if (deviceMarkerSuppliesTable != null) {
            List<MarkerSupplies> result = new ArrayList<MarkerSupplies>();
            for (final IMarkerSupplies markerSupplies : deviceMarkerSuppliesTable) {
                result.add(new MarkerSupplies(markerSupplies));
            }
            this.deviceMarkerSuppliesTable = result;
        } else {
            this.deviceMarkerSuppliesTable = null;
        }

        // Reset first so the flag reflects only this table; a null table leaves the device marked
        // as not colour.
        this.deviceIsColor = false;
        if (deviceMarkerSuppliesTable != null) {
            for (final IMarkerSupplies markerSupply : deviceMarkerSuppliesTable) {
                IMarkerSupplies.MarkerSuppliesTypeEnum markerSuppliesType = markerSupply.getPrtMarkerSuppliesType();
                // Only toner and toner cartridge supplies count; any one whose colorant is not
                // black, compared case-insensitively under English rules, marks the device colour.
                // Black plus cyan toner gives true, a single Black toner gives false, and a toner
                // without a colorant value is ignored.
                if (markerSuppliesType != null
                        && (markerSuppliesType.equals(IMarkerSupplies.MarkerSuppliesTypeEnum.Toner) || markerSuppliesType
                        .equals(IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge))) {
                    if (markerSupply.getPrtMarkerColorantValue() != null && !markerSupply.getPrtMarkerColorantValue().toLowerCase(Locale.ENGLISH).equals("black")) {
                        this.deviceIsColor = true;
                    }
                }
            }
        }
    }

    public void setDeviceMemorySize(final Integer deviceMemorySize) {
        // Positive sizes are divided by 1024 with truncation, so 524288 is stored as 512 and 1000
        // as 0; null, zero and negative values are stored unchanged.
        if (deviceMemorySize != null && deviceMemorySize > 0) {
            this.deviceMemorySize = deviceMemorySize / 1024;
        } else {
            this.deviceMemorySize = deviceMemorySize;
        }
    }

    public void setDeviceModelName(final String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public void setDeviceNetworkInterfaceTable(final List<? extends INetworkInterface> deviceNetworkInterfaceTable) {
        if (deviceNetworkInterfaceTable != null) {
            List<NetworkInterface> result = new ArrayList<NetworkInterface>();
            for (final INetworkInterface networkInterface : deviceNetworkInterfaceTable) {
                result.add(new NetworkInterface(networkInterface));
            }
            this.deviceNetworkInterfaceTable = result;
        } else {
            this.deviceNetworkInterfaceTable = null;
        }
    }

    public void setDeviceNicFirmwareVersion(final String deviceNicFirmwareVersion) {
        this.deviceNicFirmwareVersion = deviceNicFirmwareVersion;
    }

    public void setDeviceOsFirmwareVersion(final String deviceOsFirmwareVersion) {
        this.deviceOsFirmwareVersion = deviceOsFirmwareVersion;
    }

    public void setDeviceOutputTraysTable(final List<? extends IOutputTray> deviceOutputTraysTable) {
        if (deviceOutputTraysTable != null) {
            List<OutputTray> result = new ArrayList<OutputTray>();
            for (final IOutputTray outputTray : deviceOutputTraysTable) {
                result.add(new OutputTray(outputTray));
            }
            this.deviceOutputTraysTable = result;
        } else {
            this.deviceOutputTraysTable = null;
        }
    }

    public void setDevicePagesPrinted(final Long devicePagesPrinted) {
        this.devicePagesPrinted = devicePagesPrinted;
    }

    public void setDevicePagesPrintedColor(final Long devicePagesPrintedColor) {
        this.devicePagesPrintedColor = devicePagesPrintedColor;
    }

    public void setDevicePagesPrintedMono(final Long devicePagesPrintedMono) {
        this.devicePagesPrintedMono = devicePagesPrintedMono;
    }

    public void setDevicePagesPrintedSincePowerOn(final Long devicePagesPrintedSincePowerOn) {
        this.devicePagesPrintedSincePowerOn = devicePagesPrintedSincePowerOn;
    }

    public void setDevicePagesPrintedUnit(final IDeviceProperties.PagesPrintedUnitEnum devicePagesPrintedUnit) {
        this.devicePagesPrintedUnit = devicePagesPrintedUnit;
    }

    public void setDevicePop3ServersTable(final List<Pop3Server> devicePop3ServersTable) {
        this.devicePop3ServersTable = devicePop3ServersTable;
    }

    public void setDevicePrinterDetectedErrorState(final String devicePrinterDetectedErrorState) {
        this.devicePrinterDetectedErrorState = devicePrinterDetectedErrorState;
    }

    public void setDevicePrinterStatus(final IDeviceProperties.PrinterStatusEnum devicePrinterStatus) {
        this.devicePrinterStatus = devicePrinterStatus;
    }

    public void setDeviceRawPrintingTable(final List<? extends IRawPrinting> deviceRawPrintingTable) {
        if (deviceRawPrintingTable != null) {
            List<RawPrinting> result = new ArrayList<RawPrinting>();
            for (final IRawPrinting rawPrinting : deviceRawPrintingTable) {
                result.add(new RawPrinting(rawPrinting));
            }
            this.deviceRawPrintingTable = result;
        } else {
            this.deviceRawPrintingTable = null;
        }
    }

    public void setDeviceScanDefaultTable(final List<ScanDefault> deviceScanDefaultTable) {
        this.deviceScanDefaultTable = deviceScanDefaultTable;
    }

    public void setDeviceSerialNumber(final String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public void setDeviceSmbServersTable(final List<SmbServer> deviceSmbServersTable) {
        this.deviceSmbServersTable = deviceSmbServersTable;
    }

    public void setDeviceSmtpServersTable(final List<SmtpServer> deviceSmtpServersTable) {
        this.deviceSmtpServersTable = deviceSmtpServersTable;
    }

    public void setDeviceSnmpV1CredentialTable(final List<SnmpV1Credential> deviceSnmpV1CredentialTable) {
        this.deviceSnmpV1CredentialTable = deviceSnmpV1CredentialTable;
    }

    public void setDeviceSnmpV3CredentialTable(final List<SnmpV3Credential> deviceSnmpV3CredentialTable) {
        this.deviceSnmpV3CredentialTable = deviceSnmpV3CredentialTable;
    }

    public void setDeviceStatus(final IDeviceProperties.DeviceStatusEnum deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceStorageFilesTable(final List<? extends IStorageFile> deviceStorageFilesTable) {
        if (deviceStorageFilesTable != null) {
            // The existing list object is cleared and refilled rather than replaced, so any
            // reference obtained earlier from getDeviceStorageFilesTable sees the new contents.
            // Each entry is built with this device passed in.
            if (this.deviceStorageFilesTable != null) {
                this.deviceStorageFilesTable.clear();
            } else {
                this.deviceStorageFilesTable = new ArrayList<StorageFile>();
            }
            for (final IStorageFile storageFile : deviceStorageFilesTable) {
                this.deviceStorageFilesTable.add(new StorageFile(storageFile, this));
            }
        } else {
            // Clearing before dropping the field also empties the list for anyone still holding
            // the old reference.
            if (this.deviceStorageFilesTable != null) {
                this.deviceStorageFilesTable.clear();
            }
            this.deviceStorageFilesTable = null;
        }
    }

    public void setDeviceStorageTable(final List<? extends IStorage> deviceStorageTable) {
        if (deviceStorageTable != null) {
            List<Storage> result = new ArrayList<Storage>();
            for (final IStorage storage : deviceStorageTable) {
                result.add(new Storage(storage));
                // Fixed disks also set deviceHDDSize; when several are listed, the last one with
                // both values present wins, and a table without any leaves the earlier size in
                // place.
                if (IStorage.TypeEnum.FixedDisk.equals(storage.getType())) {
                    if (storage.getSize() != null && storage.getAllocationUnits() != null) {
                        // Size times allocation units, computed in longs, divided by 1048576 with
                        // truncation: 1000000 units of 4096 give 4096000000, stored as 3906.
                        this.deviceHDDSize = (storage.getSize().longValue() * storage.getAllocationUnits().longValue()) / (1024L * 1024L);
                    }
                }
            }
            this.deviceStorageTable = result;
        } else {
            this.deviceStorageTable = null;
        }
    }

    public void setDeviceSubnetMask(final String deviceSubnetMask) {
        this.deviceSubnetMask = deviceSubnetMask;
    }

    public void setDeviceSvcServiceTable(final List<SvcService> deviceSvcServiceTable) {
        this.deviceSvcServiceTable = deviceSvcServiceTable;
    }

    public void setDeviceSystemDescription(final String deviceSystemDescription) {
        this.deviceSystemDescription = deviceSystemDescription;
    }

    public void setDeviceSystemUpTime(final Calendar deviceSystemUpTime) {
        this.deviceSystemUpTime = deviceSystemUpTime;
    }

    public void setDeviceTrapReceiversTable(final List<TrapReceiver> deviceTrapReceiversTable) {
        this.deviceTrapReceiversTable = deviceTrapReceiversTable;
    }

    public void setDeviceTrapServersTable(final List<TrapServer> deviceTrapServersTable) {
        this.deviceTrapServersTable = deviceTrapServersTable;
    }

    public void setDeviceType(final DeviceTypeEnum deviceType) {
        // setLocalDeviceConnectionSetting calls this to mark local devices; any value, including a
        // change away from Local, can be set here directly.
        this.deviceType = deviceType;
    }

    public void setDeviceUsbDirectPrintingEnabled(final EnabledEnum deviceUsbDirectPrintingEnabled) {
        this.deviceUsbDirectPrintingEnabled = deviceUsbDirectPrintingEnabled;
    }

    public void setEwsEnableConfigurationRead(final EnabledEnum ewsEnableConfigurationRead) {
        this.ewsEnableConfigurationRead = ewsEnableConfigurationRead;
    }

    public void setEwsEnableConfigurationWrite(final EnabledEnum ewsEnableConfigurationWrite) {
        this.ewsEnableConfigurationWrite = ewsEnableConfigurationWrite;
    }

    public void setEwsEnabled(final EnabledEnum ewsEnabled) {
        this.ewsEnabled = ewsEnabled;
    }

    public void setEwsEnablePassword(final EnabledEnum ewsEnablePassword) {
        this.ewsEnablePassword = ewsEnablePassword;
    }

    public void setEwsEnableSecureTls(final EnabledEnum ewsEnableSecureTls) {
        this.ewsEnableSecureTls = ewsEnableSecureTls;
    }

    public void setEwsLoginName(final String ewsLoginName) {
        this.ewsLoginName = ewsLoginName;
    }

    public void setEwsLoginNameSupport(final Integer ewsLoginNameSupport) {
        this.ewsLoginNameSupport = ewsLoginNameSupport;
    }

    public void setEwsLoginPasswordSupport(final Integer ewsLoginPasswordSupport) {
        this.ewsLoginPasswordSupport = ewsLoginPasswordSupport;
    }

    public void setEwsPassword(final String ewsPassword) {
        this.ewsPassword = ewsPassword;
    }

    public void setEwsPort(final Integer ewsPort) {
        this.ewsPort = ewsPort;
    }

    public void setEwsSecureTlsCertificateHashSupport(final Integer ewsSecureTlsCertificateHashSupport) {
        this.ewsSecureTlsCertificateHashSupport = ewsSecureTlsCertificateHashSupport;
    }

    public void setEwsSecureTlsCertificateUriSupport(final Integer ewsSecureTlsCertificateUriSupport) {
        this.ewsSecureTlsCertificateUriSupport = ewsSecureTlsCertificateUriSupport;
    }

    public void setEwsSecureTlsPort(final Integer ewsSecureTlsPort) {
        this.ewsSecureTlsPort = ewsSecureTlsPort;
    }

    public void setEwsSecureTlsPublicKeySupport(final Integer ewsSecureTlsPublicKeySupport) {
        this.ewsSecureTlsPublicKeySupport = ewsSecureTlsPublicKeySupport;
    }

    public void setEwsTlsCertificateHash(final String ewsTlsCertificateHash) {
        this.ewsTlsCertificateHash = ewsTlsCertificateHash;
    }

    public void setEwsTlsCertificateUri(final String ewsTlsCertificateUri) {
        this.ewsTlsCertificateUri = ewsTlsCertificateUri;
    }

    public void setEwsTlsCertificateValid(final IDeviceEwsProperties.TlsCertificateValidEnum ewsTlsCertificateValid) {
        this.ewsTlsCertificateValid = ewsTlsCertificateValid;
    }

    public void setEwsTlsPublicKey(final String ewsTlsPublicKey) {
        this.ewsTlsPublicKey = ewsTlsPublicKey;
    }

    public void setFaxDarkness(final IDeviceFaxProperties.DarknessEnum faxDarkness) {
        this.faxDarkness = faxDarkness;
    }

    public void setFaxEnabled(final EnabledEnum faxEnabled) {
        this.faxEnabled = faxEnabled;
    }

    public void setFaxInDefaultDuplex(final IDeviceFaxProperties.DuplexEnum faxInDefaultDuplex) {
        this.faxInDefaultDuplex = faxInDefaultDuplex;
    }

    public void setFaxInDefaultInputTray(final Integer faxInDefaultInputTray) {
        this.faxInDefaultInputTray = faxInDefaultInputTray;
    }

    public void setFaxInDiscardSize(final Integer faxInDiscardSize) {
        this.faxInDiscardSize = faxInDiscardSize;
    }

    public void setFaxInEnableAutoReduction(final EnabledEnum faxInEnableAutoReduction) {
        this.faxInEnableAutoReduction = faxInEnableAutoReduction;
    }

    public void setFaxInEnableReceiveStartCode(final EnabledEnum faxInEnableReceiveStartCode) {
        this.faxInEnableReceiveStartCode = faxInEnableReceiveStartCode;
    }

    public void setFaxInEnableRinger(final IDeviceFaxProperties.RingerEnum faxInEnableRinger) {
        this.faxInEnableRinger = faxInEnableRinger;
    }

    public void setFaxInReceiveMode(final IDeviceFaxProperties.ReceiveModeEnum faxInReceiveMode) {
        this.faxInReceiveMode = faxInReceiveMode;
    }

    public void setFaxInReceiveStartCode(final Integer faxInReceiveStartCode) {
        this.faxInReceiveStartCode = faxInReceiveStartCode;
    }

    public void setFaxInRingCount(final Integer faxInRingCount) {
        this.faxInRingCount = faxInRingCount;
    }

    public void setFaxMachineId(final String faxMachineId) {
        this.faxMachineId = faxMachineId;
    }

    public void setFaxMachinePhoneNumber(final String faxMachinePhoneNumber) {
        this.faxMachinePhoneNumber = faxMachinePhoneNumber;
    }

    public void setFaxOutEnableEcm(final EnabledEnum faxOutEnableEcm) {
        this.faxOutEnableEcm = faxOutEnableEcm;
    }

    public void setFaxOutEnablePrintSendReport(final IDeviceFaxProperties.EnablePrintSendReportEnum faxOutEnablePrintSendReport) {
        this.faxOutEnablePrintSendReport = faxOutEnablePrintSendReport;
    }

    public void setFaxOutEnableSpeaker(final IDeviceFaxProperties.SpeakerEnum faxOutEnableSpeaker) {
        this.faxOutEnableSpeaker = faxOutEnableSpeaker;
    }

    public void setFaxOutEnableTollSave(final EnabledEnum faxOutEnableTollSave) {
        this.faxOutEnableTollSave = faxOutEnableTollSave;
    }

    public void setFaxOutMaxRedialCount(final Integer faxOutMaxRedialCount) {
        this.faxOutMaxRedialCount = faxOutMaxRedialCount;
    }

    public void setFaxOutPrefixNumber(final String faxOutPrefixNumber) {
        this.faxOutPrefixNumber = faxOutPrefixNumber;
    }

    public void setFaxOutRedialInterval(final Integer faxOutRedialInterval) {
        this.faxOutRedialInterval = faxOutRedialInterval;
    }

    public void setFaxOutTollSaveEndTime(final Calendar faxOutTollSaveEndTime) {
        this.faxOutTollSaveEndTime = faxOutTollSaveEndTime;
    }

    public void setFaxOutTollSaveStartTime(final Calendar faxOutTollSaveStartTime) {
        this.faxOutTollSaveStartTime = faxOutTollSaveStartTime;
    }

    public void setFaxResolution(final IDeviceFaxProperties.ResolutionEnum faxResolution) {
        this.faxResolution = faxResolution;
    }

    /**
     * Sets the groups this device belongs to and resets the cached group resource ids.
     *
     * @param groups device groups to set
     */
    public void setGroups(final Set<IDeviceGroup> groups) {
        this.groups = groups;
        this.deviceGroupResourceIds = null;
    }

    public void setHttpConnectionSetting(final HttpConnectionSetting httpConnectionSetting) {
        this.httpConnectionSetting = httpConnectionSetting;
    }

    public void setLdapClearProperties(final IDeviceLdapProperties.ClearPropertiesEnum ldapClearProperties) {
        this.ldapClearProperties = ldapClearProperties;
    }

    public void setLdapEnabled(final EnabledEnum ldapEnabled) {
        this.ldapEnabled = ldapEnabled;
    }

    public void setLdapMaxLdapServer(final Integer ldapMaxLdapServer) {
        this.ldapMaxLdapServer = ldapMaxLdapServer;
    }

    public void setLdapServerAuthenticationTypeSupport(final Integer ldapServerAuthenticationTypeSupport) {
        this.ldapServerAuthenticationTypeSupport = ldapServerAuthenticationTypeSupport;
    }

    public void setLdapServerConnectionTimeoutSupport(final Integer ldapServerConnectionTimeoutSupport) {
        this.ldapServerConnectionTimeoutSupport = ldapServerConnectionTimeoutSupport;
    }

    public void setLdapServerLoginNameSupport(final Integer ldapServerLoginNameSupport) {
        this.ldapServerLoginNameSupport = ldapServerLoginNameSupport;
    }

    public void setLdapServerMaxSearchResultsSupport(final Integer ldapServerMaxSearchResultsSupport) {
        this.ldapServerMaxSearchResultsSupport = ldapServerMaxSearchResultsSupport;
    }

    public void setLdapServerPasswordSupport(final Integer ldapServerPasswordSupport) {
        this.ldapServerPasswordSupport = ldapServerPasswordSupport;
    }

    public void setLdapServerRootDirectorySupport(final Integer ldapServerRootDirectorySupport) {
        this.ldapServerRootDirectorySupport = ldapServerRootDirectorySupport;
    }

    public void setLdapServerSearchTypeSupport(final String ldapServerSearchTypeSupport) {
        this.ldapServerSearchTypeSupport = ldapServerSearchTypeSupport;
    }

    public void setLdapServerUriSupport(final Integer ldapServerUriSupport) {
        this.ldapServerUriSupport = ldapServerUriSupport;
    }

    public void setManagedDomainResourceId(final Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public void setNetworkAppleTalkEnable(final EnabledEnum networkAppleTalkEnable) {
        this.networkAppleTalkEnable = networkAppleTalkEnable;
    }

    public void setNetworkAppleTalkLastErrorInfo(final String networkAppleTalkLastErrorInfo) {
        this.networkAppleTalkLastErrorInfo = networkAppleTalkLastErrorInfo;
    }

    public void setNetworkAppleTalkPAPTimeout(final Integer networkAppleTalkPAPTimeout) {
        this.networkAppleTalkPAPTimeout = networkAppleTalkPAPTimeout;
    }

    public void setNetworkAppleTalkPrinterName(final String networkAppleTalkPrinterName) {
        this.networkAppleTalkPrinterName = networkAppleTalkPrinterName;
    }

    public void setNetworkAppleTalkPrinterType(final String networkAppleTalkPrinterType) {
        this.networkAppleTalkPrinterType = networkAppleTalkPrinterType;
    }

    public void setNetworkAppleTalkZipZone(final String networkAppleTalkZipZone) {
        this.networkAppleTalkZipZone = networkAppleTalkZipZone;
    }

    public void setNetworkAuthenticationTrapsEnable(final EnabledEnum networkAuthenticationTrapsEnable) {
        this.networkAuthenticationTrapsEnable = networkAuthenticationTrapsEnable;
    }

    public void setNetworkAutoIpEnable(final EnabledEnum networkAutoIpEnable) {
        this.networkAutoIpEnable = networkAutoIpEnable;
    }

    public void setNetworkDnsEnable(final EnabledEnum networkDnsEnable) {
        this.networkDnsEnable = networkDnsEnable;
    }

    public void setNetworkDnsRegistrationEnable(final EnabledEnum networkDnsRegistrationEnable) {
        this.networkDnsRegistrationEnable = networkDnsRegistrationEnable;
    }

    public void setNetworkDomainName(final String networkDomainName) {
        this.networkDomainName = networkDomainName;
    }

    public void setNetworkEthernetSpeed(final IDeviceNetworkProperties.EthernetSpeedEnum networkEthernetSpeed) {
        this.networkEthernetSpeed = networkEthernetSpeed;
    }

    public void setNetworkIpFilteringEnable(final EnabledEnum networkIpFilteringEnable) {
        this.networkIpFilteringEnable = networkIpFilteringEnable;
    }

    public void setNetworkIppAuthenticationType(final IDeviceNetworkProperties.IppAuthenticationTypeEnum networkIppAuthenticationType) {
        this.networkIppAuthenticationType = networkIppAuthenticationType;
    }

    public void setNetworkIppDriverInstaller(final String networkIppDriverInstaller) {
        this.networkIppDriverInstaller = networkIppDriverInstaller;
    }

    public void setNetworkIppEnable(final EnabledEnum networkIppEnable) {
        this.networkIppEnable = networkIppEnable;
    }

    public void setNetworkIppJobHistoryTimeout(final Integer networkIppJobHistoryTimeout) {
        this.networkIppJobHistoryTimeout = networkIppJobHistoryTimeout;
    }

    public void setNetworkIppManufacturerUri(final String networkIppManufacturerUri) {
        this.networkIppManufacturerUri = networkIppManufacturerUri;
    }

    public void setNetworkIppMessageFromOperator(final String networkIppMessageFromOperator) {
        this.networkIppMessageFromOperator = networkIppMessageFromOperator;
    }

    public void setNetworkIppMultipleOperationTimeout(final Integer networkIppMultipleOperationTimeout) {
        this.networkIppMultipleOperationTimeout = networkIppMultipleOperationTimeout;
    }

    public void setNetworkIppPrinterInfo(final String networkIppPrinterInfo) {
        this.networkIppPrinterInfo = networkIppPrinterInfo;
    }

    public void setNetworkIppPrinterLocation(final String networkIppPrinterLocation) {
        this.networkIppPrinterLocation = networkIppPrinterLocation;
    }

    public void setNetworkIppPrinterMoreInfoUri(final String networkIppPrinterMoreInfoUri) {
        this.networkIppPrinterMoreInfoUri = networkIppPrinterMoreInfoUri;
    }

    public void setNetworkIppPrinterName(final String networkIppPrinterName) {
        this.networkIppPrinterName = networkIppPrinterName;
    }

    public void setNetworkIppPrinterUri(final String networkIppPrinterUri) {
        this.networkIppPrinterUri = networkIppPrinterUri;
    }

    public void setNetworkLprEnable(final EnabledEnum networkLprEnable) {
        this.networkLprEnable = networkLprEnable;
    }

    public void setNetworkLprPort(final Integer networkLprPort) {
        this.networkLprPort = networkLprPort;
    }

    public void setNetworkSlpEnable(final EnabledEnum networkSlpEnable) {
        this.networkSlpEnable = networkSlpEnable;
    }

    public void setNetworkSlpMessageType(final IDeviceNetworkProperties.SlpMessageTypeEnum networkSlpMessageType) {
        this.networkSlpMessageType = networkSlpMessageType;
    }

    public void setNetworkSlpMulticastAddress(final String networkSlpMulticastAddress) {
        this.networkSlpMulticastAddress = networkSlpMulticastAddress;
    }

    public void setNetworkSlpMulticastRadius(final Integer networkSlpMulticastRadius) {
        this.networkSlpMulticastRadius = networkSlpMulticastRadius;
    }

    public void setNetworkSlpPort(final Integer networkSlpPort) {
        this.networkSlpPort = networkSlpPort;
    }

    public void setNetworkSlpRegistrationLifetime(final Integer networkSlpRegistrationLifetime) {
        this.networkSlpRegistrationLifetime = networkSlpRegistrationLifetime;
    }

    public void setNetworkSsdpEnable(final EnabledEnum networkSsdpEnable) {
        this.networkSsdpEnable = networkSsdpEnable;
    }

    public void setNetworkTcpIpPrimaryDnsServer(final String networkTcpipPrimaryDnsServer) {
        this.networkTcpIpPrimaryDnsServer = networkTcpipPrimaryDnsServer;
    }

    public void setNetworkTcpIpPrimaryWinsServer(final String networkTcpipPrimaryWinsServer) {
        this.networkTcpIpPrimaryWinsServer = networkTcpipPrimaryWinsServer;
    }

    public void setNetworkTcpIpSecondaryDnsServer(final String networkTcpipSecondaryDnsServer) {
        this.networkTcpIpSecondaryDnsServer = networkTcpipSecondaryDnsServer;
    }

    public void setNetworkTcpIpSecondaryWinsServer(final String networkTcpipSecondaryWinsServer) {
        this.networkTcpIpSecondaryWinsServer = networkTcpipSecondaryWinsServer;
    }

    public void setNetworkTcpIpv6Enable(final EnabledEnum networkTcpipv6Enable) {
        this.networkTcpIpv6Enable = networkTcpipv6Enable;
    }

    public void setNetworkUpnpSsdpRadius(final Integer networkUpnpSsdpRadius) {
        this.networkUpnpSsdpRadius = networkUpnpSsdpRadius;
    }

    public void setNetworkWirelessEnable(final EnabledEnum networkWirelessEnable) {
        this.networkWirelessEnable = networkWirelessEnable;
    }

    public void setPrinterColorMode(final IDevicePrintProperties.ColorModeEnum printerColorMode) {
        this.printerColorMode = printerColorMode;
    }

    public void setPrinterColorSpeed(final Integer printerColorSpeed) {
        this.printerColorSpeed = printerColorSpeed;
    }

    public void setPrinterDarkness(final IDevicePrintProperties.DarknessEnum printerDarkness) {
        this.printerDarkness = printerDarkness;
    }

    public void setPrinterDefaultDuplex(final IDevicePrintProperties.DuplexEnum printerDefaultDuplex) {
        this.printerDefaultDuplex = printerDefaultDuplex;
    }

    public void setPrinterDefaultEmulation(final IDevicePrintProperties.EmulationEnum printerDefaultEmulation) {
        this.printerDefaultEmulation = printerDefaultEmulation;
    }

    public void setPrinterDefaultOrientation(final IDevicePrintProperties.OrientationEnum printerDefaultOrientation) {
        this.printerDefaultOrientation = printerDefaultOrientation;
    }

    public void setPrinterLayoutDuplexLeftMargin(final Integer printerLayoutDuplexLeftMargin) {
        this.printerLayoutDuplexLeftMargin = printerLayoutDuplexLeftMargin;
    }

    public void setPrinterLayoutDuplexTopMargin(final Integer printerLayoutDuplexTopMargin) {
        this.printerLayoutDuplexTopMargin = printerLayoutDuplexTopMargin;
    }

    public void setPrinterLayoutLongEdgeBinding(final Integer printerLayoutLongEdgeBinding) {
        this.printerLayoutLongEdgeBinding = printerLayoutLongEdgeBinding;
    }

    public void setPrinterLayoutShortEdgeBinding(final Integer printerLayoutShortEdgeBinding) {
        this.printerLayoutShortEdgeBinding = printerLayoutShortEdgeBinding;
    }

    public void setPrinterLayoutSimplexLeftMargin(final Integer printerLayoutSimplexLeftMargin) {
        this.printerLayoutSimplexLeftMargin = printerLayoutSimplexLeftMargin;
    }

    public void setPrinterLayoutSimplexTopMargin(final Integer printerLayoutSimplexTopMargin) {
        this.printerLayoutSimplexTopMargin = printerLayoutSimplexTopMargin;
    }

    public void setPrinterMonoSpeed(final Integer printerMonoSpeed) {
        this.printerMonoSpeed = printerMonoSpeed;
    }

    public void setPrinterResolution(final IDevicePrintProperties.ResolutionEnum printerResolution) {
        this.printerResolution = printerResolution;
    }

    public void setRemoteSiteConnectionSetting(final RemoteSiteConnectionSetting remoteSiteConnectionSetting) {
        this.remoteSiteConnectionSetting = remoteSiteConnectionSetting;
    }

    public void setResourceId(final Long resourceId) {
        this.resourceId = resourceId;
    }

    public void setScan2EmailBodyText(final String scan2EmailBodyText) {
        this.scan2EmailBodyText = scan2EmailBodyText;
    }

    public void setScan2EmailBodyTextSupport(final Integer scan2EmailBodyTextSupport) {
        this.scan2EmailBodyTextSupport = scan2EmailBodyTextSupport;
    }

    public void setScan2EmailClearProperties(final IDeviceScan2EmailProperties.ClearPropertiesEnum scan2EmailClearProperties) {
        this.scan2EmailClearProperties = scan2EmailClearProperties;
    }

    public void setScan2EmailEnableCopyToSender(final EnabledEnum scan2EmailEnableCopyToSender) {
        this.scan2EmailEnableCopyToSender = scan2EmailEnableCopyToSender;
    }

    public void setScan2EmailEnabled(final EnabledEnum scan2EmailEnabled) {
        this.scan2EmailEnabled = scan2EmailEnabled;
    }

    public void setScan2EmailEnableDefaultBodyText(final EnabledEnum scan2EmailEnableDefaultBodyText) {
        this.scan2EmailEnableDefaultBodyText = scan2EmailEnableDefaultBodyText;
    }

    public void setScan2EmailEnablePrintSendReport(final IDeviceScan2EmailProperties.EnablePrintSendErrorEnum scan2EmailEnablePrintSendReport) {
        this.scan2EmailEnablePrintSendReport = scan2EmailEnablePrintSendReport;
    }

    public void setScan2EmailFromAddress(final String scan2EmailFromAddress) {
        this.scan2EmailFromAddress = scan2EmailFromAddress;
    }

    public void setScan2EmailFromAddressSupport(final Integer scan2EmailFromAddressSupport) {
        this.scan2EmailFromAddressSupport = scan2EmailFromAddressSupport;
    }

    public void setScan2EmailScanDefaultIndex(final Integer scan2EmailScanDefaultIndex) {
        this.scan2EmailScanDefaultIndex = scan2EmailScanDefaultIndex;
    }

    public void setScan2EmailSmtpServerIndex(final Integer scan2EmailSmtpServerIndex) {
        this.scan2EmailSmtpServerIndex = scan2EmailSmtpServerIndex;
    }

    public void setScan2EmailSubject(final String scan2EmailSubject) {
        this.scan2EmailSubject = scan2EmailSubject;
    }

    public void setScan2EmailSubjectSupport(final Integer scan2EmailSubjectSupport) {
        this.scan2EmailSubjectSupport = scan2EmailSubjectSupport;
    }

    public void setScannerAdfCapacity(final Integer scannerAdfCapacity) {
        this.scannerAdfCapacity = scannerAdfCapacity;
    }

    public void setScannerAdfSpeed(final Integer scannerAdfSpeed) {
        this.scannerAdfSpeed = scannerAdfSpeed;
    }

    public void setScannerColorMode(final IDeviceScanProperties.ColorModeEnum scannerColorMode) {
        this.scannerColorMode = scannerColorMode;
    }

    public void setScannerEnable(final EnabledEnum scannerEnable) {
        this.scannerEnable = scannerEnable;
    }

    public void setScannerFileFormat(final IDeviceScanProperties.FileFormatEnum scannerFileFormat) {
        this.scannerFileFormat = scannerFileFormat;
    }

    public void setScannerOriginalType(final IDeviceScanProperties.OriginalTypeEnum scannerOriginalType) {
        this.scannerOriginalType = scannerOriginalType;
    }

    public void setScannerResolution(final IDeviceScanProperties.ResolutionEnum scannerResolution) {
        this.scannerResolution = scannerResolution;
    }

    public void setServiceEmailEnableLdapFromAddress(final EnabledEnum serviceEmailEnableLdapFromAddress) {
        this.serviceEmailEnableLdapFromAddress = serviceEmailEnableLdapFromAddress;
    }

    public void setServiceEmailMaxUserAddress(final Integer serviceEmailMaxUserAddress) {
        this.serviceEmailMaxUserAddress = serviceEmailMaxUserAddress;
    }

    public void setServiceEnableDeviceFileStorage(final EnabledEnum serviceEnableDeviceFileStorage) {
        this.serviceEnableDeviceFileStorage = serviceEnableDeviceFileStorage;
    }

    public void setServiceEnableDeviceJobAccounting(final EnabledEnum serviceEnableDeviceJobAccounting) {
        this.serviceEnableDeviceJobAccounting = serviceEnableDeviceJobAccounting;
    }

    public void setServiceFax2EmailEnableForwarding(final IDeviceServiceProperties.EnableForwardingEnum serviceFax2EmailEnableForwarding) {
        this.serviceFax2EmailEnableForwarding = serviceFax2EmailEnableForwarding;
    }

    public void setServiceFax2EmailEnablePrintLocalCopy(final EnabledEnum serviceFax2EmailEnablePrintLocalCopy) {
        this.serviceFax2EmailEnablePrintLocalCopy = serviceFax2EmailEnablePrintLocalCopy;
    }

    public void setServiceFax2EmailEnablePrintSendReport(final EnabledEnum serviceFax2EmailEnablePrintSendReport) {
        this.serviceFax2EmailEnablePrintSendReport = serviceFax2EmailEnablePrintSendReport;
    }

    public void setServiceFax2EmailFileFormat(final IDeviceServiceProperties.FileFormatEnum serviceFax2EmailFileFormat) {
        this.serviceFax2EmailFileFormat = serviceFax2EmailFileFormat;
    }

    public void setServiceFax2EmailFromAddress(final String serviceFax2EmailFromAddress) {
        this.serviceFax2EmailFromAddress = serviceFax2EmailFromAddress;
    }

    public void setServiceFax2EmailRecipientAddress(final String serviceFax2EmailRecipientAddress) {
        this.serviceFax2EmailRecipientAddress = serviceFax2EmailRecipientAddress;
    }

    public void setServiceFtpEnable(final EnabledEnum serviceFtpEnable) {
        this.serviceFtpEnable = serviceFtpEnable;
    }

    public void setServiceFtpMaxFtpServer(final Integer serviceFtpMaxFtpServer) {
        this.serviceFtpMaxFtpServer = serviceFtpMaxFtpServer;
    }

    public void setServiceJobAccountingErrorReportEnable(final EnabledEnum serviceJobAccountingErrorReportEnable) {
        this.serviceJobAccountingErrorReportEnable = serviceJobAccountingErrorReportEnable;
    }

    public void setServiceJobAccountingReportLoginType(final IDeviceServiceProperties.JobAccountingReportLoginTypeEnum serviceJobAccountingReportLoginType) {
        this.serviceJobAccountingReportLoginType = serviceJobAccountingReportLoginType;
    }

    public void setServiceModuleVersion(final String serviceModuleVersion) {
        this.serviceModuleVersion = serviceModuleVersion;
    }

    public void setServicePop3LoginName(final String servicePop3LoginName) {
        this.servicePop3LoginName = servicePop3LoginName;
    }

    public void setServicePop3Password(final String servicePop3Password) {
        this.servicePop3Password = servicePop3Password;
    }

    public void setServicePop3ServerPort(final Integer servicePop3ServerPort) {
        this.servicePop3ServerPort = servicePop3ServerPort;
    }

    public void setServicePop3ServerUri(final String servicePop3ServerUri) {
        this.servicePop3ServerUri = servicePop3ServerUri;
    }

    public void setServiceScanDefaultColorMode(final IDeviceServiceProperties.ColorModeEnum serviceScanDefaultColorMode) {
        this.serviceScanDefaultColorMode = serviceScanDefaultColorMode;
    }

    public void setServiceScanDefaultFileFormat(final IDeviceServiceProperties.FileFormatEnum serviceScanDefaultFileFormat) {
        this.serviceScanDefaultFileFormat = serviceScanDefaultFileFormat;
    }

    public void setServiceScanDefaultOriginalType(final IDeviceServiceProperties.OriginalTypeEnum serviceScanDefaultOriginalType) {
        this.serviceScanDefaultOriginalType = serviceScanDefaultOriginalType;
    }

    public void setServiceScanDefaultResolution(final IDeviceServiceProperties.ResolutionEnum serviceScanDefaultResolution) {
        this.serviceScanDefaultResolution = serviceScanDefaultResolution;
    }

    public void setServiceScanToFtpConnectionTimeout(final Integer serviceScanToFtpConnectionTimeout) {
        this.serviceScanToFtpConnectionTimeout = serviceScanToFtpConnectionTimeout;
    }

    public void setServiceScanToFtpEnable(final EnabledEnum serviceScanToFtpEnable) {
        this.serviceScanToFtpEnable = serviceScanToFtpEnable;
    }

    public void setServiceScanToFtpScanDefaultIndex(final Integer serviceScanToFtpScanDefaultIndex) {
        this.serviceScanToFtpScanDefaultIndex = serviceScanToFtpScanDefaultIndex;
    }

    public void setServiceScanToSmbConnectionTimeout(final Integer serviceScanToSmbConnectionTimeout) {
        this.serviceScanToSmbConnectionTimeout = serviceScanToSmbConnectionTimeout;
    }

    public void setServiceScanToSmbEnable(final EnabledEnum serviceScanToSmbEnable) {
        this.serviceScanToSmbEnable = serviceScanToSmbEnable;
    }

    public void setServiceScanToSmbScanDefaultIndex(final Integer serviceScanToSmbScanDefaultIndex) {
        this.serviceScanToSmbScanDefaultIndex = serviceScanToSmbScanDefaultIndex;
    }

    public void setServiceSmbEnable(final EnabledEnum serviceSmbEnable) {
        this.serviceSmbEnable = serviceSmbEnable;
    }

    public void setServiceSmbMaxSmbServer(final Integer serviceSmbMaxSmbServer) {
        this.serviceSmbMaxSmbServer = serviceSmbMaxSmbServer;
    }

    /**
     * Plain assignment; unlike setLocalDeviceConnectionSetting it does not touch the device type.
     */
    public void setSnmpV1Settings(final SnmpV1Setting snmpV1Settings) {
        this.snmpV1Settings = snmpV1Settings;
    }

    public void setSnmpV3Settings(final SnmpV3Setting snmpV3Settings) {
        this.snmpV3Settings = snmpV3Settings;
    }

    /**
     * Overrides the derived key; the next setDeviceIpAddress with a non-null address recomputes
     * it.
     */
    public void setSortableIpAddress(String sortableIpAddress) {
        this.sortableIpAddress = sortableIpAddress;
    }

    public void setSystemAltitudeAdjust(final IDeviceSystemProperties.AltitudeEnum systemAltitudeAdjust) {
        this.systemAltitudeAdjust = systemAltitudeAdjust;
    }

    public void setSystemAssetNumber(final String systemAssetNumber) {
        this.systemAssetNumber = systemAssetNumber;
    }

    public void setSystemClockMode(final IDeviceSystemProperties.ClockModeEnum systemClockMode) {
        this.systemClockMode = systemClockMode;
    }

    public void setSystemColorBlack(final IDeviceSystemProperties.ColorEnum systemColorBlack) {
        this.systemColorBlack = systemColorBlack;
    }

    public void setSystemColorCyan(final IDeviceSystemProperties.ColorEnum systemColorCyan) {
        this.systemColorCyan = systemColorCyan;
    }

    public void setSystemColorEnableCustom(final EnabledEnum systemColorEnableCustom) {
        this.systemColorEnableCustom = systemColorEnableCustom;
    }

    public void setSystemColorMagenta(final IDeviceSystemProperties.ColorEnum systemColorMagenta) {
        this.systemColorMagenta = systemColorMagenta;
    }

    public void setSystemColorRegister(final IDeviceSystemProperties.ColorRegisterEnum systemColorRegister) {
        this.systemColorRegister = systemColorRegister;
    }

    public void setSystemColorYellow(final IDeviceSystemProperties.ColorEnum systemColorYellow) {
        this.systemColorYellow = systemColorYellow;
    }

    public void setSystemConsoleSettingsTimeout(final Integer systemConsoleSettingsTimeout) {
        this.systemConsoleSettingsTimeout = systemConsoleSettingsTimeout;
    }

    public void setSystemDistributorName(final String systemDistributorName) {
        this.systemDistributorName = systemDistributorName;
    }

    public void setSystemEnableAlarmSound(final EnabledEnum systemEnableAlarmSound) {
        this.systemEnableAlarmSound = systemEnableAlarmSound;
    }

    public void setSystemEnableAutoContinue(final EnabledEnum systemEnableAutoContinue) {
        this.systemEnableAutoContinue = systemEnableAutoContinue;
    }

    public void setSystemEnableAutoCR(final EnabledEnum systemEnableAutoCR) {
        this.systemEnableAutoCR = systemEnableAutoCR;
    }

    public void setSystemEnableKeySound(final EnabledEnum systemEnableKeySound) {
        this.systemEnableKeySound = systemEnableKeySound;
    }

    public void setSystemEnableSoftwareUpdate(final EnabledEnum systemEnableSoftwareUpdate) {
        this.systemEnableSoftwareUpdate = systemEnableSoftwareUpdate;
    }

    public void setSystemEnableTonerLowDisplay(final EnabledEnum systemEnableTonerLowDisplay) {
        this.systemEnableTonerLowDisplay = systemEnableTonerLowDisplay;
    }

    public void setSystemEnableTonerSave(final EnabledEnum systemEnableTonerSave) {
        this.systemEnableTonerSave = systemEnableTonerSave;
    }

    public void setSystemEnableTrayChaining(final EnabledEnum systemEnableTrayChaining) {
        this.systemEnableTrayChaining = systemEnableTrayChaining;
    }

    public void setSystemFwUpdateEnable(final EnabledEnum systemFwUpdateEnable) {
        this.systemFwUpdateEnable = systemFwUpdateEnable;
    }

    public void setSystemIgnoreTonerEmpty(final EnabledEnum systemIgnoreTonerEmpty) {
        this.systemIgnoreTonerEmpty = systemIgnoreTonerEmpty;
    }

    public void setSystemIgnoreTonerLow(final EnabledEnum systemIgnoreTonerLow) {
        this.systemIgnoreTonerLow = systemIgnoreTonerLow;
    }

    public void setSystemJobOperationStatus(final IDeviceSystemProperties.JobOperationEnum systemJobOperationStatus) {
        this.systemJobOperationStatus = systemJobOperationStatus;
    }

    public void setSystemManufacturerName(final String systemManufacturerName) {
        this.systemManufacturerName = systemManufacturerName;
    }

    public void setSystemModelName(final String systemModelName) {
        this.systemModelName = systemModelName;
    }

    public void setSystemModelVersion(final String systemModelVersion) {
        this.systemModelVersion = systemModelVersion;
    }

    public void setSystemModuleVersion(final String systemModuleVersion) {
        this.systemModuleVersion = systemModuleVersion;
    }

    public void setSystemPowerSaveTimeout(final Integer systemPowerSaveTimeout) {
        this.systemPowerSaveTimeout = systemPowerSaveTimeout;
    }

    public void setSystemPrintJobTimeout(final Integer systemPrintJobTimeout) {
        this.systemPrintJobTimeout = systemPrintJobTimeout;
    }

    /**
     * Overwritten by generateUniqueKey on every rediscovery, so a value set here lasts only until
     * then.
     */
    public void setUniqueId(final String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Event toEvent(final String topic, final String providerId, final String serviceId) {
        // Both identifiers are required; a missing one raises IllegalArgumentException naming both
        // values instead of building a partial event.
        if (providerId != null && serviceId != null) {
            Dictionary<String, Object> eventParameters = new Hashtable<String, Object>();
            for (IProperty<?> property : StorableDevice.propsForEvent) {
                Object propertyValue = getPropertyValue(property);
                // Null values are left out because Hashtable rejects a null value with a
                // NullPointerException.
                if (propertyValue != null) {
                    eventParameters.put(property.getId(), propertyValue);
                }
            }
            // The connection settings travel as one set under a fixed key, and the device itself
            // under EventResourceKey, so handlers receive the stored objects rather than copies.
            eventParameters.put("AllDeviceConnectionSettings", getAllConnectionSettings());
            eventParameters.put("providerId", providerId);
            eventParameters.put("serviceId", serviceId);
            eventParameters.put("EventResourceKey", this);
            return new Event(topic, eventParameters);
        }
        throw new IllegalArgumentException("StorableDevice(toEvent): providerId: " + providerId + " serviceId: "
                + serviceId);
    }

    @Override
    public String toString() {
        // Either part prints as null when it is unset.
        return "Device: " + getDeviceHostName() + " resourceId: " + getResourceId();
    }

    /**
     * Sets the hostId for all connection settings (that already exists). Please ensure connection settings exist
     * before calling this method.
     * 
     * @param hostId host id to set
     */
    public void updateConnectionSettingsHostId(String hostId) {
        // Only existing slots are touched, since getAllConnectionSettings leaves out null ones;
        // the remote site setting is in that set but matches no branch, so its host id stays as it
        // was.
        Collection<IConnectionSetting> deviceConnectionSettings = getAllConnectionSettings();
        for (IConnectionSetting connectionSetting : deviceConnectionSettings) {
            if (connectionSetting instanceof SnmpV1Setting) {
                ((SnmpV1Setting) connectionSetting).setHostId(hostId);
            } else if (connectionSetting instanceof SnmpV3Setting) {
                ((SnmpV3Setting) connectionSetting).setHostId(hostId);
            } else if (connectionSetting instanceof LocalDeviceConnectionSetting) {
                ((LocalDeviceConnectionSetting) connectionSetting).setHostId(hostId);
            } else if (connectionSetting instanceof HttpConnectionSetting) {
                ((HttpConnectionSetting) connectionSetting).setHostId(hostId);
            }
        }
    }

    /**
     * This method will replace current connection settings by new ones created from the given collection. If no
     * suitable setting is found, a default local or SNMP v1 connection setting is set.
     *
     * @param connectionSettings
     *            - collection of new connection settings.
     * @param hostName host id to be set instead of the existing one; if null, the host ids of the given settings are
     *            kept and both local and network settings are taken
     */
    public void updateConnectionSettings(Collection<IConnectionSetting> connectionSettings, String hostName) {
        // These two flags are read before anything is cleared: given a host name, the device keeps
        // only the kinds of settings it already had, while a null host name accepts both kinds.
        boolean isLocalWMi = localDeviceConnectionSetting != null || hostName == null;
        // Example: a device holding only SNMP v1, updated with host name h, gets isNetwork true
        // and isLocalWMi false, so an incoming local setting is ignored and no local fallback is
        // added.
        boolean isNetwork = snmpV1Settings != null || snmpV3Settings != null || httpConnectionSetting != null || hostName == null;
        // The four local and network slots are emptied before the loop, so any kind missing from
        // the collection ends up null unless a fallback below refills it; the remote site slot is
        // not cleared.
        this.setSnmpV1Settings(null);
        this.setSnmpV3Settings(null);
        setHttpConnectionSetting(null);
        setLocalDeviceConnectionSetting(null);
        boolean localWmiSettingsSet = false;
        boolean networkSettingsSet = false;
        // Branch order matters: each setting is tested as SNMP v1, then SNMP v3, then local, then
        // generic TCP/IP, and only the first match applies. When two settings of one kind arrive,
        // the later one overwrites the earlier.
        for (final IConnectionSetting connectionSetting : connectionSettings) {
            if (isNetwork && connectionSetting instanceof ISnmpV1ConnectionSetting) {
                networkSettingsSet = true;
                // With the default flag set, the incoming setting contributes only its host id;
                // every other value comes from SnmpV1Setting's no-argument constructor.
                if (Boolean.TRUE.equals(getDeviceDefaultSnmpV1V2ConnectionSettingsUsed())) {
                    final SnmpV1Setting snmpV1Setting = new SnmpV1Setting();
                    if (hostName == null) {
                        snmpV1Setting.setHostId(connectionSetting.getHostId());
                    } else {
                        snmpV1Setting.setHostId(hostName);
                    }
                    setSnmpV1Settings(snmpV1Setting);
                } else {
                    // Otherwise the incoming setting is copied, and a given host name replaces its
                    // host id.
                    final SnmpV1Setting snmpV1Setting = new SnmpV1Setting((ISnmpV1ConnectionSetting) connectionSetting);
                    if (hostName != null) {
                        snmpV1Setting.setHostId(hostName);
                    }
                    setSnmpV1Settings(snmpV1Setting);
                }
            } else if (isNetwork && connectionSetting instanceof ISnmpV3ConnectionSetting) {
                networkSettingsSet = true;
                // Same default-or-copy rule as for SNMP v1, applied to the SNMP v3 slot and its
                // own flag.
                if (Boolean.TRUE.equals(this.getDeviceDefaultSnmpV3ConnectionSettingsUsed())) {
                    final SnmpV3Setting snmpV3Setting = new SnmpV3Setting();
                    if (hostName == null) {
                        snmpV3Setting.setHostId(connectionSetting.getHostId());
                    } else {
                        snmpV3Setting.setHostId(hostName);
                    }
                    this.setSnmpV3Settings(snmpV3Setting);
                } else {
                    final SnmpV3Setting snmpV3Setting = new SnmpV3Setting((ISnmpV3ConnectionSetting) connectionSetting);
                    if (hostName != null) {
                        snmpV3Setting.setHostId(hostName);
                    }
                    this.setSnmpV3Settings(snmpV3Setting);
                }
            } else if (isLocalWMi && connectionSetting instanceof ILocalDeviceConnectionSetting) {
                localWmiSettingsSet = true;
                // The local default still keeps the incoming serial number alongside the host id.
                if (Boolean.TRUE.equals(this.deviceDefaultLocalConnectionSettingsUsed)) {
                    final LocalDeviceConnectionSetting localDeviceConnectionSetting = new LocalDeviceConnectionSetting();
                    if (hostName == null) {
                        localDeviceConnectionSetting.setHostId(connectionSetting.getHostId());
                    } else {
                        localDeviceConnectionSetting.setHostId(hostName);
                    }
                    localDeviceConnectionSetting
                            .setSerialNumber(((ILocalDeviceConnectionSetting) connectionSetting).getSerialNumber());
                    // Going through the setter marks the device type Local whenever the new
                    // setting has a host id.
                    this.setLocalDeviceConnectionSetting(localDeviceConnectionSetting);
                } else {
                    final LocalDeviceConnectionSetting localDeviceConnectionSetting = new LocalDeviceConnectionSetting(
                            (ILocalDeviceConnectionSetting) connectionSetting);
                    if (hostName != null) {
                        localDeviceConnectionSetting.setHostId(hostName);
                    }
                    this.setLocalDeviceConnectionSetting(localDeviceConnectionSetting);
                }
            } else if (isNetwork && connectionSetting instanceof ITcpIpConnectionSetting
                    && !(connectionSetting instanceof ILocalDeviceConnectionSetting)) {
                // The local exclusion above means a local setting skipped because isLocalWMi was
                // false is never taken as an HTTP setting here.
                networkSettingsSet = true;
                if (Boolean.TRUE.equals(this.deviceDefaultEwsConnectionSettingsUsed)) {
                    final HttpConnectionSetting httpConnectionSetting = new HttpConnectionSetting();
                    if (hostName == null) {
                        httpConnectionSetting.setHostId(connectionSetting.getHostId());
                    } else {
                        httpConnectionSetting.setHostId(hostName);
                    }
                    this.setHttpConnectionSetting(httpConnectionSetting);
                } else {
                    final HttpConnectionSetting httpConnectionSetting = new HttpConnectionSetting((ITcpIpConnectionSetting) connectionSetting);
                    if (hostName != null) {
                        httpConnectionSetting.setHostId(hostName);
                    }
                    this.setHttpConnectionSetting(httpConnectionSetting);
                }
            } else if (connectionSetting instanceof IXoaSiteConnectionSetting) {
                // A site setting is taken whatever the two flags say and is rebuilt from its host
                // id only.
                this.setRemoteSiteConnectionSetting(new RemoteSiteConnectionSetting(connectionSetting.getHostId()));
            }
        }
        // Fallbacks: a kind that was wanted but not supplied gets a default-constructed setting,
        // local for the local kind and SNMP v1 for the network kind. With a null host name and an
        // empty collection, both fallbacks are created.
        if (isLocalWMi && !localWmiSettingsSet) {
            setLocalDeviceConnectionSetting(new LocalDeviceConnectionSetting());
        }
        if (isNetwork && !networkSettingsSet) {
            this.setSnmpV1Settings(new SnmpV1Setting());
        }
    }

    /**
     * Method for putting device property value encapsulated in IProperty object to IDevice object.
     *
     * @param newProperty property to put to IDevice object. Property contains new value and is identified by it's id.
     * @return property old value that will be replaced by new value
     */
    public Object updateField(final IProperty<?> newProperty) {
        if (newProperty == null) {
            // A null property is ignored and reported as an old value of null.
            return null;
        }
        try {
            String key = newProperty.getId();
            String lowercaseFieldName = Character.toLowerCase(key.charAt(0)) + key.substring(1);
            // The old value is read through the getter before writing; with no getter the method
            // stops here and nothing is written.
            final Object result = PropertyUtils.getProperty(this, lowercaseFieldName);
            // Writing goes through the setter, so its side effects run: an IP address updates the
            // sortable key and change flag, a counters table updates the rate. PropertyUtils does
            // not convert the value to the setter's parameter type.
            PropertyUtils.setProperty(this, lowercaseFieldName, newProperty.getValue());
            return result;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            // Unknown ids, or ids with a getter but no setter, return null and leave the device
            // unchanged, which callers cannot tell apart from a property whose old value was null.
            return null;
        }
    }

    public Collection<XoaPropertyChangedEvent> updateFields(final Collection<IProperty<?>> newDeviceProperties) {
        // A null collection returns null rather than an empty list; an empty collection returns an
        // empty list and changes nothing.
        if (newDeviceProperties != null) {
            final Collection<XoaPropertyChangedEvent> result = new ArrayList<XoaPropertyChangedEvent>();
            // An update with more than one property counts as a data update and refreshes the
            // last-update-with-data time, and clears the no-data flag.
            if (newDeviceProperties.size() > 1) {
                deviceLastUpdateWithDataDate = XoaSystemTime.getCalendar();
                noDataInLastUpdate = false;
            } else if (!newDeviceProperties.isEmpty()) {
                // An empty collection skips this check. A single property with a null value is
                // not treated as an Active state.
                IProperty<?> property = newDeviceProperties.iterator().next();
                if (property.getId().equals(IDeviceProperties.ConnectionState.getId())
                        && IDeviceProperties.DeviceConnectionStateEnum.Active.equals(property.getValue())) {
                    this.noDataInLastUpdate = true;
                }
            }
            // Every event of one call carries this timestamp, taken once before any field is
            // written.
            final Calendar propChangeTimestamp = XoaSystemTime.getCalendar();
            for (final IProperty<?> property : newDeviceProperties) {
                // An event is produced for every incoming property, even when the value did not
                // change or the id is not mapped, in which case its old value is null.
                Object oldValue = updateField(property);
                result.add(new XoaPropertyChangedEvent(this, property.getId(), oldValue, property.getValue(),
                        propChangeTimestamp));
            }
            return result;
        }
        return null;
    }

    public void updateFieldsWhenDeviceDiscoveredAgain(final IDevice device) {
        // The data time is refreshed before copying, so a rediscovery always counts as an update
        // with data.
        deviceLastUpdateWithDataDate = XoaSystemTime.getCalendar();
        // Only non-null values are copied, so a property the device did not report keeps its
        // stored value rather than being cleared.
        for (IProperty<?> supportedProperty : StorableDevice.supportedProperties) {
            try {
                String key = supportedProperty.getId();
                String lowercaseFieldName = Character.toLowerCase(key.charAt(0)) + key.substring(1);
                Object propertyValue = device.getPropertyValue(supportedProperty);
                if (propertyValue != null) {
                    PropertyUtils.setProperty(this, lowercaseFieldName, propertyValue);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (NoSuchMethodException e) {
                // Unlike updateField, a missing setter is an error here: every supported id must
                // map to a writable bean property, or rediscovery throws once a value for it
                // arrives.
                throw new RuntimeException(e);
            }
        }
        // uniqueId is recomputed from the fields after copying, so a newly reported serial
        // switches the key from the MAC form to the SERIAL form.
        setUniqueId(generateUniqueKey(getDeviceSerialNumber(), getDeviceMacAddress()));
        setManagedDomainResourceId(device.getManagedDomainResourceId());
    }

    public Boolean getDeviceDefaultEwsConnectionSettingsUsed() {
        return deviceDefaultEwsConnectionSettingsUsed;
    }

    /**
     * Changing a default flag affects only later calls to updateConnectionSettings; settings
     * already stored are not rebuilt.
     */
    public void setDeviceDefaultEwsConnectionSettingsUsed(Boolean deviceDefaultEwsConnectionSettingsUsed) {
        this.deviceDefaultEwsConnectionSettingsUsed = deviceDefaultEwsConnectionSettingsUsed;
    }

    public Boolean getDeviceDefaultLocalConnectionSettingsUsed() {
        return deviceDefaultLocalConnectionSettingsUsed;
    }

    public void setDeviceDefaultLocalConnectionSettingsUsed(Boolean deviceDefaultLocalConnectionSettingsUsed) {
        this.deviceDefaultLocalConnectionSettingsUsed = deviceDefaultLocalConnectionSettingsUsed;
    }

    public LocalDeviceConnectionSetting getLocalDeviceConnectionSetting() {
        return this.localDeviceConnectionSetting;
    }

    public void setLocalDeviceConnectionSetting(LocalDeviceConnectionSetting localConnectionSetting) {
        // The device type is only ever set to Local here; clearing the setting, or storing one
        // without a host id, leaves the type unchanged.
        if (localConnectionSetting != null && localConnectionSetting.getHostId() != null) {
            this.setDeviceType(DeviceTypeEnum.Local);
        }
        this.localDeviceConnectionSetting = localConnectionSetting;
    }

    public Boolean getDeviceDefaultSnmpV3ConnectionSettingsUsed() {
        return deviceDefaultSnmpV3ConnectionSettingsUsed;
    }

    public void setDeviceDefaultSnmpV3ConnectionSettingsUsed(Boolean deviceDefaultSnmpV3ConnectionSettingsUsed) {
        this.deviceDefaultSnmpV3ConnectionSettingsUsed = deviceDefaultSnmpV3ConnectionSettingsUsed;
    }

    public Boolean getDeviceDefaultSnmpV1V2ConnectionSettingsUsed() {
        return deviceDefaultSnmpV1V2ConnectionSettingsUsed;
    }

    public void setDeviceDefaultSnmpV1V2ConnectionSettingsUsed(Boolean deviceDefaultSnmpV12ConnectionSettingsUsed) {
        this.deviceDefaultSnmpV1V2ConnectionSettingsUsed = deviceDefaultSnmpV12ConnectionSettingsUsed;
    }

    public String getConnectionSettingsHostId() {
        // Lookup order is SNMP v1, SNMP v3, local, HTTP, then the stored host name; the first
        // non-null slot decides even if its host id is null. A device with both SNMP v1 and HTTP
        // settings reports the SNMP v1 host id.
        if (snmpV1Settings != null) {
            return snmpV1Settings.getHostId();
        }
        if (snmpV3Settings != null) {
            return snmpV3Settings.getHostId();
        }
        if (localDeviceConnectionSetting != null) {
            return localDeviceConnectionSetting.getHostId();
        }
        if (httpConnectionSetting != null) {
            return httpConnectionSetting.getHostId();
        }
        return this.getDeviceHostName();
    }

    public void setUserResourceId(Long userResourceId) {
        this.userResourceId = userResourceId;
    }

    /**
     * Direct setter; setDeviceStorageTable also writes this field from fixed-disk entries.
     */
    public void setDeviceHDDSize(final Long deviceHDDSize) {
        this.deviceHDDSize = deviceHDDSize;
    }

    public Long getDeviceHDDSize() {
        return this.deviceHDDSize;
    }

    public IDeviceAdditionalProperties.XoaDeviceEnum getExtendedDevicePropertiesIsXoaDevice() {
        return extendedDevicePropertiesIsXoaDevice;
    }

    public void setExtendedDevicePropertiesIsXoaDevice(IDeviceAdditionalProperties.XoaDeviceEnum extendedDevicePropertiesIsXoaDevice) {
        this.extendedDevicePropertiesIsXoaDevice = extendedDevicePropertiesIsXoaDevice;
    }

    public Boolean getDeviceIsNewDevice() {
        return this.deviceIsNewDevice;
    }

    /**
     * The only writer of this flag; nothing else in the class clears its initial true.
     */
    public void setDeviceIsNewDevice(Boolean isNewDevice) {
        this.deviceIsNewDevice = isNewDevice;
    }
}
