/*
 * Holds what a discovery step learns about one device before it is stored, and turns it into an
 * OSGi event for sending. Connection settings given at construction or through
 * addConnectionSetting are wrapped into local setting classes and kept in a set. Property values
 * live in a map keyed by property id. applyResults, applyProperties and applyProperty fill that
 * map, turning marker supply tables into MarkerSupplies copies and image binaries into byte
 * arrays. toEvent then puts the map entries, the settings and the caller's provider and service
 * ids into an event that also carries the device object itself.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery;

import com.samsung.solution.app.devicemgt.common.business.tables.MarkerSupplies;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.ConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.LocalDeviceConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.RemoteSiteConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.Event;

/**
 * Implements IDevice only as far as discovery needs. Property values and connection settings are
 * answered from local state, while the group and resource lookups return null.
 */
public class PreliminaryDataCollectionSendableDevice implements IDevice {

    /**
     * Fixed set of property ids that getPropertyIds returns. It is one static HashSet shared by
     * every instance, so a caller that changes the returned collection changes it for all devices.
     */
    private final static Collection<IProperty<?>> preliminaryDataCollectionProperties = new HashSet<IProperty<?>>(Arrays.asList(
            IDeviceProperties.Status, 
            IDeviceProperties.SerialNumber, 
            IDeviceProperties.MacAddress, 
            IDeviceProperties.HostName, 
            IDeviceProperties.ModelName,
            IDeviceProperties.PrinterStatus, 
            IDeviceProperties.MarkerSuppliesTable, 
            IDeviceProperties.IpAddress, 
            IDeviceHostManagedPropertyIds.DeviceType, 
            IDeviceProperties.Location, 
            IDeviceProperties.PagesPrinted, 
            IDeviceProperties.Contact, 
            IDeviceProperties.Manufacturer, 
            IDeviceSystemProperties.FwUpdateEnable, 
            IDeviceServiceProperties.EnableDeviceFileStorage, 
            IDeviceProperties.EngineFirmwareVersion,
            IDeviceProperties.NicFirmwareVersion,
            IDeviceProperties.OsFirmwareVersion));
    
    /**
     * Free text set through setFailureCause; nothing in this class reads it.
     */
    private String failureCause;
    /**
     * Set of wrapped settings. setConnectionSettings can replace it, even with null, which is why
     * applyNewConnectionSettingsHostId checks for null before iterating.
     */
    private Collection<IConnectionSetting> connectionSettings = new HashSet<IConnectionSetting>();
    /**
     * Property values keyed by property id. Image binaries are held here as byte arrays and marker
     * supply tables as lists of MarkerSupplies copies.
     */
    private Map<String, Object> values = new HashMap<String, Object>();

    private String discoverySpiServiceId;
    private String discoverySpiServiceProviderId;
    
    //Whether default connection settings were used; each setter mirrors the flag into the values map
    private Boolean defaultSnmpV12ConnectionSettingsUsed;
    private Boolean defaultSnmpV3ConnectionSettingsUsed;
    private Boolean defaultEwsConnectionSettingsUsed;
    private Boolean defaultLocalConnectionSettingsUsed;
    
