/*
 * Process-wide key-value store shared by the test helper and the data collection service. Device
 * property collections are stored under IP address strings and read back by collect. The map is a
 * static Hashtable, so every caller and thread sees the same entries, and each single operation is
 * synchronized. getInstance only supplies a handle to it. initializeDefaults separately stores one
 * prebuilt fake device under the device model key.
 */
package com.samsung.solution.app.sptest.central.test.devicemgt.provider.utils;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.LocalDeviceConnectionSetting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.DeviceTypeEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;

/*
 * Simplified implementation of a storage for any runtime resources. Designed to
 * avoid possible side-effects caused by runtime resource dynamics between DAO
 * and provider
 */
public final class RuntimeResourceStorage {
    // The IDevice hashtable key
    public static final String DEFAULT_DEVICE_MODEL_ID = "device";
    public static final String CURRENT_DEVICE_LIST = "deviceList";

    private static RuntimeResourceStorage instance;

    /**
     * Hashtable rejects null keys and values, which is why storeResource and retrieveResourceById
     * check for null before touching it.
     */
    private static Hashtable<String, Object> runtimeStorage = new Hashtable<String, Object>();

    private RuntimeResourceStorage() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each create a separate
     * instance.
     */
    public static synchronized RuntimeResourceStorage getInstance() {
        if (instance == null) {
            instance = new RuntimeResourceStorage();
        }

        return instance;
    }

    /**
     * The device built here is stored only under the device model key, not under its IP address,
     * so collect never finds it by address.
     */
    public static void initializeDefaults(
            final IListingManagerService listingManagerService) {

        StorableDevice sDevice = new StorableDevice();

        sDevice.setDeviceHostName("FAKE HOST");
        sDevice.setDeviceType(DeviceTypeEnum.Network);
        sDevice.setDeviceConnectionState(IDeviceProperties.DeviceConnectionStateEnum.Active);
        sDevice.setDeviceIpAddress("192.168.0.11");
        sDevice.setDeviceMacAddress("00:11:22:33:44:55");
        sDevice.setDeviceSerialNumber("1234567890");
        sDevice.setDeviceModelName("FAKE PRINTER");

        LocalDeviceConnectionSetting ldcSetting = new LocalDeviceConnectionSetting();

        ldcSetting.setUserName("user");
        ldcSetting.setPassword("empty");
        ldcSetting.setWindowsAccountPassword("windows_password");
        ldcSetting.setWindowsAccountUserName("windows_user");

        Collection<IConnectionSetting> collection = new ArrayList<IConnectionSetting>();
        collection.add(ldcSetting);
        sDevice.updateConnectionSettings(collection, null);

        IListingService<IManagedDomain> managedDomains = listingManagerService
                .getService(IManagedDomain.class.getName());

        Iterator<IManagedDomain> iterator = managedDomains.getIterator();

        // Only the first managed domain in the listing is attached. With no domain, no
        // managed-domain id is set on the device.
        if (iterator.hasNext()) {
            IManagedDomain mDomain = iterator.next();

            sDevice.setManagedDomainResourceId(mDomain
                    .getManagedDomainResourceId());
        }

        runtimeStorage.put(DEFAULT_DEVICE_MODEL_ID, sDevice);
    }

    public Object retrieveResourceById(final String id,
            final boolean removeFromCache) {
        // A null id returns null here instead of reaching Hashtable, which would throw
        // NullPointerException.
        if (id == null) {
            return id;
        }

        // With removeFromCache the entry is taken out, so a second lookup for the same id returns
        // null.
        if (removeFromCache) {
            return runtimeStorage.remove(id);
        }

        return runtimeStorage.get(id);
    }

    public void storeResource(final String id, final Object resource) {
        // A null id or resource is silently ignored. A device with no supplied properties
        // therefore leaves any earlier entry for its address in place.
        if (id == null || resource == null) {
            return;
        }

        runtimeStorage.put(id, resource);
    }

    /**
     * Entries are removed by key, and addresses not present are passed over without error.
     */
    public void removeEntries(Collection<String> ips) {
        for (String ip : ips) {

            runtimeStorage.remove(ip);
        }
    }
}
