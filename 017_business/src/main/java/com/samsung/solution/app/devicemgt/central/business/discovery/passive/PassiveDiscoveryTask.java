/*
 * Receives passive discovery results from all sites under one fixed task track id and feeds them
 * into a CentralDiscoveryTaskResultsProcessor. When a site reports a found device, the device gets
 * discovery task, application, user and Active connection-state properties, is posted as a
 * DISCOVERED OSGi event, and is recorded. Device-saved events map their topic to a success or
 * failure status and a message key before being recorded. Failed devices are recorded with their
 * description. Finish and execution-exception notices call back into the passive discovery
 * service's site check.
 */
package com.samsung.solution.app.devicemgt.central.business.discovery.passive;

import com.samsung.solution.app.devicemgt.central.business.discovery.CentralDiscoveryDeviceMarker;
import com.samsung.solution.app.devicemgt.central.business.discovery.CentralDiscoveryTaskResultsProcessor;
import com.samsung.solution.app.devicemgt.central.business.discovery.IDiscoveryTask;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IPassiveDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IPassiveDiscoveryService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.common.business.discovery.PreliminaryDataCollectionSendableDevice;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class PassiveDiscoveryTask implements IDiscoveryTask {

    private final IPassiveDiscoveryRepository passiveDiscoveryRepository;
    /**
     * Built over the discovery repository with the common passive track id, so results from every
     * site accumulate under one task record; getResourceId returns the same constant.
     */
    private final CentralDiscoveryTaskResultsProcessor taskResultsProcessor;
    private final LogService logger;
    private final EventAdmin eventAdminService;
    private final IPassiveDiscoveryService passiveDiscoveryService;
    /**
     * applicationId and userId are fixed when the service creates the task and are stamped on
     * every found device.
     */
    private final String applicationId;
    private final String userId;

    public PassiveDiscoveryTask(IPassiveDiscoveryService passiveDiscoveryService,
            IPassiveDiscoveryRepository passiveDiscoveryRepository, IDiscoveryRepository discoveryRepository,
            LogService logger, EventAdmin eventAdminService, String applicationId, String userId) {

        this.passiveDiscoveryService = passiveDiscoveryService;
        this.passiveDiscoveryRepository = passiveDiscoveryRepository;
        this.logger = logger;
        this.eventAdminService = eventAdminService;
        this.applicationId = applicationId;
        this.userId = userId;
        taskResultsProcessor = new CentralDiscoveryTaskResultsProcessor(discoveryRepository);
        taskResultsProcessor.setTaskResourceId(IDeviceDiscoveryAdditionalProperties.PASSIVE_DISCOVERY_COMMON_TASK_TRACK_ID);
    }

    /**
     * Ignores events whose "EventResourceKey" property is not an IDevice. The topic picks the
     * outcome: ADDED gives Success and newlyFound; ALREADY_PRESENT gives Success but not new.
     * Blocked, license-restricted and error topics each give Failed with their own key, and any
     * other topic gives Failed with "unknown.result". Example: ALREADY_PRESENT records Success,
     * the "already.exists" key and newlyFound false.
     */
    @Override
    public void processDeviceSavedEvent(Event osgiEvent) {

        Object device = osgiEvent.getProperty("EventResourceKey");
        if (device instanceof IDevice) {
            // The key is the host id of the device's first XOA site connection setting, or null
            // when the device has none.
            passiveDiscoveryRepository.getAndLockPassiveDiscoverySettings(computeSiteManagerId((IDevice) device));

            String topic = osgiEvent.getTopic();
            String description;
            DiscoveryResult.Status status;
            boolean newlyFound = false;
            if ("net/obsalio/devicemanagement/device/ADDED".equals(topic)) {
                description = "device.discovery.info.new.device";
                status = DiscoveryResult.Status.Success;
                newlyFound = true;
            } else if ("samsung/unithru/devicemanagement/device/ALREADY_PRESENT".equals(topic)) {
                status = DiscoveryResult.Status.Success;
                description = "device.management.warning.device.already.exists";
            } else if ("samsung/unithru/devicemanagement/device/DISCOVERED_BUT_BLOCKED".equals(topic)) {
                status = DiscoveryResult.Status.Failed;
                description = "device.discovery.error.device.blocked";
            } else if ("samsung/unithru/devicemanagement/device/RESTRICTED_BY_LICENSE".equals(topic)) {
                status = DiscoveryResult.Status.Failed;
                description = "device.discovery.error.device.adding.restricted.by.license";
            } else if ("samsung/unithru/devicemanagement/device/ERROR".equals(topic)) {
                status = DiscoveryResult.Status.Failed;
                description = "device.discovery.error.when.adding.device";
            } else {
                status = DiscoveryResult.Status.Failed;
                description = "device.discovery.error.unknown.result";
            }

            // Serial number and MAC come from the marker built over the event. The host name is
            // used only in the debug log and becomes null when the property is not a String.
            CentralDiscoveryDeviceMarker marker = new CentralDiscoveryDeviceMarker(osgiEvent);
            String serialNumber = marker.getSerialNumber();
            String macAddress = marker.getMacAddress();
            Object hostNameObject = osgiEvent.getProperty(IDeviceProperties.HostName.getId());
            String hostName;
            if (hostNameObject instanceof String) {
                hostName = (String) hostNameObject;
            } else {
                hostName = null;
            }

            taskResultsProcessor.pushSavedDeviceInformation(marker, status, description, newlyFound);
            logger.log(LogService.LOG_DEBUG, "Discovery id=" + getResourceId() + " device saved event received: sn="
                    + serialNumber + " mac=" + macAddress + " host=" + hostName);
        }
    }

    /**
     * Returns the host id of the first IXoaSiteConnectionSetting found. It returns null when the
     * collection is null or holds no such setting.
     */
    private String computeSiteManagerId(IDevice device) {
        Collection<IConnectionSetting> deviceConnectionSettings = device.getAllConnectionSettings();
        if (deviceConnectionSettings != null) {
            for (IConnectionSetting connectionSetting : deviceConnectionSettings) {
                if (connectionSetting instanceof IXoaSiteConnectionSetting) {
                    return connectionSetting.getHostId();
                }
            }
        }
        return null;
    }

    /**
     * A null device or a null site id is dropped without recording anything.
     */
    @Override
    public void processFoundDevice(PreliminaryDataCollectionSendableDevice device) {

        if (device != null) {
            String deviceSiteId = device.getDeviceSiteId();
            if (deviceSiteId != null) {
                passiveDiscoveryRepository.getAndLockPassiveDiscoverySettings(deviceSiteId);
                IProperty<Long> discoveryTaskIdProperty = IDeviceManager.discoveryTaskResourceId
                        .createPropertyWithValue(getResourceId());
                IProperty<String> discoveryTaskApplicationId = IDeviceManager.discoveryTaskApplicationId
                        .createPropertyWithValue(applicationId);
                IProperty<String> discoveryTaskUserId = IDeviceManager.discoveryTaskUserId
                        .createPropertyWithValue(userId);
                IProperty<IDeviceProperties.DeviceConnectionStateEnum> connectedStateProperty = IDeviceProperties.ConnectionState
                        .createPropertyWithValue(IDeviceProperties.DeviceConnectionStateEnum.Active);

                // Applied before toEvent so that the posted DISCOVERED event carries the task id,
                // application id, user id and Active connection state.
                device.applyProperties(new ArrayList<>(Arrays.asList(discoveryTaskIdProperty,
                        discoveryTaskApplicationId, connectedStateProperty, discoveryTaskUserId)));

                Event discoveredEvent = device.toEvent(
                        "net/obsalio/devicemanagement/device/DISCOVERED", "Samsung.UniThru",
                        IDeviceDiscoveryFactorySpiService.class.getName());
                // OSGi EventAdmin delivers postEvent asynchronously, so pushFoundDevice runs
                // without waiting for the event's handlers.
                eventAdminService.postEvent(discoveredEvent);
                taskResultsProcessor.pushFoundDevice(device, null);
            }
        }
    }

    @Override
    public void processFailedDevice(PreliminaryDataCollectionSendableDevice device, String description) {
        if (device != null) {
            String deviceSiteId = device.getDeviceSiteId();
            if (deviceSiteId != null) {
                passiveDiscoveryRepository.getAndLockPassiveDiscoverySettings(deviceSiteId);
                taskResultsProcessor.pushFailedDevice(device, description, null);

                String serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
                String macAddress = device.getPropertyValue(IDeviceProperties.MacAddress);
                String hostName = device.getHostName();

                logger.log(LogService.LOG_DEBUG, "Discovery id=" + getResourceId()
                        + " received the failed device information form the remote site: sn=" + serialNumber + " mac="
                        + macAddress + " host=" + hostName);
            }
        }
    }

    @Override
    public void processProgressChanged(String siteId, int discoveryProgress) {
    }

    @Override
    public void processDiscoveryExecutionException(String siteId,
            DeviceManagementException.DeviceManagementExceptionCode executionExceptionCode, String algorithm) {

        // The exception code and algorithm are not used; only the site id is passed on.
        passiveDiscoveryService.checkPassiveDiscoveryOnTheSite(siteId);
    }

    @Override
    public void processDiscoverySpiServicesExecutionFinished(String siteId) {

        // A site finishing its discovery services triggers the same site check as an execution
        // exception.
        passiveDiscoveryService.checkPassiveDiscoveryOnTheSite(siteId);
    }

    @Override
    public Long getResourceId() {
        // The same constant the results processor was given, so every result this task reports
        // maps to the shared passive track.
        return IDeviceDiscoveryAdditionalProperties.PASSIVE_DISCOVERY_COMMON_TASK_TRACK_ID;
    }
}
