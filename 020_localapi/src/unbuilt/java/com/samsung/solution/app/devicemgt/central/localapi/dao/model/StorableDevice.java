/*
 * Keeps one managed printing device as a flat bean whose fields mirror device properties, and
 * converts between that bean and generic property objects by reflection. Each property id, with
 * its first letter lower-cased, names the getter or setter that holds its value. Incoming data
 * arrives through updateFields, which writes properties one by one and returns change events, or
 * through the two copy methods that pull every supported property from another device. Several
 * setters do more than store: they convert table rows into local row classes and derive colour
 * support, hard disk size, a sortable address and a counter change rate, and they set flags that
 * callers later read and reset. Connection settings are rebuilt as a group by
 * updateConnectionSettings, which picks which setting families to keep from the settings held
 * before the call.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import com.samsung.solution.app.core.common.propertiesext.DeviceConsoleTextBinary;
import com.samsung.solution.app.core.common.propertiesext.IDeviceAdditionalProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.tables.Alert;
import com.samsung.solution.app.devicemgt.central.localapi.tables.ChannelProtocol;
import com.samsung.solution.app.devicemgt.central.localapi.tables.InputTray;
import com.samsung.solution.app.devicemgt.central.localapi.tables.MarkerCounterUnit;
import com.samsung.solution.app.devicemgt.central.localapi.tables.MarkerSupplies;
import com.samsung.solution.app.devicemgt.central.localapi.tables.NetworkInterface;
import com.samsung.solution.app.devicemgt.central.localapi.tables.OutputTray;
import com.samsung.solution.app.devicemgt.central.localapi.tables.Storage;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.LocalDeviceConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.RemoteSiteConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV1Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV3Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceManagementEventKeys;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;
import javax.validation.constraints.Past;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import net.obsalio.devicemanagement.properties.IDeviceCopyProperties;
import net.obsalio.devicemanagement.properties.IDeviceEwsProperties;
import net.obsalio.devicemanagement.properties.IDeviceNetworkProperties;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.properties.types.IChannelProtocol;
import net.obsalio.devicemanagement.properties.types.IInputTray;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.properties.types.INetworkInterface;
import net.obsalio.devicemanagement.properties.types.IOutputTray;
import net.obsalio.devicemanagement.properties.types.IStorage;
import net.obsalio.devicemanagement.properties.types.SnmpV1Credential;
import net.obsalio.devicemanagement.properties.types.SnmpV3Credential;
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
import net.obsalio.ext.types.ISnmpV2ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.osgi.service.event.Event;

/**
 * Implements IDevice, so other components can read it through getPropertyValue and getPropertyIds
 * instead of the concrete getters.
 */
public class StorableDevice implements IDevice {

    private static final Logger logger = Logger.getLogger(StorableDevice.class
            .getName());

    /**
     * Supply level that marks an incoming supply row as a candidate for replacement by a stored
     * row; see buildExistingSupplyRelationForNegativeLevel.
     */
    private static final int OMMITED_SUPPLY_LEVEL = -2;

    /**
     * Properties copied into OSGi events by toEvent; filled once in the static block below as an
     * unmodifiable list.
     */
    private static final Collection<IProperty<?>> propsForEvent;

    /**
     * Every property this bean exposes. It drives getPropertyIds and
     * getInitializedPropertiesWithValues, filters which incoming properties updateFields writes,
     * and is the list the two copy methods walk. A property added here needs a bean getter named
     * after its id with the first letter lower-cased. It also needs a matching setter whenever a
     * source device can report a non-null value, because the copy methods turn a missing setter
     * into a RuntimeException.
     */
    public final static Collection<IProperty<?>> supportedProperties = Collections
            .unmodifiableSet(new HashSet<IProperty<?>>(Arrays.asList(
                    IDeviceCopyProperties.Enabled,
                    IDeviceCopyProperties.Darkness,
                    IDeviceCopyProperties.OriginalType,
                    IDeviceEwsProperties.EnableSecureTls,
                    IDeviceManager.deviceAvailabilityProperty,
                    IDevicePrintProperties.Darkness,
                    IDevicePrintProperties.DefaultDuplex,
                    IDevicePrintProperties.DefaultOrientation,
                    IDevicePrintProperties.ColorMode,
                    IDeviceProperties.Contact,
                    IDeviceProperties.IpAddress,
                    IDeviceProperties.HostName,
                    IDeviceProperties.Location,
                    IDeviceProperties.ModelName,
                    IDeviceProperties.Manufacturer,
                    IDeviceProperties.ImageUrl,
                    IDeviceProperties.ImageBinary,
                    IDeviceProperties.PrinterDetectedErrorState,
                    IDeviceProperties.SerialNumber,
                    IDeviceProperties.MacAddress,
                    IDeviceProperties.ConsoleDisplayBufferText,
                    IDeviceProperties.PagesPrinted,
                    IDeviceProperties.PagesPrintedSincePowerOn,
                    IDeviceProperties.PagesPrintedUnit,
                    IDeviceProperties.EngineFirmwareVersion,
                    IDeviceProperties.NicFirmwareVersion,
                    IDeviceProperties.OsFirmwareVersion,
                    IDeviceProperties.IsColor,
                    IDeviceProperties.UsbDirectPrintingEnabled,
                    IDeviceProperties.Status,
                    IDeviceProperties.PrinterStatus,
                    IDeviceProperties.ClockMode,
                    IDeviceProperties.AlertTable,
                    IDeviceProperties.MarkerSuppliesTable,
                    IDeviceProperties.CountersTable,
                    IDeviceProperties.InputTraysTable,
                    IDeviceProperties.OutputTraysTable,
                    IDeviceProperties.StorageTable,
                    IDeviceProperties.NetworkInterfaceTable,
                    IDeviceProperties.ChannelProtocolTable,
                    IDeviceSystemProperties.AssetNumber,
                    IDeviceProperties.SystemDescription,
                    IDeviceProperties.SubnetMask,
                    IDeviceProperties.GatewayAddress,
                    IDeviceProperties.MemorySize,
                    IDeviceProperties.DateAdded,
                    IDeviceProperties.LastUpdateDate,
                    IDevice.IDeviceHostManagedPropertyIds.DeviceType,
                    IDeviceProperties.ConnectionState,
                    IResource.IResourcePropertyIds.ResourceId,
                    IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds,
                    IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds,
                    IResource.IResourcePropertyIds.ManagedDomainResourceId,
                    IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed,
                    IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed,
                    IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed,
                    IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed,
                    IDeviceDiscoveryAdditionalProperties.deviceUniqueId,
                    IDeviceAdditionalProperties.ConsoleTextBinary,
                    IDeviceAdditionalProperties.httpConnectionSettingsHostId,
                    IDevicePropertiesExtended.hddSize,
                    IDevicePropertiesExtended.LastUpdateWithDataDate,
                    IDevicePropertiesExtended.isNewDevice,
                    IDevicePropertiesExtended.DeviceDateAndTime,
                    IDevicePropertiesExtended.deviceDataCollectionState,
                    IDeviceManagementEventKeys.siteManagerHostName,
                    IDevicePropertiesExtended.lastDeviceConnectionErrorCode,
                    IDevicePropertiesExtended.CountersLastUpdateDate,
                    IDevicePropertiesExtended.localizedConnectionErrorMessage,
                    IDevicePropertiesExtended.PageCountLastUpdateDate,
                    IDevicePropertiesExtended.lastDeviceConnectionMessageCode)));
    static {
        // Only three properties go into event payloads: the serial number and MAC address that
        // build the unique key, and the resource id.
        propsForEvent = Collections.unmodifiableList(Arrays.asList(
                IDeviceProperties.SerialNumber, IDeviceProperties.MacAddress,
                IResource.IResourcePropertyIds.ResourceId));
    }

    /**
     * Matches the name of the uniqueId field below, which holds the key built by
     * generateUniqueKey.
     */
    public static final String uniqueIdFieldName = "uniqueId";
    private Long resourceId;
    private Long userResourceId;
    @NotNull
    @Size(min = 1, max = 255)
    private String uniqueId;

    private Integer version;

    @NotNull
    private SnmpV2Setting snmpV2Settings;

    @Null
    private SnmpV3Setting snmpV3Settings;

    @Null
    private HttpConnectionSetting httpConnectionSetting;

    @Null
    private LocalDeviceConnectionSetting localDeviceConnectionSetting;

    @NotNull
    private RemoteSiteConnectionSetting remoteSiteConnectionSetting;

    @NotNull
    private boolean deviceIsColor;

    @NotNull
    private Set<IDeviceGroup> groups;

    @NotNull
    private Set<IDeviceGroup> allGroups;

    @NotNull
    @Size(min = 12, max = 100)
    private String sortableIpAddress;

    @NotNull
    private IDeviceManager.Availability availability;

    /**
     * A serial number that is null or only whitespace falls back to the MAC address. For example,
     * serial "AB12" gives "SERIAL:AB12", while serial "  " with MAC "00:11:22:33:44:55" gives
     * "MAC:00:11:22:33:44:55". If the MAC is null as well, string concatenation gives "MAC:null".
     */
    public static String generateUniqueKey(String deviceSerialNumber,
            String deviceMacAddress) {
        if (deviceSerialNumber == null
                || deviceSerialNumber.trim().length() == 0) {
            return "MAC:" + deviceMacAddress;
        }
        return "SERIAL:" + deviceSerialNumber;
    }