    /**
     * Each incoming setting is tested against every type separately, so one that implements
     * several interfaces gets several wrappers. Besides any typed wrapper, each setting that is
     * not an IXoaSiteConnectionSetting also gets a generic ConnectionSetting wrapper. SNMP v1 and
     * v3 settings also seed host name and IP address with their host id, and a later SNMP setting
     * overwrites an earlier one's. Example: one SNMP v1 setting with host id h gives HostName =
     * IpAddress = h and adds an SnmpV1Setting and a ConnectionSetting wrapper.
     */
    public PreliminaryDataCollectionSendableDevice(Collection<IConnectionSetting> newDeviceConnectionSettings, String discoverySpiServiceId, String discoverySpiServiceProviderId) {
        this.discoverySpiServiceId = discoverySpiServiceId;
        this.discoverySpiServiceProviderId = discoverySpiServiceProviderId;
        for (IConnectionSetting connSet : newDeviceConnectionSettings) {
            if (connSet instanceof ISnmpV1ConnectionSetting) {
                this.values.put(IDeviceProperties.HostName.getId(), connSet.getHostId());
                this.values.put(IDeviceProperties.IpAddress.getId(), connSet.getHostId());
                connectionSettings.add(new SnmpV1Setting((ISnmpV1ConnectionSetting) connSet));
            }
            if (connSet instanceof ISnmpV3ConnectionSetting) {
                this.values.put(IDeviceProperties.HostName.getId(), connSet.getHostId());
                this.values.put(IDeviceProperties.IpAddress.getId(), connSet.getHostId());
                connectionSettings.add(new SnmpV3Setting((ISnmpV3ConnectionSetting) connSet));
            }
            if (connSet instanceof ITcpIpConnectionSetting) {
                connectionSettings.add(new HttpConnectionSetting((ITcpIpConnectionSetting) connSet));
            }
            
            if (connSet instanceof ILocalDeviceConnectionSetting) {
                connectionSettings.add(new LocalDeviceConnectionSetting((ILocalDeviceConnectionSetting) connSet));
            } 
            
            if (connSet instanceof IXoaSiteConnectionSetting) {
                // Only the host id is carried over into the remote site wrapper.
                connectionSettings.add(new RemoteSiteConnectionSetting(connSet.getHostId()));
            } else {
                connectionSettings.add(new ConnectionSetting(connSet));
            }
        }
    }
    
    /**
     * Leaves both service ids null and the settings and values empty, for the setters to fill.
     */
    public PreliminaryDataCollectionSendableDevice() {

    }

    /**
     * Returns the live set, not a copy, so later additions show up for callers and in toEvent.
     */
    @Override
    public Collection<IConnectionSetting> getAllConnectionSettings() {
        return connectionSettings;
    }
    /**
     * Does nothing when any stored setting already is an IXoaSiteConnectionSetting; otherwise a
     * new remote site wrapper keeps only the host id of the given setting.
     */
    public void setRemoteSiteConnectionSettingIfAbsent(IXoaSiteConnectionSetting remoteSiteConnectionSetting) {
        for (IConnectionSetting connSet : this.connectionSettings) {
            if (connSet instanceof IXoaSiteConnectionSetting) {
                return;
            }
        }
        this.connectionSettings.add(new RemoteSiteConnectionSetting(remoteSiteConnectionSetting.getHostId()));
    }

    /**
     * Returns the host id of the first IXoaSiteConnectionSetting met, or null when there is none.
     * With more than one, HashSet iteration order decides which host id is returned.
     */
    public String getDeviceSiteId() {
        for (IConnectionSetting connSet : this.connectionSettings) {
            if (connSet instanceof IXoaSiteConnectionSetting) {
                return connSet.getHostId();
            }
        }
        return null;
    }

    @Override
    public Collection<IDeviceGroup> getGroups() {
        return null;
    }

    @Override
    public Collection<IDeviceGroup> getAllGroups() {
        return null;
    }

    @Override
    public Long getResourceId() {
        return null;
    }

