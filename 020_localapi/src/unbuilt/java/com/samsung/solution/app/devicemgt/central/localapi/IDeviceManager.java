/*
 * Declares the device manager's operations on single devices and on devices in bulk: adding,
 * updating, deleting with vetoes, unblocking, moving and assigning to site managers. It also holds
 * the event topic strings and the property keys that its users share. Connection settings have two
 * update methods with the same parameters, one of them named as sending no events. Ids come as
 * Long values, Long arrays or collections, while domain-wide operations take primitive long domain
 * ids.
 */
package com.samsung.solution.app.devicemgt.central.localapi;

import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IDeviceManager {

    /**
     * Every topic string here shares one prefix and differs only in its last path segment, so a
     * new topic that keeps the prefix stays grouped with these.
     */
    public interface IDeviceEventKeys {
        final static String AlreadyPresentTopic = "samsung/unithru/devicemanagement/device/ALREADY_PRESENT";
        final static String AlreadyPresentInOtherDomainTopic = "samsung/unithru/devicemanagement/device/ALREADY_PRESENT_IN_OTHER_DOMAIN";
        final static String RestrictedByLicenseTopic = "samsung/unithru/devicemanagement/device/RESTRICTED_BY_LICENSE";
        final static String BlockedTopic = "samsung/unithru/devicemanagement/device/DISCOVERED_BUT_BLOCKED";
        final static String AdditionErrorTopic = "samsung/unithru/devicemanagement/device/ERROR";
        final static String DiscoveryErrorTopic = "samsung/unithru/devicemanagement/device/DISCOVERY_ERROR";

    }

    public interface IDevicePropertiesKeys {
        /**
         * The field is named date, but the key string it holds is updateTime.
         */
        final static String date = "updateTime";
    }

    /**
     * A shared key whose values are the Availability enum below, registered under the name
     * availability.
     */
    IProperty<Availability> deviceAvailabilityProperty = new PropertyImpl<Availability>("availability");

    void addDevice(IDevice device_p) throws DeviceManagementException;

    /**
     * Both deleteDevice forms take a trackDeletion flag; this one takes the device object and the
     * next takes only its Long id.
     */
    void deleteDevice(IDevice device_p, boolean trackDeletion_p) throws DeviceManagementException;

    void deleteDevice(Long id_p, boolean trackDeletion_p) throws DeviceManagementException;

    /**
     * Takes the changed properties separately from the device, as a collection of IProperty keys
     * of any value type.
     */
    void updateDevice(IDevice device_p, Collection<IProperty<?>> changedProperties_p) throws DeviceManagementException;

    /**
     * Takes the new connection settings together with Boolean properties for transport activation.
     */
    void updateDeviceConnectionSettings(IDevice device_p, Collection<IConnectionSetting> connectionSettings_p,
            Collection<IProperty<Boolean>> transportsActivation_p) throws DeviceManagementException;

    /**
     * Has the same parameters as updateDeviceConnectionSettings; its name marks it as the variant
     * without events.
     */
    void updateDeviceConnectionSettingsNoEvents(IDevice device_p, Collection<IConnectionSetting> connectionSettings_p,
            Collection<IProperty<Boolean>> transportsActivation_p) throws DeviceManagementException;

    void unblockDevice(Long deviceId_p) throws DeviceManagementException;

    IDevice getDevice(Long deviceId_p);

    // returns the device attached to the current session, attaching the given one if needed
    IDevice getOrAttachDevice(IDevice attachedDevice_p);

    /**
     * Takes an attached device, the kind that getOrAttachDevice returns.
     */
    void evictDevice(IDevice attachedDevice_p);

    /**
     * delete a collection of devices and return the "vetoes" produced on each device
     *
     * @param deviceIds_p
     * @return a collection of vetoes
     * @throws DeviceManagementException
     */
    public Collection<DeviceDeleteVeto> deleteDevices(Collection<Long> deviceIds_p, boolean trackDeletion_p) throws DeviceManagementException;

    /**
     * Takes the new period as a primitive int for one managed domain, and declares no checked
     * exception.
     */
    void updateNewDevicePeriodSettings(Long managedDomainId_p, int newPeriod_p);

    void updateDeviceConnectionHostId(IDevice device_p, String newOrExistedSiteManagerServiceId_p) throws DeviceManagementException;

    void assignDevicesToSiteManager(Long[] deviceIds_p, String siteManagerIdentifier_p) throws DeviceManagementException;

    /**
     * Domain-wide operations from here on take primitive long ids, so a null domain id cannot be
     * passed.
     */
    void deleteAllDevice(long managedDomainId_p) throws DeviceManagementException;

    void moveAllDeviceToManagedDomain(long sourceManagedDomainId_p, long targetManagedDomainId_p, String targetGroupPath_p)
            throws DeviceManagementException;

    void assignAllDeviceToSiteManager(long destinationManagedDomainId_p, String destinationGroupPath_p, String siteManagerIdentifier_p)
            throws DeviceManagementException;

    void deleteAllDevicesFromSiteManager(long managedDomainId_p, String siteManagerId_p) throws DeviceManagementException;

    void moveDevices(Long[] deviceIds_p, Long targetGroupId_p) throws DeviceManagementException;

    /**
     * Takes a list of site-manager identifiers, where deleteAllDevicesFromSiteManager takes a
     * single identifier plus a domain id.
     */
    void deleteAllDevicesFromSiteManagers(List<String> sityManagerIdentifiers_p) throws DeviceManagementException;

    /**
     * These are the values of deviceAvailabilityProperty in declaration order, so ordinal() gives
     * 0 for BLOCKED, 1 for DELETED and 2 for AVAILABLE.
     */
    public enum Availability {
        BLOCKED, DELETED, AVAILABLE;
    }

}