    /**
     * Tells whether a batch of properties can belong to this device by comparing the serial number
     * and MAC address it carries with the stored ones. Without a SerialNumber entry the answer is
     * always true, even if the MAC differs. A non-null reported serial must equal the stored one.
     * A null reported serial matches only a device with no stored serial, and then the MAC
     * decides: no MAC entry means true, a null MAC means false, and otherwise the MAC must equal
     * the stored one.
     */
    public boolean checkPropertiesCorrespondsTheDevice(
            Collection<IProperty<?>> properties) {

        String obtainedSerialNumber = null;
        String obtainedMacAddress = null;

        boolean serialNumberPresent = false;
        boolean macAddressPresent = false;

        // If an id appears twice in the batch, the later entry wins for both the value and the
        // presence flag.
        for (IProperty<?> property : properties) {
            if (IDeviceProperties.SerialNumber.getId().equals(property.getId())) {
                serialNumberPresent = true;
                obtainedSerialNumber = (String) property.getValue();
            } else if (IDeviceProperties.MacAddress.getId().equals(
                    property.getId())) {
                obtainedMacAddress = (String) property.getValue();
                macAddressPresent = true;
            }
        }
        if (serialNumberPresent) {
            if (obtainedSerialNumber != null) {
                return obtainedSerialNumber.equals(deviceSerialNumber);
            } else {
                if (deviceSerialNumber == null) {
                    if (macAddressPresent) {
                        if (obtainedMacAddress != null) {
                            return obtainedMacAddress.equals(deviceMacAddress);
                        } else {
                            return false;
                        }
                    } else { // not macAddressPresent
                        return true;
                    }
                } else { // deviceSerialNumber != null
                    return false;
                }
            }
        }
        // Serial number is not specified.
        return true;
    }

    /**
     * Builds the unique key of the device from its serial number, or from its mac address
     * when the serial number is blank.
     */
    public static String generateUniqueKey(IDevice device) {
        // Reads both values through the IDevice property interface, so any implementation works
        // here; both values are cast to String.
        return generateUniqueKey(
                (String) device.getPropertyValue(IDeviceProperties.SerialNumber),
                (String) device.getPropertyValue(IDeviceProperties.MacAddress));
    }

    @Null
    private EnabledEnum copierEnabled = EnabledEnum.Unknown;

    @Null
    private IDeviceCopyProperties.DarknessEnum copierDarkness;

    @Null
    private IDeviceCopyProperties.OriginalTypeEnum copierOriginalType;

    @Null
    private EnabledEnum ewsEnableSecureTls = EnabledEnum.Unknown; // Clear or Secure access

    /**
     * Only setDeviceIpAddress writes this field, and it keeps sortableIpAddress and the IP-change
     * flag in step.
     */
    @NotNull
    @Size(min = 7, max = 255)
    @Pattern(regexp = "[0-9\\.:]*")
    private String deviceIpAddress; // IPv4 & IPv6

    @Null
    private IDeviceNetworkProperties.EthernetSpeedEnum networkEthernetSpeed;

    @Null
    private String networkDomainName;

    @Null
    private IDevicePrintProperties.DarknessEnum printerDarkness;

    @Null
    private IDevicePrintProperties.ColorModeEnum printerColorMode;

    @Null
    private IDevicePrintProperties.DuplexEnum printerDefaultDuplex;

    @Null
    private IDevicePrintProperties.OrientationEnum printerDefaultOrientation;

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
     * The stream and byte-array accessors below both read and write this one array.
     */
    @Null
    private byte[] deviceImageBinaryBytes;

    @Null
    private String devicePrinterDetectedErrorState;

    @Null
    private String deviceMacAddress;

    /**
     * Single storage for both ConsoleDisplayBufferText and ConsoleTextBinary; the binary form is
     * converted to and from this text on each access.
     */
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
    private IDeviceProperties.DeviceStatusEnum deviceStatus;

    @Null
    private IDeviceProperties.PrinterStatusEnum devicePrinterStatus;

    @Null
    private List<Alert> deviceAlertTable;

    @Null
    private List<MarkerSupplies> deviceMarkerSuppliesTable;

    @Null
    private List<MarkerCounterUnit> deviceCountersTable;

    @Null
    private List<SnmpV1Credential> deviceSnmpV1CredentialTable;

    @Null
    private List<SnmpV3Credential> deviceSnmpV3CredentialTable;

    @Null
    private List<TrapServer> deviceTrapServersTable;

    @Null
    private List<InputTray> deviceInputTraysTable;

    @Null
    private List<OutputTray> deviceOutputTraysTable;

    @Null
    private List<Storage> deviceStorageTable;

    @Null
    private List<NetworkInterface> deviceNetworkInterfaceTable;

    @Null
    private List<ChannelProtocol> deviceChannelProtocolTable;

    @Null
    private String systemAssetNumber;

    @Null
    private String deviceSerialNumber;

    @Null
    private String deviceSystemDescription;

    @Null
    private String deviceSubnetMask;

    @Null
    private String deviceGatewayAddress;

    @Null
    private Integer deviceMemorySize;

    /**
     * Derived by setDeviceStorageTable from fixed-disk rows, and can also be set directly through
     * its setter.
     */
    @Null
    private Long deviceHDDSize;

    @NotNull
    @Past
    private Calendar deviceDateAdded;

    @NotNull
    @Past
    private Calendar deviceLastUpdateDate;

    @NotNull
    private DeviceTypeEnum deviceType = DeviceTypeEnum.Unknown;

    @NotNull
    private IDeviceProperties.DeviceConnectionStateEnum deviceConnectionState;

    @NotNull
    private Long managedDomainResourceId;

    /**
     * When one of these four flags is true, updateConnectionSettings stores a blank setting of
     * that family carrying only a host id, instead of copying the incoming setting.
     */
    @NotNull
    private Boolean deviceDefaultSnmpV3ConnectionSettingsUsed = Boolean.FALSE;

    @NotNull
    private Boolean deviceDefaultSnmpV1V2ConnectionSettingsUsed = Boolean.FALSE;

    @NotNull
    private Boolean deviceDefaultEwsConnectionSettingsUsed = Boolean.FALSE;

    @NotNull
    private Boolean deviceDefaultLocalConnectionSettingsUsed = Boolean.FALSE;

    @NotNull
    private IDevicePropertiesExtended.DeviceDataCollectionState deviceDataCollectionState = IDevicePropertiesExtended.DeviceDataCollectionState.IncompleteData;

    @NotNull
    private Boolean deviceIsNewDevice = Boolean.TRUE;

    @Null
    private String httpConnectionSettingsHostId;

    /**
     * Caches of group resource ids. Their getters build them lazily from groups and allGroups, and
     * setGroups and setAllGroups clear them. The two public setters below overwrite a cache
     * directly, and the set value stays until the matching group setter clears it.
     */
    private List<Long> deviceGroupResourceIds;
    private List<Long> deviceAllGroupResourceIds;

    public void setDeviceGroupResourceIds(List<Long> deviceGroupResourceIds) {
        this.deviceGroupResourceIds = deviceGroupResourceIds;
    }

    public void setDeviceAllGroupResourceIds(List<Long> deviceAllGroupResourceIds) {
        this.deviceAllGroupResourceIds = deviceAllGroupResourceIds;
    }

    //Device lastUpdateDate with data inside XOA response.
    @NotNull
    @Past
    private Calendar deviceLastUpdateWithDataDate;

    /**
     * Counter change rate computed by setDeviceCountersTable: the summed increase across matching
     * counter rows, divided by the minutes since the previous table, or a negative delta when a
     * counter went down. Further increases keep adding to it until a caller clears it with
     * resetCounterInLastUpdate.
     */
    private Long counterChangeInLastUpdate = 0L;
    /**
     * Set by setDeviceIpAddress when a stored address is replaced by a different one; only
     * resetIpChanged clears it.
     */
    private boolean ipChangedInLastUpdate;
    /**
     * Set by updateFields: false after a batch carrying more than connection properties, and true
     * after a connection-only batch while the state is Active.
     */
    private boolean noDataInLastUpdate;
    /**
     * Time of the last accepted counters table; setDeviceCountersTable measures the per-minute
     * rate from it.
     */
    private Calendar countersLastUpdateDate;
    /**
     * Moved forward by setDevicePagesPrinted whenever a positive page count arrives.
     */
    private Calendar pageCountLastUpdateDate;
    private Calendar pagesPrinterLastUpdateDate;
    private Calendar deviceDateAndTime;
    private EnabledEnum deviceUsbDirectPrintingEnabled;
    private Long lastDeviceConnectionErrorCode;
    private String lastDeviceConnectionMessageCode;
    @NotNull
    private String siteManagerHostName;

    /**
     * Raw settings collection used by updateConnectionSettingsHostId. Only
     * setAllConnectionSettings writes it; the constructor and updateConnectionSettings leave it
     * alone.
     */
    private Collection<IConnectionSetting> deviceConnectionSettings;

    public Long getLastDeviceConnectionErrorCode() {
        return lastDeviceConnectionErrorCode;
    }

    public void setLastDeviceConnectionErrorCode(Long lastDeviceConnectionErrorCode) {
        this.lastDeviceConnectionErrorCode = lastDeviceConnectionErrorCode;
    }

    public String getLastDeviceConnectionMessageCode() {
        return lastDeviceConnectionMessageCode;
    }

    public void setLastDeviceConnectionMessageCode(String lastDeviceConnectionMessageCode) {
        this.lastDeviceConnectionMessageCode = lastDeviceConnectionMessageCode;
    }

    public String getSiteManagerHostName() {
        return siteManagerHostName;
    }

    public void setSiteManagerHostName(String siteManagerHostName) {
        this.siteManagerHostName = siteManagerHostName;
    }

    public Calendar getDeviceDateAndTime() {
        return deviceDateAndTime;
    }

    public void setDeviceDateAndTime(Calendar deviceDateAndTime) {
        this.deviceDateAndTime = deviceDateAndTime;
    }

    public Long getCounterChangeInLastUpdate() {
        return counterChangeInLastUpdate;
    }

