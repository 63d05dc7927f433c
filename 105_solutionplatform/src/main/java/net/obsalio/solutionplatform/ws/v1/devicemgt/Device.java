/*
 * Carries one device between the REST layer and its JSON or XML form, as plain fields with getters
 * and setters. The device constructor reads each value from the platform device by its property
 * id. It turns ids and non-text values into strings and the list of group ids into a set. The full
 * constructor and the setters let a service or mapper build or fill a device value by value.
 * Fields the device constructor does not read stay null until a caller sets them.
 */
package net.obsalio.solutionplatform.ws.v1.devicemgt;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDevicePrintProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.ws.v1.IBaseModel;

/**
 * REST resource of a device. Built from a platform device, it carries the device's identity,
 * network data, print capabilities, firmware, status, page counters and groups; alias, company,
 * site, user and error counts are filled in by the services that know them.
 */
public class Device implements IBaseModel
{
    /**
     * Property ids of a device, usable in criteria of device listings.
     */
    public interface IPropertyIds extends IBaseModel.IPropertyIds
    {
        /**
         * These four reuse the platform's own device property ids, so a listing criterion on one
         * of them names the same property the device constructor reads for the matching field.
         */
        IProperty<String> SerialNumber = IDeviceProperties.SerialNumber;
        IProperty<String> MacAddress = IDeviceProperties.MacAddress;
        IProperty<String> IpAddress = IDeviceProperties.IpAddress;
        IProperty<String> HostName = IDeviceProperties.HostName;
    }


    /**
     * Kept as text; the device constructor turns the platform's resource ids into strings, and a
     * null id stays null.
     */
    private String resourceId;
    private String serviceProviderResourceId;
    private String managedDomainResourceId;
    /**
     * Never set by the device constructor. The same holds for serviceProviderResourceId, alias,
     * companyName, userResourceId, totalErrors and totalWarnings; these stay null until a setter
     * or the full constructor gives them a value.
     */
    private String xoaSiteResourceId;
    private Calendar dateAdded;
    private String serialNumber;
    private String ipAddress;
    private String hostName;
    private String location;
    private String manufacturer;
    private String model;
    private String macAddress;
    private String alias;
    private String companyName;
    /**
     * colorMode, duplex, status and state hold the toString text of the platform values, whatever
     * their type, or null when the platform returned null.
     */
    private String colorMode;
    private String duplex;
    /**
     * Boxed like the page counters, so an absent value stays null rather than 0.
     */
    private Integer monoSpeed;
    private Integer colorSpeed;
    private String engineFirmwareVersion;
    private String systemFirmwareVersion;
    private String status;
    /**
     * The page counters are copied as read, each on its own; nothing here adds them up or checks
     * that they agree with one another.
     */
    private Long pagesPrinted;
    private Long pagesPrintedSincePowerOn;
    private Long pagesPrintedMono;
    private Long pagesPrintedColor;
    private String userResourceId;
    private Calendar lastUpdateTime;
    /**
     * Null means the platform device gave no group list; an empty set means it gave an empty one.
     */
    private Set<String> deviceGroupResourceIdSet;
    private Integer totalErrors;
    private Integer totalWarnings;
    /**
     * Text of the platform's connection state, kept apart from status, which holds the Status
     * property.
     */
    private String state;

    /**
     * Default constructor for the JSON and XML mappers.
     */
    public Device() {
    }