    /**
     * Unlike the other resource lookups, which return null, this one throws.
     */
    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return preliminaryDataCollectionProperties;
    }

    /**
     * Reports the interface name, not this class's name.
     */
    @Override
    public String getResourceClassName() {
        return IDevice.class.getName();
    }

    /**
     * Delegates by id, so the stored value's runtime type is not checked against T; a mismatch
     * surfaces as a ClassCastException where the caller uses the result.
     */
    @Override
    public <T> T getPropertyValue(IProperty<T> deviceProperty) {
        return getPropertyValue(deviceProperty.getId());
    }
    
    @SuppressWarnings("unchecked")
    private <T> T getPropertyValue(String propertyId) {
        // Image binary is stored as a byte array and handed out as a new stream on each call, so
        // every reader starts at position zero. A missing entry gives null, as for other
        // properties.
        if(IDeviceProperties.ImageBinary.getId().equals(propertyId)) {
            byte[] buffer = (byte[]) values.get(propertyId);
            if (buffer == null) {
                return null;
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            return (T) bais;
        } else {
            return (T) values.get(propertyId);
        }
    }
    
    @Override
    public Event toEvent(final String topic, final String providerId, final String serviceId) {
        // Both ids go into a Hashtable below, which rejects null values, so they are checked first
        // and the message names both.
        if (providerId == null || serviceId == null) {
            throw new IllegalArgumentException("StorableDevice(toEvent): providerId: " + providerId + " serviceId: " + serviceId);
        }
        Dictionary<String, Object> eventMap = new Hashtable<String, Object>();
        for (Map.Entry<String, Object> valuesEntry : this.values.entrySet()) {
            // Entries with a null key or value are skipped because Hashtable throws
            // NullPointerException on either. A default-settings flag cleared to null is already
            // removed by its setter.
            if (valuesEntry.getKey() != null && valuesEntry.getValue() != null) {
                // Reading through getPropertyValue puts a fresh ByteArrayInputStream for an image
                // binary into the event instead of the stored byte array.
                eventMap.put(valuesEntry.getKey(), getPropertyValue(valuesEntry.getKey()));
            }
        }
        // The four fixed keys are put after the values, so they override any property stored under
        // the same id. EventResourceKey carries this object itself.
        eventMap.put("allConnectionSettings", this.getAllConnectionSettings());
        eventMap.put("providerId", providerId);
        eventMap.put("serviceId", serviceId);
        eventMap.put("EventResourceKey", this);
        return new Event(topic, eventMap);
    }

    /**
     * Only results marked Ok are stored. Any other result is skipped and leaves an existing value
     * in place, and a later Ok result for the same property id overwrites an earlier one.
     */
    public void applyResults(Collection<Result<Result.ResultEnum, IProperty<?>>> preliminaryResults) {
        for (Result<Result.ResultEnum, IProperty<?>> preliminaryResult : preliminaryResults) {
            if (preliminaryResult.getResult() == Result.ResultEnum.Ok) {
                IProperty<?> deviceProperty = preliminaryResult.getValue();
                values.put(deviceProperty.getId(), convertTheValueToSendable(deviceProperty));
            }
        }
    }
    
    /**
     * Applies the properties in iteration order, so with duplicate ids the last one wins.
     */
    public void applyProperties(Collection<IProperty<?>> properties) {
        for (IProperty<?> property : properties) {
            applyProperty(property);
        }
    }
    
    /**
     * Stores the converted value, replacing any earlier value under that id. A null value is
     * stored as null and later left out by toEvent.
     */
    public void applyProperty(IProperty<?> property) {
        this.values.put(property.getId(), convertTheValueToSendable(property));
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Object convertTheValueToSendable(IProperty<?> deviceProperty) {
        if (IDeviceProperties.MarkerSuppliesTable.getId().equals(deviceProperty.getId())) {
            Object value = deviceProperty.getValue();
            List<IMarkerSupplies> returnValue;
            // A list of three entries of which one is not an IMarkerSupplies becomes a list of two
            // MarkerSupplies copies. A value that is not a List, including null, becomes null.
            if (value instanceof List) {
                List table = (List) value;
                returnValue = new ArrayList<IMarkerSupplies>();
                for (Object oValue : table) {
                    if (oValue instanceof IMarkerSupplies) {
                        returnValue.add(new MarkerSupplies((IMarkerSupplies) oValue));
                    }
                }
            } else {
                returnValue = null;
            }
            return returnValue;
        } else if (IDeviceProperties.ImageBinary.getId().equals(deviceProperty.getId())) {
            // The value must be a ByteArrayInputStream, or the cast throws ClassCastException. The
            // stream is read to its end, so reading the property's own stream again yields
            // nothing. The bytes are kept instead, so getPropertyValue can hand out new streams.
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            final ByteArrayInputStream input = (ByteArrayInputStream) deviceProperty.getValue();

            try {
                IOUtils.copy(input, output);
                final byte[] buffer = output.toByteArray();
                return buffer;
            } catch (IOException ex) {
                // A read failure stores null rather than the bytes copied so far.
                return null;
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }
        }
        // Any other property is stored as its value object as given, with no copy.
        return deviceProperty.getValue();
    }

    public String getDiscoverySpiServiceId() {
        return discoverySpiServiceId;
    }

    public String getDiscoverySpiServiceProviderId() {
        return discoverySpiServiceProviderId;
    }
    
    public String getFailureCause() {
        return failureCause;
    }

    public void setFailureCause(String failureCause) {
        this.failureCause = failureCause;
    }

    public Collection<IConnectionSetting> getConnectionSettings() {
        return connectionSettings;
    }

    public void setConnectionSettings(Collection<IConnectionSetting> connectionSettings) {
        this.connectionSettings = connectionSettings;
    }

    /**
     * Returns the live map, so changes made by the caller show up in getPropertyValue and toEvent.
     */
    public Map<String, Object> getValues() {
        return values;
    }

    /**
     * Replaces the map without touching the default-settings flag fields, so those fields and the
     * map entries can then disagree.
     */
    public void setValues(Map<String, Object> values) {
        this.values = values;
    }

    public void setDiscoverySpiServiceId(String discoverySpiServiceId) {
        this.discoverySpiServiceId = discoverySpiServiceId;
    }

    public void setDiscoverySpiServiceProviderId(String discoverySpiServiceProviderId) {
        this.discoverySpiServiceProviderId = discoverySpiServiceProviderId;
    }

    /**
     * Falls back to the IP address when no host name is stored, so a device seeded only with an IP
     * still reports one. A host name that is not a String is returned through toString.
     */
    public String getHostName() {
        Object hostName = this.values.get(IDeviceProperties.HostName.getId());
        if (hostName == null) {
            return getIpAddress();
        }
        return hostName.toString();
    }

    /**
     * Only a String value counts; anything else stored under the IP address id yields null.
     */
    public String getIpAddress() {
        Object ipAddress = this.values.get(IDeviceProperties.IpAddress.getId());
        if (ipAddress instanceof String) {
            return (String) ipAddress;
        }
        return null;
    }

    public void setIpAddress(String ipAddress) {
        this.values.put(IDeviceProperties.IpAddress.getId(), ipAddress);
    }
    public void setHostName(String hostName) {
        this.values.put(IDeviceProperties.HostName.getId(), hostName);
    }

    public Boolean getDefaultEwsConnectionSettingsUsed() {
        return defaultEwsConnectionSettingsUsed;
    }

    /**
     * A null flag removes the mirrored entry instead of storing null, keeping null values out of
     * the map that toEvent copies.
     */
    public void setDefaultEwsConnectionSettingsUsed(Boolean defaultEwsConnectionSettingsUsed) {
        this.defaultEwsConnectionSettingsUsed = defaultEwsConnectionSettingsUsed;
        if (defaultEwsConnectionSettingsUsed != null) {
            this.values.put(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.getId(), defaultEwsConnectionSettingsUsed);
        } else {
            this.values.remove(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.getId());
        }
    }

    public Boolean getDefaultSnmpV12ConnectionSettingsUsed() {
        return defaultSnmpV12ConnectionSettingsUsed;
    }

    public void setDefaultSnmpV12ConnectionSettingsUsed(Boolean defaultSnmpV12ConnectionSettingsUsed) {
        this.defaultSnmpV12ConnectionSettingsUsed = defaultSnmpV12ConnectionSettingsUsed;
        if (defaultSnmpV12ConnectionSettingsUsed != null) {
            this.values.put(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.getId(), defaultSnmpV12ConnectionSettingsUsed);
        } else {
            this.values.remove(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.getId());
        }
    }

    public Boolean getDefaultSnmpV3ConnectionSettingsUsed() {
        return defaultSnmpV3ConnectionSettingsUsed;
    }

    public void setDefaultSnmpV3ConnectionSettingsUsed(Boolean defaultSnmpV3ConnectionSettingsUsed) {
        this.defaultSnmpV3ConnectionSettingsUsed = defaultSnmpV3ConnectionSettingsUsed;
        if (defaultSnmpV3ConnectionSettingsUsed != null) {
            this.values.put(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.getId(), defaultSnmpV3ConnectionSettingsUsed);
        } else {
            this.values.remove(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.getId());
        }
    }

    public Boolean getDefaultLocalConnectionSettingsUsed() {
        return defaultLocalConnectionSettingsUsed;
    }

    public void setDefaultLocalConnectionSettingsUsed(Boolean defaultLocalConnectionSettingsUsed) {
        this.defaultLocalConnectionSettingsUsed = defaultLocalConnectionSettingsUsed;
        if (defaultLocalConnectionSettingsUsed != null) {
            this.values.put(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.getId(), defaultLocalConnectionSettingsUsed);
        } else {
            this.values.remove(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.getId());
        }
    }

    /**
     * Each setting gets exactly one setHostId call, from the first type that matches in this
     * chain, with ConnectionSetting tested last. Settings of none of these types are left alone,
     * and the HostName and IpAddress values in the map are not updated.
     */
    public void applyNewConnectionSettingsHostId(String newHostName) {
        if (this.connectionSettings != null) {
            for (IConnectionSetting connectionSetting : this.connectionSettings) {
                if (connectionSetting instanceof SnmpV1Setting) {
                    ((SnmpV1Setting) connectionSetting).setHostId(newHostName);
                } else if (connectionSetting instanceof SnmpV3Setting) {
                    ((SnmpV3Setting) connectionSetting).setHostId(newHostName);
                } else if (connectionSetting instanceof HttpConnectionSetting) { 
                    ((HttpConnectionSetting) connectionSetting).setHostId(newHostName);
                } else if (connectionSetting instanceof LocalDeviceConnectionSetting) { 
                    ((LocalDeviceConnectionSetting) connectionSetting).setHostId(newHostName);
                } else if (connectionSetting instanceof RemoteSiteConnectionSetting) { 
                    ((RemoteSiteConnectionSetting) connectionSetting).setHostId(newHostName);
                } else if (connectionSetting instanceof ConnectionSetting) {
                    ((ConnectionSetting) connectionSetting).setHostId(newHostName);
                }
            }
        }
    }

    /**
     * Wraps one setting by the same rules as the constructor, including the extra generic wrapper
     * for settings that are not remote site settings. Unlike the constructor, it does not write a
     * host name or IP address into the values.
     */
    public void addConnectionSetting(IConnectionSetting connectionSetting) {
        if (connectionSetting instanceof ISnmpV1ConnectionSetting) {
            connectionSettings.add(new SnmpV1Setting((ISnmpV1ConnectionSetting) connectionSetting));
        }
        if (connectionSetting instanceof ISnmpV3ConnectionSetting) {
            connectionSettings.add(new SnmpV3Setting((ISnmpV3ConnectionSetting) connectionSetting));
        }
        if (connectionSetting instanceof ITcpIpConnectionSetting) {
            connectionSettings.add(new HttpConnectionSetting((ITcpIpConnectionSetting) connectionSetting));
        }
        
        if (connectionSetting instanceof ILocalDeviceConnectionSetting) {
            connectionSettings.add(new LocalDeviceConnectionSetting((ILocalDeviceConnectionSetting) connectionSetting));
        } 
        
        if (connectionSetting instanceof IXoaSiteConnectionSetting) {
            connectionSettings.add(new RemoteSiteConnectionSetting(connectionSetting.getHostId()));
        } else {
            connectionSettings.add(new ConnectionSetting(connectionSetting));
        }
    }
}