    public boolean isIpChangedInLastUpdate() {
        return ipChangedInLastUpdate;
    }

    /**
     * Clears the accumulated change so the next counters table starts a fresh sum;
     * setDeviceCountersTable never resets it itself.
     */
    public void resetCounterInLastUpdate() {
        counterChangeInLastUpdate = 0L;
    }

    public void resetIpChanged() {
        ipChangedInLastUpdate = false;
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
        return countersLastUpdateDate;
    }

    public void setCountersLastUpdateDate(Calendar countersLastUpdateDate) {
        this.countersLastUpdateDate = countersLastUpdateDate;
    }

    public Calendar getPageCountLastUpdateDate() {
        return pageCountLastUpdateDate;
    }

    public void setPageCountLastUpdateDate(Calendar pageCountLastUpdateDate) {
        this.pageCountLastUpdateDate = pageCountLastUpdateDate;
    }

    /**
     * Leaves every field at its declared default, including null tables, settings and dates; the
     * bean is then filled through its setters.
     */
    public StorableDevice() {}

    /**
     * Sets the resource id first so that warnings logged by setters during the copy name the
     * device. The copy clears the supplies table and fills every supported property the source
     * reports as non-null. The availability is then forced to AVAILABLE. Connection settings are
     * built last with a null host id, which accepts every setting family.
     */
    public StorableDevice(IDevice from) {
        this.resourceId = from.getResourceId();
        updateFieldsWhenDeviceDiscoveredAgain(from);
        this.setManagedDomainResourceId(from.getManagedDomainResourceId());
        setAvailability(IDeviceManager.Availability.AVAILABLE);
        this.updateConnectionSettings(from.getAllConnectionSettings(), null);
    }

    @Override
    public Collection<IConnectionSetting> getAllConnectionSettings() {
        return this.deviceConnectionSettings;
    }

    public void setAllConnectionSettings(Collection<IConnectionSetting> connectionSettings) {
        this.deviceConnectionSettings = connectionSettings;
    }

    /**
     * Built once from allGroups and then cached. A null allGroups leaves the result null, and
     * setAllGroups drops the cache so the next call rebuilds it.
     */
    public List<Long> getDeviceAllGroupResourceIds() {
        if (deviceAllGroupResourceIds == null && allGroups != null) {
            deviceAllGroupResourceIds = new ArrayList<Long>();
            for (IDeviceGroup group : this.allGroups) {
                deviceAllGroupResourceIds.add(group.getResourceId());
            }
        }
        return deviceAllGroupResourceIds;
    }

    @Override
    public Set<IDeviceGroup> getAllGroups() {
        return this.allGroups;
    }

    public IDeviceManager.Availability getAvailability() {
        return this.availability;
    }

    public boolean getDeviceIsColor() {
        return deviceIsColor;
    }

    public IDeviceCopyProperties.DarknessEnum getCopierDarkness() {
        return copierDarkness;
    }

    public EnabledEnum getCopierEnabled() {
        return copierEnabled;
    }

    public IDeviceCopyProperties.OriginalTypeEnum getCopierOriginalType() {
        return copierOriginalType;
    }

    public List<Alert> getDeviceAlertTable() {
        return this.deviceAlertTable;
    }

    public List<ChannelProtocol> getDeviceChannelProtocolTable() {
        return this.deviceChannelProtocolTable;
    }

    public IDeviceProperties.DeviceConnectionStateEnum getDeviceConnectionState() {
        return this.deviceConnectionState;
    }

    public String getDeviceConsoleDisplayBufferText() {
        return this.deviceConsoleDisplayBufferText;
    }