    /**
     * Copies the properties of a platform device.
     */
    public Device(IDevice device_p) {
        // The resource ids go through the null-safe helper, so a device without an id gives a null
        // resourceId rather than the text "null".
        resourceId = toString(device_p.getResourceId());
        managedDomainResourceId = toString(device_p.getManagedDomainResourceId());
        // Values are assigned without casts because each property id carries its value type; each
        // field then holds whatever the platform returned, null included.
        dateAdded = device_p.getPropertyValue(IDeviceProperties.DateAdded);
        serialNumber = device_p.getPropertyValue(IDeviceProperties.SerialNumber);
        ipAddress = device_p.getPropertyValue(IDeviceProperties.IpAddress);
        hostName = device_p.getPropertyValue(IDeviceProperties.HostName);
        location = device_p.getPropertyValue(IDeviceProperties.Location);
        manufacturer = device_p.getPropertyValue(IDeviceProperties.Manufacturer);
        // The field model takes the platform's ModelName property.
        model = device_p.getPropertyValue(IDeviceProperties.ModelName);
        macAddress = device_p.getPropertyValue(IDeviceProperties.MacAddress);
        colorMode = toString(device_p.getPropertyValue(IDevicePrintProperties.ColorMode));
        duplex = toString(device_p.getPropertyValue(IDevicePrintProperties.DefaultDuplex));
        monoSpeed = device_p.getPropertyValue(IDevicePrintProperties.MonoSpeed);
        colorSpeed = device_p.getPropertyValue(IDevicePrintProperties.ColorSpeed);
        engineFirmwareVersion = device_p.getPropertyValue(IDeviceProperties.EngineFirmwareVersion);
        // The system firmware version is read from the platform's OsFirmwareVersion property, not
        // from a property of the same name.
        systemFirmwareVersion = device_p.getPropertyValue(IDeviceProperties.OsFirmwareVersion);
        status = toString(device_p.getPropertyValue(IDeviceProperties.Status));
        pagesPrinted = device_p.getPropertyValue(IDeviceProperties.PagesPrinted);
        pagesPrintedSincePowerOn = device_p.getPropertyValue(IDeviceProperties.PagesPrintedSincePowerOn);
        pagesPrintedMono = device_p.getPropertyValue(IDeviceProperties.PagesPrintedMono);
        pagesPrintedColor = device_p.getPropertyValue(IDeviceProperties.PagesPrintedColor);
        // lastUpdateTime comes from the LastUpdateDate property, and state comes from
        // ConnectionState.
        lastUpdateTime = device_p.getPropertyValue(IDeviceProperties.LastUpdateDate);
        state = toString(device_p.getPropertyValue(IDeviceProperties.ConnectionState));
        // Group ids are taken from the host managed property ids that IDevice declares, not from
        // IDeviceProperties, and they arrive as numbers.
        List<Long> groupResourceIds = device_p.getPropertyValue(IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds);
        if (groupResourceIds != null) {
            // A LinkedHashSet keeps the list's order and drops repeats: the ids [7, 3, 7] give the
            // set {"7", "3"}.
            deviceGroupResourceIdSet = new LinkedHashSet<String>();
            for (Long groupResourceId : groupResourceIds) {
                // A null id in the list becomes a null element through the helper.
                deviceGroupResourceIdSet.add(toString(groupResourceId));
            }
        }
    }

