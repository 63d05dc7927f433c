package com.samsung.solution.app.devicemgt.central.localapi;

import java.util.Collection;
import java.util.Date;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * The Device Management service.
 */
public interface IDeviceManager {

    /**
     * Property keys attached to a discovery task. The string passed to PropertyImpl is the
     * identity of the key, so two keys built from the same string refer to the same property, and
     * a changed string no longer reaches values stored under the old one.
     */
    public static final IProperty<String> discoveryTaskUserId = new PropertyImpl<String>("discoveryTaskUserId");
    public static final IProperty<Long> discoveryTaskResourceId = new PropertyImpl<Long>("discoveryTaskResourceId");
    public static final IProperty<Date> discoveryTaskStartTime = new PropertyImpl<Date>("discoveryTaskStartTime");
    public static final IProperty<Date> discoveryErrorCause = new PropertyImpl<Date>("discoveryErrorCause");
    public static final IProperty<String> discoveryTaskName = new PropertyImpl<String>("discoveryTaskName");
    public static final IProperty<String> discoveryTaskApplicationId = new PropertyImpl<String>("discoveryTaskApplicationId");

    /**
     * The property for target device group.
     */
    public static final IProperty<IDeviceGroup> targetDeviceGroup = new PropertyImpl<IDeviceGroup>("deviceManagementTargetDeviceGroup");

    /**
     * The property for the discovery SPI service id.
     */
    public static final IProperty<String> discoverySpiServiceId = new PropertyImpl<String>("discoverySpiServiceId");

    /**
     * Lifecycle state of a device, stored through deviceAvailabilityProperty. If stored values are
     * written as the enum constant names, renaming or removing a constant will break reads of data
     * already saved.
     */
    public static enum Availability {
        BLOCKED, DELETED, AVAILABLE
    }

    /**
     * Key for a device's Availability value. Its string is the short "availability", with no
     * "deviceManagement" prefix, so it must not collide with any other property string used on the
     * same device.
     */
    public static final IProperty<Availability> deviceAvailabilityProperty = new PropertyImpl<Availability>("availability");

    /**
     * Add a new device to the system.
     * 
     * @param device
     *            the device.
     * @throws DeviceManagementException in case of any error.
     */
    public void addDevice(IDevice device) throws DeviceManagementException;

    /**
     * Delete device.
     * 
     * @param device
     *            the device to delete.
     * @param force flag force delete
     * @throws DeviceManagementException in case of any error.
     */
    public void deleteDevice(IDevice device, boolean force) throws DeviceManagementException;

    /**
     * Delete device.
     * 
     * @param idDevice
     *            the device ID.
     * @param force flag force delete
     * @throws DeviceManagementException in case of any error.
     */
    public void deleteDevice(Long idDevice, boolean force) throws DeviceManagementException;

    /**
     * Update device with new properties.
     * 
     * @param initiator
     *            the IDevice object for whom to apply the new properties.
     * @param newProperties
     *            the new properties.
     * @throws DeviceManagementException
     */
    public void updateDevice(IDevice initiator, Collection<IProperty<?>> newProperties) throws DeviceManagementException;
    
    /**
     * Update settings of device.
     * 
     * @param initiator
     *            the IDevice object for whom to apply the new properties.
     * @param connSet
     *            the new connection settings.
     * @param disposable
     *            the new persistable or disposable connection flags.
     * @throws DeviceManagementException
     */
    public void updateDeviceConnectionSettings(IDevice initiator, Collection<IConnectionSetting> connSet, Collection<IProperty<Boolean>> disposable) throws DeviceManagementException;

    /**
     * Unblocks a blocked device.
     * 
     * @param targetDeviceId
     *            recently blocked device.
     * @throws DeviceManagementException
     */
    public void unblockDevice(Long targetDeviceId) throws DeviceManagementException;

    /**
     * Retrieves a device based on its id.
     * 
     * @param deviceId
     *            device id.
     * @return a {@link IDevice} instance with all its data as retrieved from the system.
     */
    public IDevice getDevice(Long deviceId);

    /**
     * Get / attach device to current session.
     * 
     * @param device
     *            the device.
     * @return a {@link IDevice} instance attached to current session.
     */
    public IDevice getOrAttachDevice(IDevice device);

    /**
     * Evicts the device from the session.
     * 
     * @param device
     *            device to be evicted.
     */
    public void evictDevice(IDevice device);

    /**
     * Delete devices.
     * 
     * @param targetDevices
     *            the target devices
     * @param force
     *            the force
     * @return the vetoes for devices that were not deleted
     * @throws DeviceManagementException
     *             the device management exception
     */
    public Collection<DeviceDeleteVeto> deleteDevices(Collection<Long> targetDevices, boolean force) throws DeviceManagementException;

    /**
     * Updates new device period settings for device (or for all devices if request to all devices was sent).
     * 
     * @param initialDeviceId
     *            id of device
     * @param days
     *            number of days for adding device as new
     */
    public void updateNewDevicePeriodSettings(final Long initialDeviceId, int days);

    /**
     * Holds keys for properties that can be set on the Devices.
     */
    public static interface IDevicePropertiesKeys {

        /**
         * The update time field (updateTime)
         */
        public static final String date = "updateTime";
    }

    /**
     * Event map keys.
     */
    public static interface IDeviceEventKeys {
        
        /**
         * Published when a discovered device is already added.
         */
        public static final String AlreadyPresentTopic = "samsung/unithru/devicemanagement/device/ALREADY_PRESENT";
        
        /**
         * When a device is discovered and there aren't enough resources to add it we publish a special event to handle it.
         */
        public static final String RestrictedByLicenseTopic = "samsung/unithru/devicemanagement/device/RESTRICTED_BY_LICENSE";
        
        /**
         * Published when a discovered device is blocked from addition.
         */
        public static final String BlockedTopic = "samsung/unithru/devicemanagement/device/DISCOVERED_BUT_BLOCKED";
        
        /**
         * Published when there was an error while adding a device.
         */
        public static final String AdditionErrorTopic = "samsung/unithru/devicemanagement/device/ERROR";
        
        /**
         * Event topic for a failure during discovery itself. It is separate from
         * AdditionErrorTopic, which covers errors while adding a device that was already
         * discovered. Subscribers match the full topic string, so changing it silently disconnects
         * listeners that still use the old value.
         */
        public static final String DiscoveryErrorTopic = "samsung/unithru/devicemanagement/device/DISCOVERY_ERROR";
        
        /**
         * Key for the map that holds all the connection information for resolving this device.
         */
        public static final String deviceConnectionSettingField = "AllDeviceConnectionSettings";
    }

    /**
     * Holds the different keys of the event map.
     */
    public interface IDeviceManagementEventKeys {

        /**
         * @brief When a device is added to a group.
         */
        public static final String AddedToGroupTopic = "samsung/unithru/devicemanagement/device/DEVICE_ADDED_TO_GROUP";
        
        /**
         * @brief When a device is removed from a group.
         */
        public static final String RemovedFromGroupTopic = "samsung/unithru/devicemanagement/device/DEVICE_REMOVED_FROM_GROUP";
    }
}