    /**
     * Builds a new binary wrapper from the stored console text on every call. An IOException from
     * that conversion is rethrown unchecked, so reading ConsoleTextBinary through getPropertyValue
     * also ends in a RuntimeException.
     */
    public DeviceConsoleTextBinary getDeviceConsoleTextBinary() {
        try {
            return new DeviceConsoleTextBinary(
                    getDeviceConsoleDisplayBufferText());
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

    public String getDeviceEngineFirmwareVersion() {
        return this.deviceEngineFirmwareVersion;
    }

    public String getDeviceGatewayAddress() {
        return this.deviceGatewayAddress;
    }

    /**
     * Returns a read-only copy so callers can't alter the stored group set; returns null when
     * groups are unset.
     */
    public Collection<IDeviceGroup> getDeviceGroups() {
        Collection<IDeviceGroup> groups = getGroups();
        if (groups != null) {
            return Collections.unmodifiableList(new ArrayList<IDeviceGroup>(groups));
        }
        return null;
    }

    public String getDeviceHostName() {
        return this.deviceHostName;
    }

    /**
     * Each call wraps the stored array in a fresh stream positioned at its start; the array itself
     * is shared with the stream, not copied.
     */
    public InputStream getDeviceImageBinary() {
        if (deviceImageBinaryBytes != null) {
            return new ByteArrayInputStream(this.deviceImageBinaryBytes);
        }
        return null;
    }

    /**
     * Returns a copy so callers can't change the stored image; a null image stays null.
     */
    public byte[] getDeviceImageBinaryBytes() {
        return ArrayUtils.clone(deviceImageBinaryBytes);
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

    public Long getDevicePagesPrintedSincePowerOn() {
        return this.devicePagesPrintedSincePowerOn;
    }

    public IDeviceProperties.PagesPrintedUnitEnum getDevicePagesPrintedUnit() {
        return this.devicePagesPrintedUnit;
    }

    public String getDevicePrinterDetectedErrorState() {
        return this.devicePrinterDetectedErrorState;
    }

    public IDeviceProperties.PrinterStatusEnum getDevicePrinterStatus() {
        return this.devicePrinterStatus;
    }

    public String getDeviceSerialNumber() {
        return this.deviceSerialNumber;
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

    public List<Storage> getDeviceStorageTable() {
        return this.deviceStorageTable;
    }

    public String getDeviceSubnetMask() {
        return this.deviceSubnetMask;
    }

    public String getDeviceSystemDescription() {
        return this.deviceSystemDescription;
    }

    public List<TrapServer> getDeviceTrapServersTable() {
        return this.deviceTrapServersTable;
    }

    public DeviceTypeEnum getDeviceType() {
        return this.deviceType;
    }

    public EnabledEnum getEwsEnableSecureTls() {
        return ewsEnableSecureTls;
    }

    /**
     * Same lazy cache as getDeviceAllGroupResourceIds, but for the direct groups; setGroups resets
     * it.
     */
    public List<Long> getDeviceGroupResourceIds() {
        if (deviceGroupResourceIds == null && groups != null) {
            deviceGroupResourceIds = new ArrayList<Long>();
            for (IDeviceGroup group : this.groups) {
                deviceGroupResourceIds.add(group.getResourceId());
            }
        }
        return deviceGroupResourceIds;
    }

    @Override
    public Set<IDeviceGroup> getGroups() {
        return this.groups;
    }

    /**
     * This getter changes the stored setting. Whenever a setting exists and TLS is Disable, its
     * check-HTTP-first flag is set to true, and nothing in this class sets it back to false.
     */
    public HttpConnectionSetting getHttpConnectionSetting() {
        if (httpConnectionSetting != null
                && EnabledEnum.Disable.equals(ewsEnableSecureTls)) {
            // still we don't know if the device support non-secure connection
            // let's try that first.
            // if we succceed - than the device supports non-secure connection.
            httpConnectionSetting.setCheckHttpFirst(true);
        }
        return httpConnectionSetting;
    }

    /**
     * Walks supportedProperties and keeps only properties whose resolved value is non-null, so
     * properties without a getter are dropped. The order follows the HashSet behind
     * supportedProperties, so it is unspecified.
     */
    public Collection<IProperty<?>> getInitializedPropertiesWithValues() {
        Collection<IProperty<?>> initializedProperties = new ArrayList<IProperty<?>>();

        for (IProperty<?> supportedProperty : supportedProperties) {
            IProperty<?> propertyWithValueVariable = getPropertyWithValue(supportedProperty);
            if (propertyWithValueVariable != null
                    && propertyWithValueVariable.getValue() != null) {
                initializedProperties.add(propertyWithValueVariable);
            }
        }

        return initializedProperties;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public String getNetworkDomainName() {
        return networkDomainName;
    }

    public IDeviceNetworkProperties.EthernetSpeedEnum getNetworkEthernetSpeed() {
        return networkEthernetSpeed;
    }

    public IDevicePrintProperties.ColorModeEnum getPrinterColorMode() {
        return printerColorMode;
    }

    public IDevicePrintProperties.DarknessEnum getPrinterDarkness() {
        return printerDarkness;
    }

    public IDevicePrintProperties.DuplexEnum getPrinterDefaultDuplex() {
        return printerDefaultDuplex;
    }

    public IDevicePrintProperties.OrientationEnum getPrinterDefaultOrientation() {
        return printerDefaultOrientation;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

    /**
     * Maps the property id to a bean property by lower-casing its first letter, so an id
     * "DeviceContact" would read getDeviceContact. A missing getter yields null rather than an
     * error, while a getter that throws is rethrown as a RuntimeException. The cast to T is
     * unchecked, so a getter whose type differs from the property type fails only where the caller
     * uses the value.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> deviceProperty) {
        try {
            String key = deviceProperty.getId();
            String lowercaseFieldName = Character.toLowerCase(key.charAt(0))
                    + key.substring(1);
            return (T) PropertyUtils.getProperty(this, lowercaseFieldName);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            // declared property without a bean accessor
            return null;
        }
    }

    /**
     * Wraps the current value in a new property object of the same kind. A null property gives
     * null, and a property without a getter gives a property holding null.
     */
    @SuppressWarnings("unchecked")
    public <T> IProperty<T> getPropertyWithValue(IProperty<T> deviceProperty) {
        if (deviceProperty != null) {
            return deviceProperty.createPropertyWithValue((T) getPropertyValue(deviceProperty));
        }
        return null;
    }

    /**
     * Built fresh on each call from siteManagerHostName, which updateConnectionSettings refreshes
     * when it meets a site connection setting.
     */
    public RemoteSiteConnectionSetting getRemoteSiteConnectionSetting() {
        return new RemoteSiteConnectionSetting(this.siteManagerHostName);
    }

    /**
     * Reports the interface name as the resource class, not the name of this class.
     */
    public String getResourceClassName() {
        return IDevice.class.getName();
    }

    @Override
    public Long getResourceId() {
        return this.resourceId;
    }

    public Long getUserResourceId() {
        return this.userResourceId;
    }

    public SnmpV2Setting getSnmpV2Settings() {
        return snmpV2Settings;
    }

    public SnmpV3Setting getSnmpV3Settings() {
        return snmpV3Settings;
    }

    public String getSortableIpAddress() {
        return this.sortableIpAddress;
    }

    public String getSystemAssetNumber() {
        return this.systemAssetNumber;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Both checks compare the availability set through setAvailability; the constructor that
     * copies another device sets AVAILABLE.
     */
    public boolean isBlocked() {
        return this.getAvailability() == IDeviceManager.Availability.BLOCKED;
    }

    public boolean isDeleted() {
        return this.getAvailability() == IDeviceManager.Availability.DELETED;
    }

    /**
     * Replacing the set drops the cached id list so that getDeviceAllGroupResourceIds rebuilds it.
     */
    public void setAllGroups(Set<IDeviceGroup> allGroups) {
        this.allGroups = allGroups;
        deviceAllGroupResourceIds = null;
    }

    public void setAvailability(IDeviceManager.Availability availability) {
        this.availability = availability;
    }

    public void setDeviceIsColor(boolean deviceIsColor) {
        this.deviceIsColor = deviceIsColor;
    }

    public void setCopierDarkness(IDeviceCopyProperties.DarknessEnum copierDarkness) {
        this.copierDarkness = copierDarkness;
    }

    public void setCopierEnabled(EnabledEnum copierEnabled) {
        this.copierEnabled = copierEnabled;
    }

    public void setCopierOriginalType(IDeviceCopyProperties.OriginalTypeEnum copierOriginalType) {
        this.copierOriginalType = copierOriginalType;
    }

    /**
     * Each incoming row is wrapped in a new Alert built from it, so the stored list is never the
     * caller's list; null clears the table. The other converting table setters follow the same
     * pattern.
     */
    public void setDeviceAlertTable(List<? extends IAlert> deviceAlertTable) {
        if (deviceAlertTable != null) {
            List<Alert> result = new ArrayList<Alert>();
            for (IAlert v : deviceAlertTable) {
                result.add(new Alert(v));
            }
            this.deviceAlertTable = result;
        } else {
            this.deviceAlertTable = null;
        }
    }

    public void setDeviceChannelProtocolTable(
            List<? extends IChannelProtocol> deviceChannelProtocolTable) {
        if (deviceChannelProtocolTable != null) {
            List<ChannelProtocol> result = new ArrayList<ChannelProtocol>();
            for (IChannelProtocol v : deviceChannelProtocolTable) {
                result.add(new ChannelProtocol(v));
            }
            this.deviceChannelProtocolTable = result;
        } else {
            this.deviceChannelProtocolTable = null;
        }
    }

    public void setDeviceConnectionState(
            IDeviceProperties.DeviceConnectionStateEnum deviceConnectionState) {
        this.deviceConnectionState = deviceConnectionState;
    }

    public void setDeviceConsoleDisplayBufferText(
            String deviceConsoleDisplayBufferText) {
        this.deviceConsoleDisplayBufferText = deviceConsoleDisplayBufferText;
    }

    /**
     * A null wrapper is ignored and the current text is kept. Otherwise LocalizationAdapter
     * converts the binary form to text, which is stored as the console display text, so both
     * properties then read the same data.
     */
    public void setDeviceConsoleTextBinary(DeviceConsoleTextBinary cdtb) {
        if (cdtb != null) {
            setDeviceConsoleDisplayBufferText(LocalizationAdapter
                    .convertBytesToString(cdtb));
        }
    }

    public void setDeviceContact(String deviceContact) {
        this.deviceContact = deviceContact;
    }

    /**
     * Stores a new counters table and updates counterChangeInLastUpdate. A table with a null row,
     * or with a row missing any key field, is rejected whole: nothing changes, not even the update
     * date. When both a new table and a previous update date exist, rows are matched to stored
     * rows on color, duplex, job type, media size and unit, and the value deltas feed the rate.
     * The update date is set to now on every accepted call.
     */
    public void setDeviceCountersTable(
            List<? extends IMarkerCounterUnit> deviceCountersTable) {

        if (!isDeviceCountersTableValid(deviceCountersTable)) {
            return;
        }

        // Guards the arithmetic below, which unboxes this Long.
        if (this.counterChangeInLastUpdate == null) {
            this.counterChangeInLastUpdate = 0L;
        }

        if (deviceCountersTable != null
                && getCountersLastUpdateDate() != null) {

            long currentMs = XoaSystemTime.getTimeInMillis();
            long lastUpdateMs = (getCountersLastUpdateDate()).getTimeInMillis();

            // Whole minutes since the previous table, raised to at least one so the division at
            // the end can't divide by zero. For example, 150 000 ms gives 2 minutes, and 30 000 ms
            // gives 0, which is raised to 1.
            long minutesAfterLastUpdate = (currentMs - lastUpdateMs) / (1000 * 60);
            if (minutesAfterLastUpdate == 0) {
                // Time elapsed is less than in one minute
                minutesAfterLastUpdate = 1L;
            }

            // Starts true only when a stored table exists with the same row count. A matched row
            // with a zero delta keeps it true; a row with a nonzero delta, or with no matching
            // stored row, makes it false.
            boolean notChanged = this.deviceCountersTable != null && (deviceCountersTable.size() == this.deviceCountersTable.size());

            List<MarkerCounterUnit> result = new ArrayList<MarkerCounterUnit>();
            for (IMarkerCounterUnit v : deviceCountersTable) {
                result.add(new MarkerCounterUnit(v));

                if (this.deviceCountersTable != null) {
                    boolean sameRowFound = false;
                    for (IMarkerCounterUnit mcu : this.deviceCountersTable) {
                        if (mcu.getColor() == v.getColor()
                                && mcu.getDuplex().equals(v.getDuplex())
                                && mcu.getJobType().equals(v.getJobType())
                                && mcu.getMediaSize().equals(v.getMediaSize())
                                && mcu.getUnit().equals(v.getUnit())) {

                            // Delta for one row. For example, a stored 100 and a new 130 add 30,
                            // but only while the accumulated figure is not negative. A decrease
                            // such as 130 to 5 overwrites the figure with -125.
                            Long counter = v.getValue() - mcu.getValue();
                            notChanged = notChanged && counter == 0L;

                            // a decreasing counter (reset or overflow) replaces the accumulated change
                            if (counter > 0L && counterChangeInLastUpdate >= 0L) {
                                counterChangeInLastUpdate += counter;
                            } else if (counter < 0L) {
                                counterChangeInLastUpdate = counter;
                            }
                            sameRowFound = true;
                            break;
                        }
                    }
                    notChanged = notChanged && sameRowFound;
                }
            }

            // Turns the accumulated change into a per-minute figure. For example, a previous
            // figure of 0, deltas of 30 and 20, and 10 minutes elapsed give (0 + 50) / 10 = 5.
            // Integer division drops remainders, so 9 over 10 minutes gives 0.
            counterChangeInLastUpdate = counterChangeInLastUpdate / minutesAfterLastUpdate;

            //Counters are the same - keep the existing table
            if (!notChanged) {
                this.deviceCountersTable = result;
            }
        } else {
            // This branch also runs when a non-null table arrives but no counters update date is
            // set yet, so the very first table is stored as reported and the date is recorded
            // below. The change figure is left untouched.
            List<MarkerCounterUnit> result = null;
            if (deviceCountersTable != null) {
                result = new ArrayList<MarkerCounterUnit>();
                for (IMarkerCounterUnit v : deviceCountersTable) {
                    result.add(new MarkerCounterUnit(v));
                }
            }
            this.deviceCountersTable = result;
        }

        // Recorded for every accepted call, including an unchanged or null table, so the next rate
        // is measured from this moment.
        setCountersLastUpdateDate(XoaSystemTime.getCalendar());
    }

    /**
     * Runs before any state changes. A null table counts as valid, so it can clear the stored one.
     * Each rejection is logged with the device id and the offending row's fields.
     */
    private boolean isDeviceCountersTableValid(List<? extends IMarkerCounterUnit> deviceCountersTable) {
        if (deviceCountersTable == null) {
            return true;
        }
        for (IMarkerCounterUnit counterUnit : deviceCountersTable) {
            if (counterUnit == null) {
                logger.warn("Invalid counters table came for device id=\"" + getResourceId()
                        + "\". It has null Counter Unit.");
                return false;
            }
            if (counterUnit.getColor() == null || counterUnit.getDuplex() == null || counterUnit.getJobType() == null
                    || counterUnit.getMediaSize() == null || counterUnit.getUnit() == null) {
                logger.warn("Invalid counters table came for device id=\"" + getResourceId()
                        + "\": it has MarkerCounterUnit [color="
                        + counterUnit.getColor() + ", duplex=" + counterUnit.getDuplex()
                        + ", jobType=" + counterUnit.getJobType() + ", mediaSize="
                        + counterUnit.getMediaSize() + ", unit=" + counterUnit.getUnit()
                        + ", value=" + counterUnit.getValue() + "]");
                return false;
            }
        }
        return true;
    }

    public void setDeviceDateAdded(Calendar deviceDateAdded) {
        this.deviceDateAdded = deviceDateAdded;
    }

    public void setDeviceEngineFirmwareVersion(
            String deviceEngineFirmwareVersion) {
        this.deviceEngineFirmwareVersion = deviceEngineFirmwareVersion;
    }

    public void setDeviceGatewayAddress(String deviceGatewayAddress) {
        this.deviceGatewayAddress = deviceGatewayAddress;
    }

    public void setDeviceHostName(String deviceHostName) {
        this.deviceHostName = deviceHostName;
    }

    /**
     * Reads the stream to its end into a new array and leaves closing the stream to the caller. A
     * read failure is rethrown unchecked, and the stored image stays unchanged because the field
     * is assigned only after the copy succeeds.
     */
    public void setDeviceImageBinary(InputStream stream) {
        if (stream != null) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                IOUtils.copy(stream, outputStream);
                this.deviceImageBinaryBytes = outputStream.toByteArray();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } else {
            this.deviceImageBinaryBytes = null;
        }
    }

    /**
     * Stores a private copy of the array, so later changes by the caller don't reach the stored
     * image.
     */
    public void setDeviceImageBinaryBytes(byte[] deviceImageBinaryBytes) {
        if (deviceImageBinaryBytes != null) {
            this.deviceImageBinaryBytes = new byte[deviceImageBinaryBytes.length];
            System.arraycopy(deviceImageBinaryBytes, 0,
                    this.deviceImageBinaryBytes, 0,
                    deviceImageBinaryBytes.length);
        } else {
            this.deviceImageBinaryBytes = null;
        }
    }

    public void setDeviceImageUrl(String deviceImageUrl) {
        this.deviceImageUrl = deviceImageUrl;
    }

    /**
     * Converts rows like the other table setters, except that a null table is logged as a warning
     * before it is cleared; the output-tray setter does the same.
     */
    public void setDeviceInputTraysTable(
            List<? extends IInputTray> deviceInputTraysTable) {
        if (deviceInputTraysTable != null) {
            List<InputTray> result = new ArrayList<InputTray>();
            for (IInputTray v : deviceInputTraysTable) {
                result.add(new InputTray(v));
            }
            this.deviceInputTraysTable = result;
        } else {
            logger.warn("Null input tray data came for device id =\""
                    + getResourceId() + "\"");
            this.deviceInputTraysTable = null;
        }
    }

    /**
     * Marks the IP as changed only when a previous address existed and the new one differs; the
     * first address, or a repeat of the same one, doesn't set the flag. A null address is stored
     * but leaves sortableIpAddress at its previous value.
     */
    public void setDeviceIpAddress(String deviceIpAddress) {
        if (this.deviceIpAddress != null
                && !this.deviceIpAddress.equals(deviceIpAddress)) {
            ipChangedInLastUpdate = true;
        }

        this.deviceIpAddress = deviceIpAddress;

        if (deviceIpAddress != null) {
            try {
                // getByName accepts numeric IPv4 and IPv6 text, and it also resolves host names,
                // which triggers a name lookup. A value that can't be resolved clears
                // sortableIpAddress.
                InetAddress ipAddr = InetAddress.getByName(deviceIpAddress);
                byte[] bytes = ipAddr.getAddress();
                StringBuilder buffer = new StringBuilder();
                for (byte b : bytes) {
                    buffer.append(String.format("%1$02X", b & 0xff));
                }
                buffer.insert(0, String.format("%1$04X", bytes.length));
                this.sortableIpAddress = buffer.toString();
            } catch (UnknownHostException e) {
                this.sortableIpAddress = null;
            }
        }

    }

    public void setDeviceLastUpdateDate(Calendar deviceLastUpdateDate) {
        this.deviceLastUpdateDate = deviceLastUpdateDate;
    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    /**
     * Stores the new supplies table. An incoming row with level -2 is replaced by a stored row
     * when exactly one stored row has the same type and description, and each such substitution is
     * logged. The mapping is built before the table is replaced, because it reads the stored
     * table. Afterwards deviceIsColor is recomputed from the stored rows: it becomes true when any
     * Toner or TonerCartridge row has a colorant other than "black" in any letter case, and false
     * otherwise, including for a null table.
     */
    public void setDeviceMarkerSuppliesTable(
            List<? extends IMarkerSupplies> deviceMarkerSuppliesTable) {
        Map<IMarkerSupplies, IMarkerSupplies> relationSuppliesMap = buildExistingSupplyRelationForNegativeLevel(deviceMarkerSuppliesTable);

        if (deviceMarkerSuppliesTable != null) {
            List<MarkerSupplies> result = new ArrayList<MarkerSupplies>();
            for (IMarkerSupplies v : deviceMarkerSuppliesTable) {
                // Looks up by the incoming row object itself. A key mapped to null, because
                // several stored rows matched, falls through to the incoming row.
                IMarkerSupplies remainedExistingSupply = relationSuppliesMap.get(v);
                if (remainedExistingSupply != null) {
                    result.add(new MarkerSupplies(remainedExistingSupply));
                    logger.warn("Device id=" + this.resourceId
                            + (" Supply level remained unchanged: S/N = " + remainedExistingSupply.getSerialNumber())
                            + (", SUPPLY DESCRIPTION = " + remainedExistingSupply.getPrtMarkerSuppliesDescription())
                            + (", NEW SUPPLY LEVEL = " + v.getPrtMarkerSuppliesLevel())
                            + (", EXISTING SUPPLY LEVEL = " + remainedExistingSupply.getPrtMarkerSuppliesLevel()));
                } else {
                    result.add(new MarkerSupplies(v));
                }
            }
            this.deviceMarkerSuppliesTable = result;
        } else {
            this.deviceMarkerSuppliesTable = null;
        }

        deviceIsColor = false;
        if (this.deviceMarkerSuppliesTable != null) {
            for (IMarkerSupplies markerSupply : this.deviceMarkerSuppliesTable) {
                IMarkerSupplies.MarkerSuppliesTypeEnum markerSuppliesType = markerSupply.getPrtMarkerSuppliesType();
                if (markerSuppliesType != null
                        && (markerSuppliesType.equals(IMarkerSupplies.MarkerSuppliesTypeEnum.Toner) || markerSuppliesType
                                .equals(IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge))
                        && markerSupply.getPrtMarkerColorantValue() != null
                        && !markerSupply.getPrtMarkerColorantValue().toLowerCase(Locale.ENGLISH).equals("black")) {
                    deviceIsColor = true;
                }
            }
        }
    }

    /**
     *  Handles new supplies reported with the suspicious level -2.
     *
     *  For each such supply the existing supply with the same type and description is looked up.
     *  If exactly one is found, it is kept instead of the new supply.
     *
     * @param deviceMarkerSuppliesTable
     * @return map from a new supply having level == -2 (key) to the existing supply to keep (value)
     */
    private Map<IMarkerSupplies, IMarkerSupplies> buildExistingSupplyRelationForNegativeLevel(
            List<? extends IMarkerSupplies> deviceMarkerSuppliesTable) {
        Map<IMarkerSupplies, IMarkerSupplies> relationMap = new HashMap<IMarkerSupplies, IMarkerSupplies>();
        // With no incoming table or no stored table there is nothing to pair, so every incoming
        // row is used as it arrives. This is the case right after
        // updateFieldsWhenDeviceDiscoveredAgain, which clears the stored table first.
        if (deviceMarkerSuppliesTable == null || this.deviceMarkerSuppliesTable == null) {
            return relationMap;
        }
        for (IMarkerSupplies newSupply : deviceMarkerSuppliesTable) {
            if (newSupply == null) {
                continue;
            }
            Integer newSupplyLevel = newSupply.getPrtMarkerSuppliesLevel();
            // Only rows whose level is exactly -2 are candidates. Rows with a null type, or a null
            // or empty description, can't be matched and are skipped on both the incoming and the
            // stored side.
            if (newSupplyLevel == null || newSupplyLevel.intValue() != OMMITED_SUPPLY_LEVEL) {
                continue;
            }
            IMarkerSupplies.MarkerSuppliesTypeEnum newSupplyType = newSupply.getPrtMarkerSuppliesType();
            if (newSupplyType == null) {
                continue;
            }
            String newSupplyDescr = newSupply.getPrtMarkerSuppliesDescription();
            if (newSupplyDescr == null || newSupplyDescr.isEmpty()) {
                continue;
            }
            for (IMarkerSupplies existingSupply : this.deviceMarkerSuppliesTable) {
                if (existingSupply == null) {
                    continue;
                }
                IMarkerSupplies.MarkerSuppliesTypeEnum existingSupplyType = existingSupply.getPrtMarkerSuppliesType();
                if (existingSupplyType == null) {
                    continue;
                }
                String existingSupplyDescr = existingSupply.getPrtMarkerSuppliesDescription();
                if (existingSupplyDescr == null || existingSupplyDescr.isEmpty()) {
                    continue;
                }
                if (newSupplyType.equals(existingSupplyType) && newSupplyDescr.equals(existingSupplyDescr)) {
                    // A second match maps the key to null, and the key stays present, so any
                    // further match keeps it unmapped and the new supply is used.
                    if (relationMap.containsKey(newSupply)) {
                        // more that one existing supply has the same type and descriptor
                        // this fact does not allow us to establish the correct mapping
                        relationMap.put(newSupply, null);
                        continue;
                    }
                    relationMap.put(newSupply, existingSupply);
                }
            }
        }
        return relationMap;
    }

    /**
     * Positive values are divided by 1024 with integer division, so 524288 is stored as 512 and
     * 1000 as 0. Zero, negative and null values are stored unchanged.
     */
    public void setDeviceMemorySize(Integer deviceMemorySize) {
        if (deviceMemorySize != null && deviceMemorySize > 0) {
            //This representation is important for (so called memory) filter implemented in the client.
            this.deviceMemorySize = deviceMemorySize / 1024;
        } else {
            this.deviceMemorySize = deviceMemorySize;
        }
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public void setDeviceNetworkInterfaceTable(
            List<? extends INetworkInterface> deviceNetworkInterfaceTable) {
        if (deviceNetworkInterfaceTable != null) {
            List<NetworkInterface> result = new ArrayList<NetworkInterface>();
            for (INetworkInterface v : deviceNetworkInterfaceTable) {
                result.add(new NetworkInterface(v));
            }
            this.deviceNetworkInterfaceTable = result;
        } else {
            this.deviceNetworkInterfaceTable = null;
        }
    }

    public void setDeviceNicFirmwareVersion(String deviceNicFirmwareVersion) {
        this.deviceNicFirmwareVersion = deviceNicFirmwareVersion;
    }

    public void setDeviceOsFirmwareVersion(String deviceOsFirmwareVersion) {
        this.deviceOsFirmwareVersion = deviceOsFirmwareVersion;
    }

    public void setDeviceOutputTraysTable(
            List<? extends IOutputTray> deviceOutputTraysTable) {
        if (deviceOutputTraysTable != null) {
            List<OutputTray> result = new ArrayList<OutputTray>();
            for (IOutputTray v : deviceOutputTraysTable) {
                result.add(new OutputTray(v));
            }
            this.deviceOutputTraysTable = result;
        } else {
            logger.warn("Null output tray data came for device id =\""
                    + getResourceId() + "\"");
            this.deviceOutputTraysTable = null;
        }
    }

    /**
     * The page-count date moves to now only for a positive count; zero or null updates the count
     * but keeps the old date.
     */
    public void setDevicePagesPrinted(Long devicePagesPrinted) {
        if (devicePagesPrinted != null && devicePagesPrinted > 0) {
            setPageCountLastUpdateDate(XoaSystemTime.getCalendar());
        }

        this.devicePagesPrinted = devicePagesPrinted;
    }

    public void setDevicePagesPrintedSincePowerOn(
            Long devicePagesPrintedSincePowerOn) {
        this.devicePagesPrintedSincePowerOn = devicePagesPrintedSincePowerOn;
    }

    public void setDevicePagesPrintedUnit(
            IDeviceProperties.PagesPrintedUnitEnum devicePagesPrintedUnit) {
        this.devicePagesPrintedUnit = devicePagesPrintedUnit;
    }

    public void setDevicePrinterDetectedErrorState(
            String devicePrinterDetectedErrorState) {
        this.devicePrinterDetectedErrorState = devicePrinterDetectedErrorState;
    }

    public void setDevicePrinterStatus(IDeviceProperties.PrinterStatusEnum devicePrinterStatus) {
        this.devicePrinterStatus = devicePrinterStatus;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    /**
     * Unlike the converting table setters, this one and the SNMP v3 and trap server setters store
     * the caller's list itself.
     */
    public void setDeviceSnmpV1CredentialTable(
            List<SnmpV1Credential> deviceSnmpV1CredentialTable) {
        this.deviceSnmpV1CredentialTable = deviceSnmpV1CredentialTable;
    }

    public void setDeviceSnmpV3CredentialTable(
            List<SnmpV3Credential> deviceSnmpV3CredentialTable) {
        this.deviceSnmpV3CredentialTable = deviceSnmpV3CredentialTable;
    }

    /**
     * Null is replaced with Unknown, so the status stored by this setter is never null.
     */
    public void setDeviceStatus(IDeviceProperties.DeviceStatusEnum deviceStatus) {
        if (deviceStatus == null) {
            if (logger.isEnabledFor(Level.WARN)) {
                logger.log(Level.WARN,
                        "deviceStatus passed as null. Set device status to Unknown instead.");
            }
            this.deviceStatus = IDeviceProperties.DeviceStatusEnum.Unknown;
        } else {
            this.deviceStatus = deviceStatus;
        }
    }

    /**
     * Rows are converted like the other tables. Each FixedDisk row with both a size and allocation
     * units sets deviceHDDSize to size times units divided by 1048576, so the last such row wins.
     * For example, 2 000 000 units of 4096 give 7812. With no qualifying row, or with a null
     * table, deviceHDDSize keeps its earlier value.
     */
    public void setDeviceStorageTable(
            List<? extends IStorage> deviceStorageTable) {
        if (deviceStorageTable != null) {
            List<Storage> result = new ArrayList<Storage>();
            for (IStorage v : deviceStorageTable) {
                result.add(new Storage(v));

                if (IStorage.TypeEnum.FixedDisk.equals(v.getType()) &&
                    v.getSize() != null && v.getAllocationUnits() != null) {
                    deviceHDDSize = v.getSize().longValue() * v.getAllocationUnits().longValue() / (1024L * 1024L);
                }
            }
            this.deviceStorageTable = result;
        } else {
            this.deviceStorageTable = null;
        }
    }

    public void setDeviceSubnetMask(String deviceSubnetMask) {
        this.deviceSubnetMask = deviceSubnetMask;
    }

    public void setDeviceSystemDescription(String deviceSystemDescription) {
        this.deviceSystemDescription = deviceSystemDescription;
    }

    public void setDeviceTrapServersTable(List<TrapServer> deviceTrapServersTable) {
        this.deviceTrapServersTable = deviceTrapServersTable;
    }

    public void setDeviceType(DeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    public void setEwsEnableSecureTls(EnabledEnum ewsEnableSecureTls) {
        this.ewsEnableSecureTls = ewsEnableSecureTls;
    }

    /**
     * Drops the cached group ids so that getDeviceGroupResourceIds rebuilds them.
     */
    public void setGroups(Set<IDeviceGroup> groups) {
        this.groups = groups;
        deviceGroupResourceIds = null;
    }

    public void setHttpConnectionSetting(
            HttpConnectionSetting httpConnectionSetting) {
        this.httpConnectionSetting = httpConnectionSetting;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public void setNetworkDomainName(String networkDomainName) {
        this.networkDomainName = networkDomainName;
    }

    public void setNetworkEthernetSpeed(IDeviceNetworkProperties.EthernetSpeedEnum networkEthernetSpeed) {
        this.networkEthernetSpeed = networkEthernetSpeed;
    }

    public void setPrinterColorMode(IDevicePrintProperties.ColorModeEnum printerColorMode) {
        this.printerColorMode = printerColorMode;
    }

    public void setPrinterDarkness(IDevicePrintProperties.DarknessEnum printerDarkness) {
        this.printerDarkness = printerDarkness;
    }

    public void setPrinterDefaultDuplex(IDevicePrintProperties.DuplexEnum printerDefaultDuplex) {
        this.printerDefaultDuplex = printerDefaultDuplex;
    }

    public void setPrinterDefaultOrientation(
            IDevicePrintProperties.OrientationEnum printerDefaultOrientation) {
        this.printerDefaultOrientation = printerDefaultOrientation;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public void setSnmpV2Settings(SnmpV2Setting snmpV2Settings) {
        this.snmpV2Settings = snmpV2Settings;
    }

    public void setSnmpV3Settings(SnmpV3Setting snmpV3Settings) {
        this.snmpV3Settings = snmpV3Settings;
    }

    public void setSortableIpAddress(String sortableIpAddress) {
        this.sortableIpAddress = sortableIpAddress;
    }

    public void setSystemAssetNumber(String systemAssetNumber) {
        this.systemAssetNumber = systemAssetNumber;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Builds an OSGi event holding the non-null values of propsForEvent keyed by property id, plus
     * providerId, serviceId, and this device under "EventResourceKey". Null values are skipped
     * because Hashtable rejects them, which is also why both ids are checked up front.
     */
    public Event toEvent(String topic, String providerId, String serviceId) {
        if (providerId == null || serviceId == null) {
            throw new IllegalArgumentException("StorableDevice(toEvent): providerId: "
                    + providerId + " serviceId: " + serviceId);
        }
        Dictionary<String, Object> eventParameters = new Hashtable<String, Object>();

        for (IProperty<?> property : propsForEvent) {
            Object propertyValue = this.getPropertyValue(property);
            if (propertyValue != null) {
                eventParameters.put(property.getId(), propertyValue);
            }
        }

        eventParameters.put("providerId", providerId);
        eventParameters.put("serviceId", serviceId);
        eventParameters.put("EventResourceKey", this);

        return new Event(topic, eventParameters);
    }

    @Override
    public String toString() {
        return "Device: " + this.getDeviceHostName() + " resourceId: "
                + this.getResourceId();
    }

    /**
     * host id can be for example set to local wmi serial number if this is local device
     * host id can be set to ip address for non local wmi devices
     */
    public void updateConnectionSettingsHostId(String hostId) {
        // Requires setAllConnectionSettings to have supplied the collection first. Every stored
        // setting of a known class gets the new host id. The collection is then passed to
        // updateConnectionSettings with that non-null id, which keeps only the setting families
        // the device already had.
        Collection<IConnectionSetting> deviceConnectionSettings = getAllConnectionSettings();
        for (IConnectionSetting connectionSetting : deviceConnectionSettings) {
            if (connectionSetting instanceof SnmpV2Setting) {
                ((SnmpV2Setting) connectionSetting).setHostId(hostId);
            } else if (connectionSetting instanceof SnmpV1Setting) {
                ((SnmpV1Setting) connectionSetting).setHostId(hostId);
            } else if (connectionSetting instanceof SnmpV3Setting) {
                ((SnmpV3Setting) connectionSetting).setHostId(hostId);
            } else if (connectionSetting instanceof LocalDeviceConnectionSetting) {
                ((LocalDeviceConnectionSetting) connectionSetting).setHostId(hostId);
            } else if (connectionSetting instanceof HttpConnectionSetting) {
                ((HttpConnectionSetting) connectionSetting).setHostId(hostId);
            }
        }
        updateConnectionSettings(deviceConnectionSettings, hostId);
    }

    /**
     * Updates the corresponding connection settings only if they already exist for this device.
     */
    public void updateConnectionSettings(Collection<IConnectionSetting> connectionSettings,
            String hostId) {
        // Both flags are read before the fields are cleared below. A null hostId turns both on, so
        // a first build accepts every family. With a hostId, a family is kept only if the device
        // already holds a setting of it; for example, a device holding only SNMP settings, updated
        // with a host id, drops any local setting in the new list.
        boolean isLocalWMi = (this.localDeviceConnectionSetting != null) || (hostId == null);
        boolean isNetwork = (this.snmpV2Settings != null) || (this.snmpV3Settings != null)
                || (this.httpConnectionSetting != null) || (hostId == null);

        // All four typed settings are cleared so that only settings present in the list, or the
        // fallbacks at the end, remain. A later setting of the same family in the list overwrites
        // an earlier one.
        setSnmpV2Settings(null);
        setSnmpV3Settings(null);
        setHttpConnectionSetting(null);
        setLocalDeviceConnectionSetting(null);

        boolean localWmiSettingsSet = false;
        boolean networkSettingsSet = false;

        for (IConnectionSetting connectionSetting : connectionSettings) {
            // The instanceof checks run in this order, so a setting that implements several of
            // these interfaces is taken by the first family that matches.
            if (isNetwork && connectionSetting instanceof ISnmpV2ConnectionSetting) {
                networkSettingsSet = true;
                // With the default flag set, a blank SNMP v2 setting carrying only a host id is
                // stored: the incoming host id on a first build, and the given one otherwise.
                if (Boolean.TRUE.equals(getDeviceDefaultSnmpV1V2ConnectionSettingsUsed())) {
                    SnmpV2Setting snmpV2Setting = new SnmpV2Setting();
                    if (hostId == null) {
                        snmpV2Setting.setHostId(connectionSetting.getHostId());
                    } else {
                        snmpV2Setting.setHostId(hostId);
                    }
                    setSnmpV2Settings(snmpV2Setting);
                } else {
                    SnmpV2Setting snmpV2Setting = new SnmpV2Setting(
                            (ISnmpV2ConnectionSetting) connectionSetting);
                    if (hostId != null) {
                        snmpV2Setting.setHostId(hostId);
                    }
                    setSnmpV2Settings(snmpV2Setting);
                }
            } else if (isNetwork && connectionSetting instanceof ISnmpV1ConnectionSetting) {
                // SNMP v1 settings go into the v2 slot, built through the SnmpV2Setting
                // constructor that takes a v1 setting, so there is no separate v1 field.
                networkSettingsSet = true;
                if (Boolean.TRUE.equals(getDeviceDefaultSnmpV1V2ConnectionSettingsUsed())) {
                    SnmpV2Setting snmpV1Setting = new SnmpV2Setting();
                    if (hostId == null) {
                        snmpV1Setting.setHostId(connectionSetting.getHostId());
                    } else {
                        snmpV1Setting.setHostId(hostId);
                    }
                    setSnmpV2Settings(snmpV1Setting);
                } else {
                    SnmpV2Setting snmpV1Setting = new SnmpV2Setting(
                            (ISnmpV1ConnectionSetting) connectionSetting);
                    if (hostId != null) {
                        snmpV1Setting.setHostId(hostId);
                    }
                    setSnmpV2Settings(snmpV1Setting);
                }
            } else if (isNetwork && connectionSetting instanceof ISnmpV3ConnectionSetting) {
                networkSettingsSet = true;
                if (Boolean.TRUE.equals(getDeviceDefaultSnmpV3ConnectionSettingsUsed())) {
                    SnmpV3Setting snmpV3Setting = new SnmpV3Setting();
                    if (hostId == null) {
                        snmpV3Setting.setHostId(connectionSetting.getHostId());
                    } else {
                        snmpV3Setting.setHostId(hostId);
                    }
                    setSnmpV3Settings(snmpV3Setting);
                } else {
                    SnmpV3Setting snmpV3Setting = new SnmpV3Setting(
                            (ISnmpV3ConnectionSetting) connectionSetting);
                    if (hostId != null) {
                        snmpV3Setting.setHostId(hostId);
                    }
                    setSnmpV3Settings(snmpV3Setting);
                }
            } else if (isLocalWMi && connectionSetting instanceof ILocalDeviceConnectionSetting) {
                localWmiSettingsSet = true;
                // Reads the flag field directly rather than through its getter, with the same
                // blank-or-copy choice as above. The blank setting still carries the incoming
                // serial number, and storing any setting with a host id marks the device as Local.
                if (Boolean.TRUE.equals(deviceDefaultLocalConnectionSettingsUsed)) {
                    LocalDeviceConnectionSetting localDeviceConnectionSetting = new LocalDeviceConnectionSetting();
                    if (hostId == null) {
                        localDeviceConnectionSetting.setHostId(connectionSetting.getHostId());
                    } else {
                        localDeviceConnectionSetting.setHostId(hostId);
                    }
                    localDeviceConnectionSetting
                            .setSerialNumber(((ILocalDeviceConnectionSetting) connectionSetting)
                                    .getSerialNumber());
                    setLocalDeviceConnectionSetting(localDeviceConnectionSetting);
                } else {
                    LocalDeviceConnectionSetting localDeviceConnectionSetting = new LocalDeviceConnectionSetting(
                            (ILocalDeviceConnectionSetting) connectionSetting);
                    if (hostId != null) {
                        localDeviceConnectionSetting.setHostId(hostId);
                    }
                    setLocalDeviceConnectionSetting(localDeviceConnectionSetting);
                }
            } else if (isNetwork && connectionSetting instanceof ITcpIpConnectionSetting
                    && !(connectionSetting instanceof ILocalDeviceConnectionSetting)) {
                // Any other TCP/IP setting becomes the HTTP setting. Local settings are excluded,
                // so when local settings aren't accepted, a local setting that is also TCP/IP is
                // dropped rather than stored as HTTP.
                networkSettingsSet = true;
                if (Boolean.TRUE.equals(deviceDefaultEwsConnectionSettingsUsed)) {
                    HttpConnectionSetting httpConnectionSetting = new HttpConnectionSetting();
                    if (hostId == null) {
                        httpConnectionSetting.setHostId(connectionSetting.getHostId());
                    } else {
                        httpConnectionSetting.setHostId(hostId);
                    }
                    setHttpConnectionSetting(httpConnectionSetting);
                } else {
                    HttpConnectionSetting httpConnectionSetting = new HttpConnectionSetting(
                            (ITcpIpConnectionSetting) connectionSetting);
                    if (hostId != null) {
                        httpConnectionSetting.setHostId(hostId);
                    }
                    setHttpConnectionSetting(httpConnectionSetting);
                }
            } else if (connectionSetting instanceof IXoaSiteConnectionSetting) {
                // need to have this here, in order to update site connection setting
                this.siteManagerHostName = connectionSetting.getHostId();
            }
        }

        // Fallbacks: a family that was expected but absent from the list gets a new default
        // setting. With a null hostId both fallbacks apply, so a list holding only SNMP settings
        // still yields a local setting as well.
        if (isLocalWMi && !localWmiSettingsSet) {
            setLocalDeviceConnectionSetting(new LocalDeviceConnectionSetting());
        }
        if (isNetwork && !networkSettingsSet) {
            setSnmpV2Settings(new SnmpV2Setting());
        }
    }

    /**
     * Returns the value from before the write, read through the same bean name rule as
     * getPropertyValue. A property without a matching getter or setter is skipped and null is
     * returned; because the getter is read first, a present getter with a missing setter also
     * returns null and writes nothing. Other failures are logged with the property id and
     * rethrown.
     */
    protected Object updateField(IProperty<?> property) {
        if (property != null) {
            try {
                String key = property.getId();
                String lowercaseFieldName = Character.toLowerCase(key.charAt(0))
                        + key.substring(1);

                Object result = PropertyUtils.getProperty(this, lowercaseFieldName);
                PropertyUtils.setProperty(this, lowercaseFieldName, property.getValue());
                return result;
            } catch (IllegalAccessException e) {
                logger.warn("Cannot update field for " + computePropertyId(property), e);
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                logger.warn("Cannot update field for " + computePropertyId(property), e);
                throw new RuntimeException(e);
            } catch (RuntimeException e) {
                logger.warn("Cannot update field for " + computePropertyId(property), e);
                throw e;
            } catch (NoSuchMethodException e) {
                // no bean property for this id: nothing to update
            }
        }
        return null;
    }

    private String computePropertyId(IProperty<?> property) {
        if (property.getId() == null) {
            return "Property with null ID";
        }
        return property.getId();
    }

    /**
     * Applies a batch of incoming properties and returns one change event per written property,
     * all stamped with the same time taken before the loop. Only ids in supportedProperties are
     * written; other properties are skipped but still count toward the batch size used below. A
     * null batch returns null and changes nothing.
     */
    public Collection<net.obsalio.ext.event.XoaPropertyChangedEvent> updateFields(Collection<IProperty<?>> allProperties) {
        if (allProperties != null) {
            Collection<net.obsalio.ext.event.XoaPropertyChangedEvent> result = new ArrayList<net.obsalio.ext.event.XoaPropertyChangedEvent>();
            int numOfConnectionErrorProps = 0;
            Calendar propChangeTimestamp = XoaSystemTime.getCalendar();
            for (IProperty<?> property : allProperties) {
                // Counts the connection-related properties in the batch: state, error code and
                // message code.
                if (property.getId().equals(IDeviceProperties.ConnectionState.getId())) {
                    numOfConnectionErrorProps += 1;
                }

                if (property.getId().equals(IDevicePropertiesExtended.lastDeviceConnectionErrorCode.getId())) {
                    numOfConnectionErrorProps += 1;
                }

                if (property.getId().equals(IDevicePropertiesExtended.lastDeviceConnectionMessageCode.getId())) {
                    numOfConnectionErrorProps += 1;
                }

                // The supplies event carries the stored table after the write, which may hold kept
                // rows in place of level -2 rows, instead of the incoming value.
                if (property.getId().equals(IDeviceProperties.MarkerSuppliesTable.getId())) {
                    Object oldValue = updateField(property);
                    result.add(new net.obsalio.ext.event.XoaPropertyChangedEvent(this, IDeviceProperties.MarkerSuppliesTable.getId(),
                            oldValue, getDeviceMarkerSuppliesTable(), propChangeTimestamp));
                } else if (supportedProperties.contains(property)) {
                    // The event's new value is the incoming value, not the stored one. For setters
                    // that transform their input, such as memory size or a null status, it can
                    // differ from what a later read returns.
                    Object oldValue = updateField(property);
                    result.add(new net.obsalio.ext.event.XoaPropertyChangedEvent(
                            this, property.getId(), oldValue, property.getValue(), propChangeTimestamp));

                }
            }

            // Runs after the whole batch, so an Active state in the batch clears the error and
            // message codes even when the same batch carried them.
            if (IDeviceProperties.DeviceConnectionStateEnum.Active.equals(getDeviceConnectionState())) {
                setLastDeviceConnectionErrorCode(null);
                setLastDeviceConnectionMessageCode(null);
            }

            //Update lastUpdateDate with data only if more than the connection state properties came
            //Error event doesn't contain data as each event contains connectionState property
            if (allProperties.size() > numOfConnectionErrorProps) {
                // For example, a batch holding just ConnectionState and
                // lastDeviceConnectionErrorCode has size 2 and a count of 2, so it is not data;
                // any other property makes it data. A connection-only batch in a non-Active state
                // leaves noDataInLastUpdate as it was.
                this.deviceLastUpdateWithDataDate = XoaSystemTime.getCalendar();
                this.noDataInLastUpdate = false;
            } else if (IDeviceProperties.DeviceConnectionStateEnum.Active.equals(getDeviceConnectionState())) {
                this.noDataInLastUpdate = IDeviceProperties.DeviceConnectionStateEnum.Active.equals(getDeviceConnectionState());
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Overwrites this device from a rediscovered one. The supplies table is cleared first, so
     * level -2 rows are not substituted. Each supported property with a non-null value on the
     * source is then written through its setter, so null values never erase stored ones. Unlike
     * getPropertyValue, a missing setter here is an error. The unique key is rebuilt from the
     * resulting serial and MAC, and the managed domain id is copied even when it is null.
     */
    public void updateFieldsWhenDeviceDiscoveredAgain(IDevice from) {
        //reset Marker Supplies table
        setDeviceMarkerSuppliesTable(null);

        //Update lastUpdateDateWithData
        //Device DiscoveredAgain always has data so don't take into consideration the properties set
        this.deviceLastUpdateWithDataDate = XoaSystemTime.getCalendar();

        for (IProperty<?> supportedProperty : supportedProperties) {
            try {
                String key = supportedProperty.getId();
                String lowercaseFieldName = Character.toLowerCase(key.charAt(0))
                        + key.substring(1);
                // Values are read through the source's own getPropertyValue, so any IDevice
                // implementation can serve as the source.
                Object propertyValue = from.getPropertyValue(supportedProperty);

                if (propertyValue != null) {
                    // Writing through setters means their side effects apply here too: the IP
                    // change flag, counter rate, colour flag and HDD size are updated as they
                    // would be for a live update.
                    PropertyUtils.setProperty(this, lowercaseFieldName, propertyValue);
                }

            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }

        // Rebuilt after the copy so the key reflects the final serial number and MAC, including
        // values kept from before when the source reported null.
        this.setUniqueId(generateUniqueKey(this.getDeviceSerialNumber(),
                this.getDeviceMacAddress()));
        this.setManagedDomainResourceId(from.getManagedDomainResourceId());
    }

    /**
     * Performs the same copy as updateFieldsWhenDeviceDiscoveredAgain, with two differences: the
     * supplies table is not cleared first, so level -2 rows can still keep stored rows, and the
     * four default-connection flags keep their current values. Neither copy method touches the
     * typed connection settings themselves.
     */
    public void updateDeviceIgnoringConnectionSettings(IDevice from) {
        //Update lastUpdateDateWithData
        this.deviceLastUpdateWithDataDate = XoaSystemTime.getCalendar();

        for (IProperty<?> supportedProperty : supportedProperties) {
            try {
                String key = supportedProperty.getId();

                if (IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.getId().equals(key)
                        || IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed
                                .getId().equals(key)
                        || IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed
                                .getId().equals(key)
                        || IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.getId()
                                .equals(key)) {
                    //Ignore all connection settings related properties.
                    continue;
                }
                String lowercaseFieldName = Character.toLowerCase(key.charAt(0))
                        + key.substring(1);

                Object propertyValue = from.getPropertyValue(supportedProperty);
                if (propertyValue != null) {
                    PropertyUtils.setProperty(this, lowercaseFieldName, propertyValue);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }

        this.setUniqueId(generateUniqueKey(this.getDeviceSerialNumber(),
                this.getDeviceMacAddress()));
        this.setManagedDomainResourceId(from.getManagedDomainResourceId());
    }

    /**
     * These default flags are read by updateConnectionSettings and skipped by
     * updateDeviceIgnoringConnectionSettings.
     */
    public Boolean getDeviceDefaultEwsConnectionSettingsUsed() {
        return deviceDefaultEwsConnectionSettingsUsed;
    }

    public void setDeviceDefaultEwsConnectionSettingsUsed(
            Boolean deviceDefaultEwsConnectionSettingsUsed) {
        this.deviceDefaultEwsConnectionSettingsUsed = deviceDefaultEwsConnectionSettingsUsed;
    }

    public Boolean getDeviceDefaultLocalConnectionSettingsUsed() {
        return deviceDefaultLocalConnectionSettingsUsed;
    }

    public void setDeviceDefaultLocalConnectionSettingsUsed(
            Boolean deviceDefaultLocalConnectionSettingsUsed) {
        this.deviceDefaultLocalConnectionSettingsUsed = deviceDefaultLocalConnectionSettingsUsed;
    }

    public LocalDeviceConnectionSetting getLocalDeviceConnectionSetting() {
        return this.localDeviceConnectionSetting;
    }

    /**
     * A setting with a host id also switches deviceType to Local. Clearing the setting, or passing
     * one without a host id, leaves the type unchanged.
     */
    public void setLocalDeviceConnectionSetting(
            LocalDeviceConnectionSetting localConnectionSetting) {
        if(localConnectionSetting != null && localConnectionSetting.getHostId() != null){
            // a local connection with a host id marks the device as local
            setDeviceType(DeviceTypeEnum.Local);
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

    /**
     * Returns the host id of the first setting present, in the order SNMP v2, SNMP v3, local,
     * HTTP, even when that host id is null. Falls back to the stored host name only when no
     * setting is present.
     */
    public String getConnectionSettingsHostId() {
        if (snmpV2Settings != null) {
            return snmpV2Settings.getHostId();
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
        return getDeviceHostName();
    }

    public void setUserResourceId(Long userResourceId) {
        this.userResourceId = userResourceId;
    }

    public void setDeviceHDDSize(Long deviceHDDSize) {
        this.deviceHDDSize = deviceHDDSize;
    }

    public Long getDeviceHDDSize() {
        return this.deviceHDDSize;
    }

    public Boolean getDeviceIsNewDevice() {
        return deviceIsNewDevice;
    }

    public void setDeviceIsNewDevice(Boolean isNewDevice) {
        this.deviceIsNewDevice = isNewDevice;
    }

    public IDevicePropertiesExtended.DeviceDataCollectionState getDeviceDataCollectionState() {
        return deviceDataCollectionState;
    }

    public void setDeviceDataCollectionState(IDevicePropertiesExtended.DeviceDataCollectionState deviceDataCollectionState) {
        this.deviceDataCollectionState = deviceDataCollectionState;
    }

    public EnabledEnum getDeviceUsbDirectPrintingEnabled() {
        return deviceUsbDirectPrintingEnabled;
    }

    public void setDeviceUsbDirectPrintingEnabled(EnabledEnum deviceUsbDirectPrintingEnabled) {
        this.deviceUsbDirectPrintingEnabled = deviceUsbDirectPrintingEnabled;
    }

    /**
     * A plain stored value, kept apart from the host id inside the httpConnectionSetting object.
     */
    public String getHttpConnectionSettingsHostId() {
        return httpConnectionSettingsHostId;
    }

    public void setHttpConnectionSettingsHostId(String httpConnectionSettingsHostId) {
        this.httpConnectionSettingsHostId = httpConnectionSettingsHostId;
    }

    /**
     * Only this getter and setter pair touch this date; setDevicePagesPrinted moves
     * pageCountLastUpdateDate instead.
     */
    public Calendar getPagesPrinterLastUpdateDate() {
        return pagesPrinterLastUpdateDate;
    }

    public void setPagesPrinterLastUpdateDate(Calendar pagesPrinterLastUpdateDate) {
        this.pagesPrinterLastUpdateDate = pagesPrinterLastUpdateDate;
    }
}
