package net.obsalio.devicemanagement.types;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.event.IEventable;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Gets all configuration information for the device, which the server needs to connect to it.
 * Gets {@link IDeviceGroup}s of the particular device.
 *
 * This definition rely on {@link IConnectionSetting}s, to get connection settings specific to
 * the device to access management information using underlying protocol. A device can have
 * any number of connection settings.
 *
 * The device object is an abstraction of the physical device. That's why the device is
 * associated with {@link IDeviceGroup}s.
 */
public interface IDevice extends IEventable, IResource {

    /**
     * Returns list of device groups associated with this device.
     * @return Collection of {@link IDeviceGroup} objects
     */
    Collection<IDeviceGroup> getGroups();

    /**
     * Returns list of all device groups in the hierarchy associate with this device.
     * @return Collection of {@link IDeviceGroup} objects
     */
    Collection<IDeviceGroup> getAllGroups();

    /**
     * Returns list of all the connectionsettings associated with this device.
     * @return Collection of {@link IConnectionSetting} implementation objects
     */
    Collection<IConnectionSetting> getAllConnectionSettings();

    /**
     * Event topics for device changes. Each topic is the base topic plus a suffix, so a subscriber
     * to the base path with a wildcard gets every device event.
     */
    interface IDeviceEventKeys {
        String BaseTopic = "net/obsalio/devicemanagement/device";
        String AddTopic = BaseTopic + "/ADDED";
        String RemoveTopic = BaseTopic + "/DELETED";
        String UpdateTopic = BaseTopic + "/UPDATED";
        String DiscoveredTopic = BaseTopic + "/DISCOVERED";
    }

    /**
     * Keys for properties kept by the host that hold a device, rather than by the device itself.
     * The group lists carry resource IDs, not group objects.
     */
    static interface IDeviceHostManagedPropertyIds {
        IProperty<List<Long>> GroupResourceIds = new PropertyImpl<List<Long>>("DeviceGroupResourceIds");
        /**
         * Unlike GroupResourceIds, this list is meant to cover the whole group hierarchy, matching
         * getAllGroups().
         */
        IProperty<List<Long>> AllGroupResourceIds = new PropertyImpl<List<Long>>("DeviceAllGroupResourceIds");
        IProperty<DeviceTypeEnum> DeviceType = new PropertyImpl<DeviceTypeEnum>("DeviceType");
    }
}