    /**
     * Stores every value as given, with no conversion or checks. The group id set is kept by
     * reference, so later changes the caller makes to it show in this device.
     */
    public Device(String resourceId_p, String serviceProviderResourceId_p, String managedDomainResourceId_p, String xoaSiteResourceId_p, Calendar dateAdded_p, String serialNumber_p, String ipAddress_p, String hostName_p, String location_p, String manufacturer_p, String model_p, String macAddress_p, String alias_p, String companyName_p, String colorMode_p, String duplex_p, Integer monoSpeed_p, Integer colorSpeed_p, String engineFirmwareVersion_p, String systemFirmwareVersion_p, String status_p, Long pagesPrinted_p, Long pagesPrintedSincePowerOn_p, Long pagesPrintedMono_p, Long pagesPrintedColor_p, String userResourceId_p, Calendar lastUpdateTime_p, Set<String> deviceGroupResourceIdSet_p, Integer totalErrors_p, Integer totalWarnings_p, String state_p) {
        resourceId = resourceId_p;
        serviceProviderResourceId = serviceProviderResourceId_p;
        managedDomainResourceId = managedDomainResourceId_p;
        xoaSiteResourceId = xoaSiteResourceId_p;
        dateAdded = dateAdded_p;
        serialNumber = serialNumber_p;
        ipAddress = ipAddress_p;
        hostName = hostName_p;
        location = location_p;
        manufacturer = manufacturer_p;
        model = model_p;
        macAddress = macAddress_p;
        alias = alias_p;
        companyName = companyName_p;
        colorMode = colorMode_p;
        duplex = duplex_p;
        monoSpeed = monoSpeed_p;
        colorSpeed = colorSpeed_p;
        engineFirmwareVersion = engineFirmwareVersion_p;
        systemFirmwareVersion = systemFirmwareVersion_p;
        status = status_p;
        pagesPrinted = pagesPrinted_p;
        pagesPrintedSincePowerOn = pagesPrintedSincePowerOn_p;
        pagesPrintedMono = pagesPrintedMono_p;
        pagesPrintedColor = pagesPrintedColor_p;
        userResourceId = userResourceId_p;
        lastUpdateTime = lastUpdateTime_p;
        deviceGroupResourceIdSet = deviceGroupResourceIdSet_p;
        totalErrors = totalErrors_p;
        totalWarnings = totalWarnings_p;
        state = state_p;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getServiceProviderResourceId() {
        return serviceProviderResourceId;
    }

    public void setServiceProviderResourceId(String serviceProviderResourceId) {
        this.serviceProviderResourceId = serviceProviderResourceId;
    }

    public String getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(String managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getXoaSiteResourceId() {
        return xoaSiteResourceId;
    }

    public void setXoaSiteResourceId(String xoaSiteResourceId) {
        this.xoaSiteResourceId = xoaSiteResourceId;
    }

    public Calendar getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(Calendar dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getColorMode() {
        return colorMode;
    }

    public void setColorMode(String colorMode) {
        this.colorMode = colorMode;
    }

    public String getDuplex() {
        return duplex;
    }

    public void setDuplex(String duplex) {
        this.duplex = duplex;
    }

    public Integer getMonoSpeed() {
        return monoSpeed;
    }

    public void setMonoSpeed(Integer monoSpeed) {
        this.monoSpeed = monoSpeed;
    }

    public Integer getColorSpeed() {
        return colorSpeed;
    }

    public void setColorSpeed(Integer colorSpeed) {
        this.colorSpeed = colorSpeed;
    }

    public String getEngineFirmwareVersion() {
        return engineFirmwareVersion;
    }

    public void setEngineFirmwareVersion(String engineFirmwareVersion) {
        this.engineFirmwareVersion = engineFirmwareVersion;
    }

    public String getSystemFirmwareVersion() {
        return systemFirmwareVersion;
    }

    public void setSystemFirmwareVersion(String systemFirmwareVersion) {
        this.systemFirmwareVersion = systemFirmwareVersion;
    }

    /**
     * Returns the text of the platform's Status property; getState holds the connection state.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getPagesPrinted() {
        return pagesPrinted;
    }

    public void setPagesPrinted(Long pagesPrinted) {
        this.pagesPrinted = pagesPrinted;
    }

    public Long getPagesPrintedSincePowerOn() {
        return pagesPrintedSincePowerOn;
    }

    public void setPagesPrintedSincePowerOn(Long pagesPrintedSincePowerOn) {
        this.pagesPrintedSincePowerOn = pagesPrintedSincePowerOn;
    }

    public Long getPagesPrintedMono() {
        return pagesPrintedMono;
    }

    public void setPagesPrintedMono(Long pagesPrintedMono) {
        this.pagesPrintedMono = pagesPrintedMono;
    }

    public Long getPagesPrintedColor() {
        return pagesPrintedColor;
    }

    public void setPagesPrintedColor(Long pagesPrintedColor) {
        this.pagesPrintedColor = pagesPrintedColor;
    }

    /**
     * Set only by a service or the full constructor; the device constructor leaves it null.
     */
    public String getUserResourceId() {
        return userResourceId;
    }

    public void setUserResourceId(String userResourceId) {
        this.userResourceId = userResourceId;
    }

    /**
     * The platform's LastUpdateDate value, not the time this REST object was built.
     */
    public Calendar getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Calendar lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Returns the set itself, so changes made through it alter this device.
     */
    public Set<String> getDeviceGroupResourceIdSet() {
        return deviceGroupResourceIdSet;
    }

    public void setDeviceGroupResourceIdSet(Set<String> deviceGroupResourceIdSet) {
        this.deviceGroupResourceIdSet = deviceGroupResourceIdSet;
    }

    /**
     * Null, not zero, until a service or the full constructor sets it; the device constructor does
     * not count errors.
     */
    public Integer getTotalErrors() {
        return totalErrors;
    }

    public void setTotalErrors(Integer totalErrors) {
        this.totalErrors = totalErrors;
    }

    public Integer getTotalWarnings() {
        return totalWarnings;
    }

    public void setTotalWarnings(Integer totalWarnings) {
        this.totalWarnings = totalWarnings;
    }

    /**
     * Returns the connection state text, which is distinct from getStatus.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Lists only the identity and network fields (resource id, serial number, IP address, host
     * name, model and MAC address) and leaves out counters, status and groups.
     */
    @Override
    public String toString() {
        return "Device [resourceId=" + resourceId + ", serialNumber=" + serialNumber + ", ipAddress=" + ipAddress
                + ", hostName=" + hostName + ", model=" + model + ", macAddress=" + macAddress + "]";
    }

    /**
     * Static overload of the inherited toString, picked in the constructor by its argument. Unlike
     * String.valueOf it maps null to null rather than to the text "null"; otherwise it returns the
     * value's own toString.
     */
    private static String toString(Object value) {
        return value != null ? value.toString() : null;
    }
}
