/*
 * Looks up devices and their connection settings through a listing manager, finding devices by
 * resource id, by a list of ids, by IP address or by serial number, and reading single properties
 * off a device. A reserved resource id of -1 skips the query: getDeviceById builds an in-memory
 * device, and the TCP/IP and Xoa-site lookups return fixed settings for any device reporting that
 * id. The connection lookups take the first setting of the requested interface from the device's
 * own collection, and the array variants add a default setting queried by the device's managed
 * domain. Listing failures are printed and give null, except in the default-setting query, which
 * rethrows them as IllegalStateException.
 */
package com.samsung.solution.app.base.central.business.taskmanagement.services.impl;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV2ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.event.Event;

public class DeviceInfoRetreiver implements IDeviceInfoRetreiver {

    /**
     * Reserved id for the in-memory device; getDeviceById, getTcpIpConectionSetting and
     * getIXoaSiteConnectionSetting each test for it before doing anything else.
     */
    private static final long FAKE_DEVICE_RESOURCE_ID = -1;
    /**
     * Port reported by the fixed TCP/IP setting handed out for the in-memory device.
     */
    private static final int ERA_SIMULATOR_HTTP_PORT = 9998;
    private static final String ERA_SIMULATOR_IP_ADDRESS = "127.0.0.1";

    /**
     * Source of both listing services used here: the IDevice service for device queries and the
     * IConnectionSetting service for domain defaults.
     */
    private IListingManagerService listingManager;

    public DeviceInfoRetreiver(final IListingManagerService listingManager) {
        this.listingManager = listingManager;
    }

    @Override
    public IDevice getDeviceById(Long id) {
        IDevice device = null;

        // The fake device is returned without querying the listing service
        if (FAKE_DEVICE_RESOURCE_ID == id) {
            return createFakeDevice();
        }

        IListingService<IDevice> listingService = listingManager.getService(IDevice.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        
        try {
            criteria.add(restrictionFactory.eq("resourceId", id));
            // The arguments 0 and 1 here, 0 and -1 in getDeviceListByIds, and 0 and
            // Integer.MAX_VALUE in the IP and serial lookups are the only differences between
            // these query filters.
            IQueryFilter filter = listingService.instanceQueryFilter(0, 1, null, criteria);
            List<IDevice> devices = listingService.getListing(filter);
            // Only an exact single match is accepted, so zero matches, several matches and a null
            // listing all leave device null.
            if ((null != devices) && (devices.size() == 1)) {
                device = devices.get(0);
            }
        } catch (ListingException e) {
            // The exception is printed and swallowed, so a caller cannot tell a failed query from
            // a missing device: both give null.
            e.printStackTrace();
        }

        return device;
    }

    @Override
    public List<IDevice> getDeviceListByIds(List<Long> ids) {
        // Stays null if the query throws; otherwise whatever the listing service returns is passed
        // through. There is no check for the reserved id, so -1 in ids simply goes into the query.
        List<IDevice> devices = null;

        IListingService<IDevice> listingService = listingManager.getService(IDevice.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        
        try {
            // One criterion matches every device whose resourceId is any of the given ids.
            criteria.add(restrictionFactory.in("resourceId", ids));
            IQueryFilter filter = listingService.instanceQueryFilter(0, -1, null, criteria);
            devices = listingService.getListing(filter);
        } catch (ListingException e) {
            e.printStackTrace();
        }

        return devices;
    }

    @Override
    public ISnmpV1ConnectionSetting getSnmpV1ConnectionSetting(IDevice device) {

        // Returns the first SNMPv1 setting in the collection's iteration order, or null when there
        // is none or the collection is null, as it is for the in-memory device.
        Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
        if (connectionSettings != null) {
            for (IConnectionSetting connectionSetting : connectionSettings) {
                if (connectionSetting instanceof ISnmpV1ConnectionSetting) {
                    return (ISnmpV1ConnectionSetting) connectionSetting;
                }
            }
        }

        return null;
    }

    @Override
    public ISnmpV3ConnectionSetting getSnmpV3ConnectionSetting(IDevice device) {

        // Same first-match scan as the SNMPv1 lookup, for SNMPv3 settings.
        Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
        if (connectionSettings != null) {
            for (IConnectionSetting connectionSetting : connectionSettings) {
                if (connectionSetting instanceof ISnmpV3ConnectionSetting) {
                    return (ISnmpV3ConnectionSetting) connectionSetting;
                }
            }
        }

        return null;
    }

    @Override
    public ITcpIpConnectionSetting getTcpIpConectionSetting(IDevice device) {

        if (FAKE_DEVICE_RESOURCE_ID == device.getResourceId()) {
            return new ITcpIpConnectionSetting() {

                @Override
                public String getPassword() {
                    return "";
                }

                @Override
                public String getProtocol() {
                    return null;
                }

                @Override
                public int getPort() {
                    return ERA_SIMULATOR_HTTP_PORT;
                }

                @Override
                public String getUserName() {
                    return "";
                }

                @Override
                public String getHostId() {
                    return ERA_SIMULATOR_IP_ADDRESS;
                }
            };
        } else {
            // Any other device gets the first TCP/IP setting in its own collection's iteration
            // order, or null.
            Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
            if (connectionSettings != null) {
                for (IConnectionSetting connectionSetting : connectionSettings) {
                    if (connectionSetting instanceof ITcpIpConnectionSetting) {
                        return (ITcpIpConnectionSetting) connectionSetting;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public IXoaSiteConnectionSetting getIXoaSiteConnectionSetting(IDevice device) {

        // The reserved device gets a new setting on every call whose only member, the host id, is
        // the fixed string below.
        if (FAKE_DEVICE_RESOURCE_ID == device.getResourceId()) {
            return new IXoaSiteConnectionSetting() {

                @Override
                public String getHostId() {
                    return "remote1";
                }
            };
        } else {
            Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
            if (connectionSettings != null) {
                for (IConnectionSetting connectionSetting : connectionSettings) {
                    if (connectionSetting instanceof IXoaSiteConnectionSetting) {
                        return (IXoaSiteConnectionSetting) connectionSetting;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public String getDeviceIpAddress(IDevice device) {
        // Read straight off the device; the in-memory device answers null for every property.
        return device.getPropertyValue(IDeviceProperties.IpAddress);
    }

    @Override
    public String getDeviceModelName(IDevice device) {
        return device.getPropertyValue(IDeviceProperties.ModelName);
    }

    @Override
    public IDevice getDeviceByIp(String ipAddress) {
        IDevice device = null;

        IListingService<IDevice> listingService = listingManager.getService(IDevice.class.getName());
        try {
            IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
            List<Object> criteria = new ArrayList<Object>();
            // Matches on the property named DeviceIpAddress, and an exact single match is
            // required, so an address shared by two devices gives null.
            criteria.add(restrictionFactory.eq("DeviceIpAddress", ipAddress));
            IQueryFilter filter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            List<IDevice> devices = listingService.getListing(filter);
            if ((null != devices) && (devices.size() == 1)) {
                device = devices.get(0);
            }
        } catch (ListingException e) {
            e.printStackTrace();
        }
        return device;
    }

    @Override
    public IDevice getDeviceBySerialNumber(String serialNumber) {
        IDevice device = null;

        IListingService<IDevice> listingService = listingManager.getService(IDevice.class.getName());
        try {
            IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
            List<Object> criteria = new ArrayList<Object>();
            // Same single-match rule as the IP lookup, on DeviceSerialNumber; duplicates give
            // null.
            criteria.add(restrictionFactory.eq("DeviceSerialNumber", serialNumber));
            IQueryFilter filter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            List<IDevice> devices = listingService.getListing(filter);
            if ((null != devices) && (devices.size() == 1)) {
                device = devices.get(0);
            }
        } catch (ListingException e) {
            e.printStackTrace();
        }

        return device;
    }

    private IDevice createFakeDevice() {
        // Anonymous IDevice that returns null from every method except getResourceId. A new
        // instance is built per call, so two such devices are never the same object.
        return new IDevice() {

            @Override
            public Collection<IConnectionSetting> getAllConnectionSettings() {

                return null;
            }

            @Override
            public Collection<IDeviceGroup> getAllGroups() {

                return null;
            }

            @Override
            public Collection<IDeviceGroup> getGroups() {

                return null;
            }

            @Override
            public Long getUserResourceId() {

                return null;
            }

            @Override
            public Long getManagedDomainResourceId() {

                return null;
            }

            @Override
            public Collection<IProperty<?>> getPropertyIds() {

                return null;
            }

            @Override
            public <T> T getPropertyValue(IProperty<T> property) {

                return null;
            }

            @Override
            public Long getResourceId() {

                // This value is what the connection lookups compare against to recognise the
                // in-memory device.
                return FAKE_DEVICE_RESOURCE_ID;
            }

            @Override
            public Event toEvent(String topic, String providerId, String serviceId) {

                return null;
            }

            @Override
            public String getResourceClassName() {
                return null;
            }
        };
    }

    @Override
    public String getDeviceEngineFirmwareVersion(IDevice device) {
        return device.getPropertyValue(IDeviceProperties.EngineFirmwareVersion);
    }

    @Override
    public String getDeviceNicFirmwareVersion(IDevice device) {
        return device.getPropertyValue(IDeviceProperties.NicFirmwareVersion);
    }

    @Override
    public String getDeviceOsFirmwareVersion(IDevice device) {
        return device.getPropertyValue(IDeviceProperties.OsFirmwareVersion);
    }

    @Override
    public ISnmpV1ConnectionSetting[] getSnmpV1ConnectionSettings(IDevice device) {

        // Slot 0 holds the device's own first SNMPv1 setting and slot 1 the default for its
        // managed domain; either can be null.
        final ISnmpV1ConnectionSetting[] conns = new ISnmpV1ConnectionSetting[2];
        conns[0] = getSnmpV1MainConnectionSettings(device);
        conns[1] = getDefaultConnectionSettings(device, ISnmpV1ConnectionSetting.class);
        return conns;
    }

    @Override
    public ISnmpV2ConnectionSetting[] getSnmpV2ConnectionSettings(IDevice device) {

        // Three slots are allocated but only the first two are assigned, so the last element is
        // null. This holds for the SNMPv3 and TCP/IP arrays too.
        final ISnmpV2ConnectionSetting[] conns = new ISnmpV2ConnectionSetting[3];
        conns[0] = getSnmpV2MainConnectionSettings(device);
        conns[1] = getDefaultConnectionSettings(device, ISnmpV2ConnectionSetting.class);
        return conns;
    }

    @Override
    public ISnmpV3ConnectionSetting[] getSnmpV3ConnectionSettings(IDevice device) {

        final ISnmpV3ConnectionSetting[] conns = new ISnmpV3ConnectionSetting[3];
        conns[0] = getSnmpV3MainConnectionSettings(device);
        conns[1] = getDefaultConnectionSettings(device, ISnmpV3ConnectionSetting.class);
        return conns;
    }

    @Override
    public ITcpIpConnectionSetting[] getTcpIpConnectionSettings(IDevice device) {

        final ITcpIpConnectionSetting[] conns = new ITcpIpConnectionSetting[3];
        conns[0] = getTcpIpMainConnectionSettings(device);
        conns[1] = getDefaultConnectionSettings(device, ITcpIpConnectionSetting.class);
        return conns;
    }

    /**
     * Same first-match scan as getSnmpV1ConnectionSetting; it feeds slot 0 of the SNMPv1 array.
     */
    private ISnmpV1ConnectionSetting getSnmpV1MainConnectionSettings(IDevice device) {

        Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
        if (connectionSettings != null) {
            for (IConnectionSetting connectionSetting : connectionSettings) {
                if (connectionSetting instanceof ISnmpV1ConnectionSetting) {
                    return (ISnmpV1ConnectionSetting) connectionSetting;
                }
            }
        }

        return null;
    }

    /**
     * SNMPv2 has only this private scan and no public single-setting getter.
     */
    private ISnmpV2ConnectionSetting getSnmpV2MainConnectionSettings(IDevice device) {

        Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
        if (connectionSettings != null) {
            for (IConnectionSetting connectionSetting : connectionSettings) {
                if (connectionSetting instanceof ISnmpV2ConnectionSetting) {
                    return (ISnmpV2ConnectionSetting) connectionSetting;
                }
            }
        }

        return null;
    }

    private ISnmpV3ConnectionSetting getSnmpV3MainConnectionSettings(IDevice device) {

        Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
        if (connectionSettings != null) {
            for (IConnectionSetting connectionSetting : connectionSettings) {
                if (connectionSetting instanceof ISnmpV3ConnectionSetting) {
                    return (ISnmpV3ConnectionSetting) connectionSetting;
                }
            }
        }

        return null;
    }

    private ITcpIpConnectionSetting getTcpIpMainConnectionSettings(IDevice device) {

        Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();
        if (connectionSettings != null) {
            for (IConnectionSetting connectionSetting : connectionSettings) {
                if (connectionSetting instanceof ITcpIpConnectionSetting) {
                    return (ITcpIpConnectionSetting) connectionSetting;
                }
            }
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends IConnectionSetting> T getDefaultConnectionSettings(final IDevice device,
            Class<T> connectionSettingsInterface) {

        try {
            // This queries stored connection settings rather than the device's own collection,
            // filtering on the device's managed domain id and the requested interface's fully
            // qualified name, for example the name of ISnmpV3ConnectionSetting.class for the
            // SNMPv3 array.
            final IListingService<IConnectionSetting> connectionSettingsListingService = this.listingManager
                    .getService(IConnectionSetting.class.getName());
            final IRestrictionFactory restrictionFactory = connectionSettingsListingService.getRestrictionFactory();
            final IQueryFilter filter = connectionSettingsListingService.instanceQueryFilter(
                    0, 10, null, Arrays.asList(new Object[] {
                            restrictionFactory.eq("managedDomainResourceId", device.getManagedDomainResourceId()),
                            restrictionFactory.eq("connectionSettingsInterfaceName", connectionSettingsInterface.getName())
                    }));

            // Only the filter's criteria and order are passed to getIterator, so the 0 and 10
            // given to instanceQueryFilter do not reach this call.
            final Iterator<IConnectionSetting> connectionSettingsIterator = connectionSettingsListingService.getIterator(
                    filter.getCriteria(), filter.getOrder());
            // No matching default in the domain gives null for slot 1 of the caller's array.
            if (!connectionSettingsIterator.hasNext()) {
                return null;
            }
            // The first match is returned. The unchecked cast depends on the interface-name
            // criterion having selected settings of type T; under erasure a mismatch surfaces as
            // ClassCastException where the caller stores the result.
            return (T) connectionSettingsIterator.next();
        } catch (final ListingException e) {
            // Unlike the device lookups, a listing failure here propagates as an unchecked
            // exception, so every array getter can throw IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getEnableDeviceFileStorage(IDevice device) {
		EnabledEnum enable = device
				.getPropertyValue(IDeviceServiceProperties.EnableDeviceFileStorage);
		// A missing property yields a single space, not null or an empty string; otherwise the
		// enum's toString is returned.
		return (enable == null) ? " " : enable.toString();
	}

}
