/*
 * Stores discovered devices in a repository and keeps a per-application device limit taken from
 * licenses. Each public write method runs its repository work in a callback passed to
 * transactionTemplate.execute. Inside the callback it gathers event-log entries and OSGi events in
 * a DeviceManagementTransactionEvents object instead of sending them. After execute returns,
 * sendCollectedEvents writes the log entries and then posts the events. Failures that clients
 * should still hear about (blocked device, license limit, missing device) are carried back as an
 * exception inside the result, and only rethrown after the collected events are sent. The limit
 * map is filled at construction and changed by license callbacks, and addDevice reads it.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.business.DeviceManagementTransactionEvents.DeviceManagementExceptionRuntime;
import com.samsung.solution.app.devicemgt.central.business.DeviceManagementTransactionEvents.DeviceManagementTransactionResult;
import com.samsung.solution.app.devicemgt.central.business.DeviceManagementTransactionEvents.DeviceManagementVetoTransactionEvents;
import com.samsung.solution.app.devicemgt.central.business.DeviceManagementTransactionEvents.RethrowExceptionTransactionTemplate;
import com.samsung.solution.app.devicemgt.central.business.utils.ThreadPoolEventAdmin;
import com.samsung.solution.app.devicemgt.central.localapi.DeviceDeleteVeto;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceStatusSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.XoaSystemTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.License;
import net.obsalio.app.license.LicenseEventListener;
import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.event.XoaPropertyChangedEvent;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.resource.IOperationDecisionService;
import net.obsalio.resource.IOperationDecisionService.ResourceOperationEnum;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;

/**
 * Also registered as LicenseEventListener on every license found at construction, so
 * licenseEventOccured can change the device limits while the manager runs.
 */
public class DeviceManager implements IDeviceManager, LicenseEventListener
{
    /**
     * Built in the constructor around the injected PlatformTransactionManager; every write path in
     * this class goes through its execute method.
     */
    private final RethrowExceptionTransactionTemplate transactionTemplate;

    private final IDeviceRepository deviceRepository;

    private final LogService logService;

    private final IEventLogService eventLogService;

    private final IDeviceGroupManagerLocal deviceGroupManager;

    /**
     * Holds the ThreadPoolEventAdmin wrapper created in the constructor, not the injected
     * EventAdmin, so every sendEvent call in this class goes through that wrapper.
     */
    private final EventAdmin eventAdmin;

    private final IListingService<IDevice> deviceListingService;

    private final IMessageCodeManagerService messageCodeManagerService;

    private final IOperationDecisionService operationDecisionService;

    /**
     * Maps an application id to its device limit. An absent key or a null value means no limit,
     * and a negative value also means no limit. Keys are written only by
     * setNewDeviceNumberRestriction, after any trimming of excess devices.
     */
    private final Map<String, Integer> deviceNumberRestrictions = new HashMap<String, Integer>();

    private final IDeviceStatusSettingsRepository deviceStatusSettingsRepository;

    /**
     * Resolves the device listing service by the IDevice class name and wraps the transaction
     * manager and event admin. It then reads the licenses of this bundle's applications. Limits
     * are applied only when both the app container and the bundle context are non-null; otherwise
     * the map stays empty and every addition is granted.
     */
    public DeviceManager(final IDeviceRepository deviceRepository, IDeviceGroupManagerLocal deviceGroupManager,
                         IListingManagerService listingManagerService,
                         IDeviceStatusSettingsRepository deviceStatusSettingsRepository,
                         PlatformTransactionManager platformTransactionManager,
                         final IOperationDecisionService operationDecisionService, final IEventLogService eventLogService,
                         final LogService logService, EventAdmin eventAdmin, XOAAppContainer xoaAppContainer,
                         BundleContext bundleContext, final IMessageCodeManagerService messageCodeManagerService)
    {
        this.deviceRepository = deviceRepository;
        this.deviceGroupManager = deviceGroupManager;
        // Used only by setNewDeviceNumberRestriction to walk the stored devices when a new limit
        // is lower than the current count.
        this.deviceListingService = listingManagerService.getService(IDevice.class.getName());
        this.deviceStatusSettingsRepository = deviceStatusSettingsRepository;

        this.transactionTemplate = new RethrowExceptionTransactionTemplate(platformTransactionManager, logService);
        this.operationDecisionService = operationDecisionService;
        this.eventLogService = eventLogService;
        this.logService = logService;
        this.eventAdmin = new ThreadPoolEventAdmin(eventAdmin, 5);
        this.messageCodeManagerService = messageCodeManagerService;

        // Applying a limit here runs setNewDeviceNumberRestriction, so constructing the manager
        // can already delete devices when the stored count is over a license's device limit.
        if (xoaAppContainer != null && bundleContext != null)
        {
            List<Application> applications = xoaAppContainer.getApplications(bundleContext.getBundle());
            try
            {
                if (applications != null)
                {
                    for (Application app : applications)
                    {
                        License license = app.getLicense();
                        if (license != null)
                        {
                            // The try/catch surrounds the whole loop, so a
                            // DeviceManagementException for one application stops the loop.
                            // Applications after it get neither a limit nor this listener; the
                            // error is only logged.
                            setNewDeviceNumberRestriction(license.getAppId(), license.getDeviceLimit());
                            license.addLicenseEventListner(this);
                        }
                    }
                }
            }
            catch (DeviceManagementException e)
            {
                logService.log(LogService.LOG_ERROR, "Cannot set device restriction", e);
            }

        }

    }

    /**
     * Entry point for a discovered device. The device must carry a serial number or a MAC address.
     * Inside one transaction, the stored match decides the path: license check, then blocked, same
     * managed domain (update in place), other domain (delete and re-add), or absent/deleted (add
     * or reuse). Collected events are sent before any carried exception is rethrown.
     * Property-changed events are sent last, and only on success.
     */
    public void addDevice(final IDevice device) throws DeviceManagementException
    {
        final String serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
        final String macAddress = device.getPropertyValue(IDeviceProperties.MacAddress);
        final String applicationId = device.getPropertyValue(discoveryTaskApplicationId);
        // A device with neither identifier is rejected before any transaction. The ERROR event is
        // sent directly here instead of being collected, because no transaction result exists on
        // this path.
        if ((serialNumber == null) && (macAddress == null))
        {
            Event event = device.toEvent("samsung/unithru/devicemanagement/device/ERROR", "Samsung.UniThru",
                IDeviceManager.class.getName());
            this.eventAdmin.sendEvent(event);

            IMessageCode msgCode = getMessageCodeManagerService().instance(MessageTypeEnum.Error,
                SeverityLevelEnum.Normal, "device.management.error.adding.device");
            throw new DeviceManagementException(msgCode, DeviceManagementExceptionCode.Unknown,
                msgCode.getMessageFormat().format(null));

        }
        else
        {
            logService.log(LogService.LOG_INFO, "Device [sn=" + serialNumber + ", mac=" + macAddress + "] saving called");

            // The callback returns a result in every branch, including the error branches, so the
            // code after execute can always send the collected events and then decide whether to
            // throw.
            DeviceManagementTransactionResult<IDevice> result = transactionTemplate
                .execute(new TransactionCallback<DeviceManagementTransactionResult<IDevice>>()
                {
                    public DeviceManagementTransactionResult<IDevice> doInTransaction(final TransactionStatus status)
                    {
                        // The limit is looked up by the discovery task's application id read from
                        // the incoming device. When that id has no entry in
                        // deviceNumberRestrictions, addition is always granted.
                        if (checkDeviceAdditionGranted(applicationId))
                        {
                            // Looks the device up by the incoming IDevice itself, not by a
                            // resource id. A null result or a deleted match both go to doAddDevice
                            // in the last else branch; a deleted match is passed on so it can be
                            // reused.
                            StorableDevice existedDevice = getDeviceRepository().getDevice(device);
                            if (existedDevice != null && !existedDevice.isDeleted())
                            {
                                // The blocked check applies only to a stored device that is not
                                // deleted. A blocked device is left unchanged, and the
                                // DISCOVERED_BUT_BLOCKED event is still delivered before addDevice
                                // throws the carried exception.
                                if (existedDevice.isBlocked())
                                {
                                    getLogService()
                                        .log(
                                            LogService.LOG_INFO,
                                            "Device [sn=" + serialNumber + ", mac=" + macAddress
                                                + "] is blocked. No save operation performed");
                                    Event event = device.toEvent("samsung/unithru/devicemanagement/device/DISCOVERED_BUT_BLOCKED",
                                                "Samsung.UniThru", IDeviceManager.class.getName());
                                    IMessageCode msgCode = getMessageCodeManagerService().instance(
                                                MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                                                "device.discovery.error.device.blocked");
                                    DeviceManagementTransactionResult<IDevice> result = new DeviceManagementTransactionResult<IDevice>(
                                                new DeviceManagementException(msgCode,
                                                        DeviceManagementExceptionCode.Unknown, msgCode
                                                                .getMessageFormat().format(null)));
                                    result.addOsgiEvent(event);
                                    return result;
                                }
                                else
                                {

                                    // The match counts as the same device only when the stored
                                    // managed domain id is non-null and equals the incoming one. A
                                    // null stored domain id, or any difference, takes the
                                    // delete-and-re-add branch instead.
                                    if ((existedDevice.getManagedDomainResourceId() != null)
                                        && existedDevice.getManagedDomainResourceId().equals(
                                            device.getManagedDomainResourceId()))
                                    {

                                        getLogService()
                                            .log(
                                                LogService.LOG_INFO,
                                                "Device [sn=" + serialNumber + ", mac=" + macAddress
                                                    + "] alerady present in the system. Will be updated");

                                        // Holds the host-name and IP change log entries. They are
                                        // built from the stored values read before
                                        // updateFieldsWhenDeviceDiscoveredAgain overwrites them.
                                        DeviceManagementTransactionEvents changesResult = new DeviceManagementTransactionEvents();

                                        String oldHostName = existedDevice
                                            .getPropertyValue(IDeviceProperties.HostName);
                                        // A change is logged only when both the old and the new
                                        // value are non-null and differ. A host name going from
                                        // unset to set, or from set to unset, writes no entry; the
                                        // IP check below follows the same rule.
                                        if (oldHostName != null)
                                        {
                                            String newHostName = device
                                                .getPropertyValue(IDeviceProperties.HostName);
                                            if (newHostName != null && !oldHostName.equals(newHostName))
                                            {
                                                IEventLogEntry eventLogEntry = getEventLogService().instance(
                                                    IEventLogService.SystemEventLogIds.Application.toString(),
                                                    IDeviceRepository.class.getName(), EventTypeEnum.Information,
                                                    "The device changed HostName from " + oldHostName + " to "
                                                        + newHostName, "Device Management",
                                                    device.getPropertyValue(discoveryTaskUserId));
                                                changesResult.addXoaEvent(eventLogEntry);
                                            }
                                        }

                                        String oldIPAddress = existedDevice
                                            .getPropertyValue(IDeviceProperties.IpAddress);
                                        if (oldIPAddress != null)
                                        {
                                            String newIPAddress = device
                                                .getPropertyValue(IDeviceProperties.IpAddress);
                                            // The IP-change message names the old host name. When
                                            // the stored device has no host name, the message
                                            // contains the text null for it.
                                            if (newIPAddress != null && !oldIPAddress.equals(newIPAddress))
                                            {
                                                IEventLogEntry eventLogEntry = getEventLogService().instance(
                                                    IEventLogService.SystemEventLogIds.Application.toString(),
                                                    IDeviceRepository.class.getName(), EventTypeEnum.Information,
                                                    "The device with host name " + oldHostName
                                                        + " changed IP address from " + oldIPAddress + " to "
                                                        + newIPAddress, "Device Management",
                                                    device.getPropertyValue(discoveryTaskUserId));
                                                changesResult.addXoaEvent(eventLogEntry);
                                            }
                                        }

                                        // Must come after both change checks above, because those
                                        // checks read the old host name and IP from existedDevice.
                                        existedDevice.updateFieldsWhenDeviceDiscoveredAgain(device);

                                        // Align the host id of the stored connection settings with the
                                        // one of the re-discovered SNMP management agent setting
                                        for (IConnectionSetting connectionSetting : device.getAllConnectionSettings())
                                        {
                                            if (connectionSetting instanceof ISnmpManagementAgentSetting)
                                            {
                                                existedDevice.updateConnectionSettingsHostId(connectionSetting
                                                    .getHostId());
                                                break;
                                            }
                                        }

                                        // The group manager is told about the updated device, and
                                        // the events it returns are merged into the result, so
                                        // group-side notifications are delivered with the device
                                        // events after the transaction.
                                        DeviceManagementTransactionEvents groupAdditionResult = deviceGroupManager
                                            .deviceUpdated(existedDevice);

                                        DeviceManagementTransactionResult<IDevice> result = new DeviceManagementTransactionResult<IDevice>();

                                        // Built from the stored device after its update, then
                                        // copied by createEventWithDiscoveryInformation, which
                                        // adds the discovery-task properties of the incoming
                                        // device.
                                        Event event = existedDevice.toEvent("samsung/unithru/devicemanagement/device/ALREADY_PRESENT",
                                            "Samsung.UniThru", DeviceManager.class.getName());
                                        event = createEventWithDiscoveryInformation(event, device);
                                        getLogService()
                                            .log(
                                                LogService.LOG_INFO,
                                                "Device [sn=" + serialNumber + ", mac=" + macAddress
                                                    + "] alerady present in the system. Updated");
                                        result.addOsgiEvent(event);

                                        // The UPDATED event is created before
                                        // setDeviceLastUpdateDate is called on the next line.
                                        Event deviceUpdatedEvent = existedDevice.toEvent("net/obsalio/devicemanagement/device/UPDATED",
                                            "Samsung.UniThru", DeviceManager.class.getName());
                                        existedDevice.setDeviceLastUpdateDate(XoaSystemTime.getCalendar());
                                        result.addOsgiEvent(deviceUpdatedEvent);

                                        // The stored device, not the incoming one, becomes the
                                        // result, so the property-changed events sent after the
                                        // transaction name the stored device as their source.
                                        result.setResult(existedDevice);
                                        result.add(changesResult);
                                        result.add(groupAdditionResult);

                                        return result;
                                    }
                                    else
                                    {

                                        // Delete old device
                                        DeviceManagementVetoTransactionEvents deleteResult = doDeleteDevices(Arrays
                                            .asList(existedDevice.getResourceId()), false);
                                        // Add new device
                                        DeviceManagementTransactionResult<IDevice> addResult = doAddDevice(device,
                                            existedDevice);

                                        // Reached after the stored match was deleted without
                                        // blocking and then passed to doAddDevice for reuse, so
                                        // the same stored record gets the new device's fields. The
                                        // combined result copies the OSGi and log events of both
                                        // steps, deletion events first. The veto collection
                                        // returned by the deletion is not copied into it.
                                        DeviceManagementTransactionResult<IDevice> complexResult = new DeviceManagementTransactionResult<IDevice>(
                                            addResult.getResult());

                                        complexResult.addOsgiEvents(deleteResult.getOsgiEvents());
                                        complexResult.addOsgiEvents(addResult.getOsgiEvents());
                                        complexResult.addXoaEvents(deleteResult.getXoaEvents());
                                        complexResult.addXoaEvents(addResult.getXoaEvents());

                                        return complexResult;
                                    }
                                }
                            }
                            else
                            {
                                // Covers both a device never stored (existedDevice null → plain
                                // insert) and a stored device marked deleted (reuse path in
                                // doAddDevice).
                                return doAddDevice(device, existedDevice);
                            }

                        }
                        else
                        {
                            // The limit branch returns an error result with the LicenseRestriction
                            // code instead of throwing. Its RESTRICTED_BY_LICENSE event is
                            // therefore still sent before addDevice throws.
                            getLogService().log(LogService.LOG_INFO,
                                "Device [sn=" + serialNumber + ", mac=" + macAddress + "] is restricted by license");

                            Event event = device.toEvent("samsung/unithru/devicemanagement/device/RESTRICTED_BY_LICENSE",
                                "Samsung.UniThru", IDeviceManager.class.getName());
                            IMessageCode msgCode = getMessageCodeManagerService().instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.Normal, "device.discovery.error.device.adding.restricted.by.license");
                            DeviceManagementTransactionResult<IDevice> result = new DeviceManagementTransactionResult<IDevice>(
                                new DeviceManagementException(msgCode, DeviceManagementExceptionCode.LicenseRestriction,
                                    msgCode.getMessageFormat().format(null)));
                            result.addOsgiEvent(event);

                            return result;
                        }

                    }
                });

            // Runs before the exception check, so listeners receive the blocked or restricted
            // event even when addDevice then throws.
            sendCollectedEvents(result);

            if (result.getException() != null)
            {
                throw result.getException();
            }
            // Builds one property-changed event for each initialized property of a fresh
            // StorableDevice wrapper around the incoming device, with the saved device as source.
            // This runs on the update-in-place path as well as for new devices, and every event
            // reports a null old value.
            sendXoaPropertyUpdatedEvents(convertToXoaEvents(new StorableDevice(device)
                .getInitializedPropertiesWithValues(), result.getResult()));
        }
    }

    /**
     * Creates one XoaPropertyChangedEvent for each property in the given order, with a null old
     * value and the property's current value as the new value. An empty input gives an empty list.
     */
    private Collection<XoaPropertyChangedEvent> convertToXoaEvents(
        Collection<IProperty<?>> initializedPropertiesWithValues, IDevice device)
    {
        Collection<XoaPropertyChangedEvent> result = new ArrayList<XoaPropertyChangedEvent>(initializedPropertiesWithValues
            .size());
        // A single Calendar.getInstance() timestamp is shared by all events of one call. The
        // device timestamps elsewhere in this class come from XoaSystemTime instead.
        Calendar time = Calendar.getInstance();
        for (IProperty<?> property : initializedPropertiesWithValues)
        {
            result.add(new XoaPropertyChangedEvent(device, property.getId(), null, property.getValue(), time));
        }
        return result;
    }

    /**
     * Perform device addition into the database. The device which was been deleted from the
     * database earlier can be passed via second parameter
     * 
     * If deviceToSave wasn't previously saved into database method just inserts it into database.
     * If deviceToSave was saved earlier and then deleted from database, all new device data are
     * being set into the previously saved device
     * 
     * @param deviceToSave
     *        - device to insert/update
     * @param deletedDeviceToReuse
     *        - the device which was saved previously and is found deleted
     * @return the result holding the device which has been saved into database and the collected
     *         events
     */
    private DeviceManagementTransactionResult<IDevice> doAddDevice(IDevice deviceToSave,
                                                                   StorableDevice deletedDeviceToReuse)
    {
        String serialNumber = deviceToSave.getPropertyValue(IDeviceProperties.SerialNumber);
        String macAddress = deviceToSave.getPropertyValue(IDeviceProperties.MacAddress);

        StorableDevice newDevice;

        // A null reuse argument means a plain insert: a new StorableDevice is built from the
        // incoming device, stamped with the added date, and saved.
        if (deletedDeviceToReuse == null)
        {
            getLogService().log(LogService.LOG_INFO,
                "Device [sn=" + serialNumber + ", mac=" + macAddress + "] is new to be saved");
            newDevice = new StorableDevice(deviceToSave);

            newDevice.setDeviceDateAdded(XoaSystemTime.getCalendar());

            getDeviceRepository().saveDevice(newDevice);
        }
        else
        {
            getLogService().log(LogService.LOG_INFO,
                "Device [sn=" + serialNumber + ", mac=" + macAddress + "] was previously deleted");
            // The reuse path never calls saveDevice. Its changes are applied only to the instance
            // the repository lookup returned.
            newDevice = deletedDeviceToReuse;
            newDevice.updateFieldsWhenDeviceDiscoveredAgain(deviceToSave);
            // Replaces the stored connection settings with the incoming ones and passes null as
            // the host id. updateDeviceConnectionSettings instead passes the stored host id.
            newDevice.updateConnectionSettings(deviceToSave.getAllConnectionSettings(), null);
            // The reused device is marked AVAILABLE again. Its added date is reset on the next
            // lines, which restarts the new-device period that updateDevice calculates from that
            // date.
            newDevice.setAvailability(Availability.AVAILABLE);

            newDevice.setDeviceDateAdded(XoaSystemTime.getCalendar());
        }

        // Both the insert and the reuse path register the device with the group manager. The
        // events it returns are merged into the result at the end.
        DeviceManagementTransactionEvents groupAdditionResult = deviceGroupManager.registerNewDevice(newDevice);

        Event event = newDevice.toEvent("net/obsalio/devicemanagement/device/ADDED", "Samsung.UniThru", DeviceManager.class.getName());

        // The ADDED event is rebuilt with the incoming device's discovery-task properties; the
        // event-log entry below takes its user id from the same device.
        event = createEventWithDiscoveryInformation(event, deviceToSave);
        getLogService().log(LogService.LOG_INFO,
            "Device [sn=" + serialNumber + ", mac=" + macAddress + "] is saved (New Device)");

        IEventLogEntry eventLogEntry = getEventLogService().instance(
            IEventLogService.SystemEventLogIds.Application.toString(), IDeviceManager.class.getName(),
            EventTypeEnum.Information,
            "New Device Added to System. HostName: "
                + deviceToSave.getPropertyValue(IDeviceProperties.HostName), "Device Management",
            deviceToSave.getPropertyValue(discoveryTaskUserId));

        DeviceManagementTransactionResult<IDevice> result = new DeviceManagementTransactionResult<IDevice>();
        result.addXoaEvent(eventLogEntry);
        result.addOsgiEvent(event);
        result.setResult(newDevice);
        result.add(groupAdditionResult);
        return result;
    }

    /**
     * Deletion stops at the first vetoed device and returns that veto. Events collected for
     * devices already handled in the loop are kept in the result, because those repository
     * deletes have already happened within the transaction. Unknown ids are skipped silently.
     */
    private DeviceManagementVetoTransactionEvents doDeleteDevices(final Collection<Long> resourceIds,
                                                                  final boolean block)
    {
        // Collects the events of every device removed so far. A veto returns early with these
        // events merged in, so notifications for devices already removed are still sent.
        DeviceManagementVetoTransactionEvents result = new DeviceManagementVetoTransactionEvents();
        for (Long resourceId : resourceIds)
        {
            final StorableDevice storableDevice = getDeviceRepository().getDevice(resourceId);
            if (storableDevice != null)
            {
                // Each device is checked separately with the Remove operation name. The first
                // Failed answer ends the loop; the device that failed and the ids after it are
                // left untouched.
                Result<ResultEnum, List<IMessageCode>> allowResult = this.operationDecisionService.isAllowed(
                    storableDevice, ResourceOperationEnum.Remove.name());

                if (allowResult.getResult() == ResultEnum.Failed)
                {
                    List<IMessageCode> causes = allowResult.getValue();

                    DeviceManagementVetoTransactionEvents vetoResult = new DeviceManagementVetoTransactionEvents(
                        new DeviceDeleteVeto(storableDevice.getResourceId(), storableDevice.getDeviceHostName(),
                            causes));
                    // Merges the events collected so far into the veto result, so the caller
                    // receives both the veto and the events of earlier removals.
                    vetoResult.add(result);
                    return vetoResult;
                }

                // The device is unregistered from its groups before the repository delete. The
                // group manager's events are then collected together with the DELETED event.
                DeviceManagementTransactionEvents singleDeviceResult = deviceGroupManager
                    .unregisterDeletedDevice(storableDevice);
                // The block flag only chooses the repository call. With true, deleteAndBlockDevice
                // is used, and a later addDevice of a non-deleted blocked match is refused.
                if (block)
                {
                    getDeviceRepository().deleteAndBlockDevice(storableDevice);
                }
                else
                {
                    getDeviceRepository().deleteDevice(storableDevice);
                }

                // The DELETED event is built from the instance after the repository call, and it
                // is added to that device's group events before they are merged into the overall
                // result.
                singleDeviceResult.addOsgiEvent(storableDevice.toEvent("net/obsalio/devicemanagement/device/DELETED",
                    "Samsung.UniThru", IDeviceManager.class.getName()));
                result.add(singleDeviceResult);
            }
        }
        return result;
    }

    /**
     * Sends in two passes: all event-log entries first, then all OSGi events. Either collection
     * may be null and is then skipped.
     */
    private void sendCollectedEvents(DeviceManagementTransactionEvents transactionEvents)
    {
        if (transactionEvents.getXoaEvents() != null)
        {
            for (IEventLogEntry eventLogEntry : transactionEvents.getXoaEvents())
            {
                try
                {
                    // A LogException is logged and the loop continues, so one failed entry neither
                    // stops later entries nor prevents the OSGi events from being sent.
                    eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.name(), eventLogEntry);
                }
                catch (LogException e)
                {
                    getLogService().log(LogService.LOG_ERROR, "Cannot write event log entry", e);
                }
            }
        }

        if (transactionEvents.getOsgiEvents() != null)
        {
            for (Event e : transactionEvents.getOsgiEvents())
            {
                eventAdmin.sendEvent(e);
            }
        }
    }

    /**
     * Turns each property change into its own UPDATED OSGi event. The topic is the same one used
     * for whole-device updates, and this event carries the resource under EventResourceKey and the
     * change object under XoaPropertyChangedEventKey. A null collection sends nothing.
     */
    private void sendXoaPropertyUpdatedEvents(Collection<XoaPropertyChangedEvent> changedEvents)
    {
        if (changedEvents != null)
        {
            for (XoaPropertyChangedEvent changedEvent : changedEvents)
            {
                @SuppressWarnings("rawtypes")
                Dictionary eventFields = new Hashtable();
                eventFields.put("EventResourceKey", changedEvent.getSource());
                eventFields.put("XoaPropertyChangedEventKey", changedEvent);
                Event e = new Event("net/obsalio/devicemanagement/device/UPDATED", eventFields);
                eventAdmin.sendEvent(e);
            }

        }
    }

    /**
     * Decides whether one more device may be added for an application. A missing or null limit, or
     * a negative limit, grants without a count. Otherwise the total count of all stored devices is
     * compared with the limit.
     */
    private boolean checkDeviceAdditionGranted(String applicationId)
    {
        Integer deviceNumberRestriction = deviceNumberRestrictions.get(applicationId);

        if (deviceNumberRestriction != null)
        {
            if (deviceNumberRestriction < 0)
            {
                return true;
            }
            // The count is taken with a null argument to getTotalNumber, so it is not filtered by
            // application id. Example: limit 10 with 9 stored gives 9 <= 10, so the addition is
            // granted.
            Long deviceTotalNumber = deviceRepository.getTotalNumber(null);
            return (deviceTotalNumber <= deviceNumberRestriction);
        }
        else
        {
            return true;
        }

    }

    /**
     * Copies every property of the source event into a new Hashtable and adds the incoming
     * device's discovery-task properties under their property ids. Each one is put only when
     * non-null, because Hashtable.put throws NullPointerException on a null value. The topic of
     * the source event is kept.
     */
    @SuppressWarnings({"unchecked","rawtypes"})
    private Event createEventWithDiscoveryInformation(Event sourceEvent, IDevice deviceToBeAdded)
    {
        // Create a new Dictionary for the new event
        Dictionary deviceMap = new Hashtable();

        // Copy all successfully discovered information
        String[] eventPropertyNames = sourceEvent.getPropertyNames();
        // Copied entries go in first, so a discovery property with the same id as an event
        // property overwrites the copied value.
        for (String propertyName : eventPropertyNames)
        {
            deviceMap.put(propertyName, sourceEvent.getProperty(propertyName));
        }

        // Add discovery information

        String discoveryTaskUserId = deviceToBeAdded.getPropertyValue(IDeviceManager.discoveryTaskUserId);
        if (discoveryTaskUserId != null)
        {
            deviceMap.put(IDeviceManager.discoveryTaskUserId.getId(), discoveryTaskUserId);
        }

        Long discoveryTaskResourceId = deviceToBeAdded
            .getPropertyValue(IDeviceManager.discoveryTaskResourceId);
        if (discoveryTaskResourceId != null)
        {
            deviceMap.put(IDeviceManager.discoveryTaskResourceId.getId(), discoveryTaskResourceId);
        }

        java.util.Date discoveryTaskStartTime = deviceToBeAdded
            .getPropertyValue(IDeviceManager.discoveryTaskStartTime);
        if (discoveryTaskStartTime != null)
        {
            deviceMap.put(IDeviceManager.discoveryTaskStartTime.getId(), discoveryTaskStartTime);
        }

        java.util.Date discoveryErrorCause = deviceToBeAdded
            .getPropertyValue(IDeviceManager.discoveryErrorCause);
        if (discoveryErrorCause != null)
        {
            deviceMap.put(IDeviceManager.discoveryErrorCause.getId(), discoveryErrorCause);
        }

        String discoveryTaskName = deviceToBeAdded.getPropertyValue(IDeviceManager.discoveryTaskName);
        if (discoveryTaskName != null)
        {
            deviceMap.put(IDeviceManager.discoveryTaskName.getId(), discoveryTaskName);
        }

        String discoveryTaskApplicationId = deviceToBeAdded
            .getPropertyValue(IDeviceManager.discoveryTaskApplicationId);
        if (discoveryTaskApplicationId != null)
        {
            deviceMap.put(IDeviceManager.discoveryTaskApplicationId.getId(), discoveryTaskApplicationId);
        }

        String discoverySpiServiceId = deviceToBeAdded
            .getPropertyValue(IDeviceManager.discoverySpiServiceId);
        if (discoverySpiServiceId != null)
        {
            deviceMap.put(IDeviceManager.discoverySpiServiceId.getId(), discoverySpiServiceId);
        }

        // Create a new Event with the new dictionary
        return new Event(sourceEvent.getTopic(), deviceMap);
    }

    /**
     * Delegates by resource id, so the device only needs a resource id here. Its other fields are
     * not read.
     */
    public void deleteDevice(IDevice device, boolean block) throws DeviceManagementException
    {
        this.deleteDevice(device.getResourceId(), block);
    }

    /**
     * Wraps the id in a single-element list. The vetoes returned by deleteDevices are discarded,
     * so callers of this overload are not told when the removal was vetoed.
     */
    public void deleteDevice(Long resourceId, boolean block) throws DeviceManagementException
    {
        this.deleteDevices(Arrays.asList(resourceId), block);
    }

    /**
     * Removes all given ids in one transaction and sends the collected events afterwards. Vetoes
     * are reported through the returned collection, not by an exception. Because doDeleteDevices
     * stops at the first veto, ids after the vetoed one are not removed.
     */
    public Collection<DeviceDeleteVeto> deleteDevices(final Collection<Long> resourceIds, final boolean block)
                                                                                                          throws DeviceManagementException
    {
        DeviceManagementVetoTransactionEvents result = transactionTemplate
            .execute(new TransactionCallback<DeviceManagementVetoTransactionEvents>()
            {
                public DeviceManagementVetoTransactionEvents doInTransaction(final TransactionStatus status)
                {
                    return doDeleteDevices(resourceIds, block);
                }
            });
        // Runs even when a veto occurred, so DELETED and group events for devices removed before
        // the veto are still delivered.
        sendCollectedEvents(result);
        return result.getVetoes();
    }

    @Transactional
    public IDevice getDevice(Long resourceId)
    {
        return deviceRepository.getDevice(resourceId);
    }

    /**
     * Only the Activated and Disabled states change anything. Activated applies the license's
     * device limit, and Disabled stores null, which checkDeviceAdditionGranted treats as no limit.
     * Any other state leaves the stored limit unchanged.
     */
    public void licenseEventOccured(License license, ELicenseState prevState)
    {
        try
        {
            // Applying a lower limit here can delete devices, through
            // setNewDeviceNumberRestriction, while the license listener call is still running.
            if (ELicenseState.Activated.equals(license.getState()))
            {
                setNewDeviceNumberRestriction(license.getAppId(), license.getDeviceLimit());
            }
            else if (ELicenseState.Disabled.equals(license.getState()))
            {
                setNewDeviceNumberRestriction(license.getAppId(), null);
            }
        }
        catch (DeviceManagementException e)
        {
            this.logService.log(LogService.LOG_ERROR, "Cannot set new restriction", e);
        }

    }

    /**
     * Stores a new limit for an application. When the limit is positive and below the stored total
     * count, it first deletes the surplus devices in listing-service order and logs one event
     * entry. A null, zero or negative limit is stored without any deletion.
     */
    private void setNewDeviceNumberRestriction(final String applicationId, final Integer deviceNumber)
                                                                                                      throws DeviceManagementException
    {
        DeviceManagementTransactionEvents result = transactionTemplate
            .execute(new TransactionCallback<DeviceManagementTransactionEvents>()
            {
                public DeviceManagementTransactionEvents doInTransaction(final TransactionStatus status)
                {
                    DeviceManagementTransactionEvents result = new DeviceManagementTransactionEvents();
                    if ((deviceNumber != null) && (deviceNumber > 0))
                    {
                        Long deviceTotalNumber = getDeviceRepository().getTotalNumber(null);
                        // Excess is the total stored count minus the limit. Example: 12 stored
                        // with limit 10 gives 2, so the first two devices from the listing
                        // iterator are deleted, or fewer if the iterator runs out.
                        int deviceExceededNumber = (int) (deviceTotalNumber - deviceNumber);
                        if (deviceExceededNumber > 0)
                        {
                            try
                            {
                                Iterator<IDevice> devices = deviceListingService.getIterator();
                                while (devices.hasNext() && deviceExceededNumber > 0)
                                {
                                    IDevice device = devices.next();
                                    // Each call goes through deleteDevice and therefore through
                                    // deleteDevices, which runs its own
                                    // transactionTemplate.execute and sends its own events. A
                                    // vetoed removal is not reported back, and the excess counter
                                    // is decremented for every device handled.
                                    deleteDevice(device, false);
                                    deviceExceededNumber--;
                                }

                                // One summary entry is logged after the loop, no matter how many
                                // devices were actually removed.
                                IEventLogEntry eventLogEntry = getEventLogService().instance(
                                    IEventLogService.SystemEventLogIds.Application.toString(),
                                    IDeviceRepository.class.getName(),
                                    EventTypeEnum.Information,
                                    "The new device number licence restriction is less then actual. The device number will be adjusted",
                                    "Device Management", SecurityUtils.getUserId());
                                result.addXoaEvent(eventLogEntry);

                            }
                            catch (DeviceManagementException e)
                            {
                                IMessageCode msgCode = getMessageCodeManagerService().instance(
                                    MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                                    "device.management.error.updating.license.restriction");
                                throw new DeviceManagementExceptionRuntime(new DeviceManagementException(msgCode,
                                    DeviceManagementExceptionCode.DeviceDoesNotExist, msgCode.getMessageFormat().format(
                                        null)));
                            }
                        }
                    }
                    // The new limit is stored only after trimming succeeds. If trimming throws the
                    // runtime exception above, the previous limit stays in the map.
                    deviceNumberRestrictions.put(applicationId, deviceNumber);
                    return result;
                }
            });

        sendCollectedEvents(result);
    }

    /**
     * Gives an existing device DELETED availability, not AVAILABLE. A missing id is reported by an
     * error result that is thrown only after sendCollectedEvents has run.
     */
    public void unblockDevice(final Long resourceId) throws DeviceManagementException
    {
        DeviceManagementTransactionResult<?> result = transactionTemplate
            .execute(new TransactionCallback<DeviceManagementTransactionResult<?>>()
            {
                public DeviceManagementTransactionResult<?> doInTransaction(final TransactionStatus status)
                {
                    StorableDevice storableDevice = getDeviceRepository().getDevice(resourceId);
                    if (storableDevice != null)
                    {
                        // After this change the device is treated as deleted, so a later addDevice
                        // goes through the reuse path in doAddDevice. That path sets AVAILABLE and
                        // resets the added date.
                        storableDevice.setAvailability(Availability.DELETED);
                        IEventLogEntry eventLogEntry = getEventLogService().instance(
                            IEventLogService.SystemEventLogIds.Application.toString(),
                            IDeviceManager.class.getName(),
                            EventTypeEnum.Information,
                            "The Device Unblocked. HostName: "
                                + storableDevice.getPropertyValue(IDeviceProperties.HostName),
                            "Device Management", SecurityUtils.getUserId());

                        getLogService().log(LogService.LOG_INFO,
                            "Device id=" + storableDevice.getUniqueId() + " unblocked");

                        // The result holds only the event-log entry. Unblocking sends no OSGi
                        // event.
                        return new DeviceManagementTransactionResult<Object>(eventLogEntry);
                    }
                    else
                    {
                        getLogService().log(LogService.LOG_INFO,
                            "Tried to unblock device id=" + resourceId + ", but it's absent in the database");
                        IMessageCode msgCode = getMessageCodeManagerService().instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Normal, "device.configuration.error.device.notfound");
                        return new DeviceManagementTransactionResult<Object>(new DeviceManagementException(msgCode,
                            DeviceManagementExceptionCode.DeviceDoesNotExist, msgCode.getMessageFormat().format(null)));
                    }
                }
            });
        sendCollectedEvents(result);
        if (result.getException() != null)
        {
            throw result.getException();
        }

    }

    /**
     * A null properties collection makes the call a no-op with no log output. Otherwise the
     * properties are applied to the stored device in one transaction, host-name and IP changes are
     * logged, and the new-device flag is recalculated. Collected events are sent, followed by one
     * UPDATED event per changed property.
     */
    public void updateDevice(final IDevice device, final Collection<IProperty<?>> properties)
                                                                                             throws DeviceManagementException
    {
        if (properties != null)
        {
            // Filled inside the transaction callback, which can only capture final locals, and
            // read after execute returns, so the property events are sent after the collected
            // events.
            final Collection<XoaPropertyChangedEvent> xoaPropChangeEvents = new ArrayList<XoaPropertyChangedEvent>();

            String serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
            String macAddress = device.getPropertyValue(IDeviceProperties.MacAddress);

            logService.log(LogService.LOG_INFO, "Device [sn=" + serialNumber + ", mac=" + macAddress
                + "] saving called");

            DeviceManagementTransactionResult<IDevice> result = transactionTemplate
                .execute(new TransactionCallback<DeviceManagementTransactionResult<IDevice>>()
                {
                    public DeviceManagementTransactionResult<IDevice> doInTransaction(final TransactionStatus status)
                    {
                        // A device that is not stored, or properties that do not correspond to the
                        // device, end the callback with a thrown DeviceManagementExceptionRuntime
                        // instead of an error result.
                        StorableDevice existingDevice = getDeviceRepository().getDevice(device);

                        if (existingDevice != null)
                        {
                            if (!existingDevice.checkPropertiesCorrespondsTheDevice(properties))
                            {
                                IMessageCode msgCode = getMessageCodeManagerService().instance(
                                    MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                                    "device.management.error.updating.device.data");
                                throw new DeviceManagementExceptionRuntime(new DeviceManagementException(msgCode,
                                    DeviceManagementExceptionCode.DeviceDoesNotExist, msgCode.getMessageFormat().format(
                                        null)));
                            }

                            DeviceManagementTransactionEvents changesResult = new DeviceManagementTransactionEvents();
                            // Read before updateFields runs, so the comparisons in the loop see
                            // the stored values and not the new ones.
                            String oldHostName = existingDevice
                                .getPropertyValue(IDeviceProperties.HostName);
                            String oldIPAddress = existingDevice
                                .getPropertyValue(IDeviceProperties.IpAddress);
                            // Only properties whose id equals the HostName or IpAddress id are
                            // checked. Each one produces an entry only when both old and new
                            // values are non-null and not equal.
                            for (IProperty<?> property : properties)
                            {
                                if ((IDeviceProperties.HostName.getId().equals(property.getId()))
                                    && (oldHostName != null) && (property.getValue() != null)
                                    && (!oldHostName.equals(property.getValue())))
                                {
                                    IEventLogEntry eventLogEntry = getEventLogService().instance(
                                        IEventLogService.SystemEventLogIds.Application.toString(),
                                        IDeviceRepository.class.getName(),
                                        EventTypeEnum.Information,
                                        "The device changed HostName from " + oldHostName + " to "
                                            + property.getValue(), "Device Management",
                                        device.getPropertyValue(discoveryTaskUserId));
                                    changesResult.addXoaEvent(eventLogEntry);
                                }
                                if ((IDeviceProperties.IpAddress.getId().equals(property.getId()))
                                    && (oldIPAddress != null) && (property.getValue() != null)
                                    && (!oldIPAddress.equals(property.getValue())))
                                {
                                    IEventLogEntry eventLogEntry = getEventLogService().instance(
                                        IEventLogService.SystemEventLogIds.Application.toString(),
                                        IDeviceRepository.class.getName(),
                                        EventTypeEnum.Information,
                                        "The device with host name " + oldHostName + " changed IP address from "
                                            + oldIPAddress + " to " + property.getValue(),
                                        "Device Management",
                                        device.getPropertyValue(discoveryTaskUserId));
                                    changesResult.addXoaEvent(eventLogEntry);
                                }
                            }

                            // updateFields returns the change events for the applied properties.
                            // They are collected here and sent after the transaction by
                            // sendXoaPropertyUpdatedEvents.
                            Collection<XoaPropertyChangedEvent> changedEvents = existingDevice
                                .updateFields(properties);
                            xoaPropChangeEvents.addAll(changedEvents);

                            // Updating Is New Device field
                            Calendar currentTime = XoaSystemTime.getCalendar();
                            // The same currentTime is used both as the last-update date and for
                            // the new-device check below.
                            existingDevice.setDeviceLastUpdateDate(currentTime);
                            Calendar deviceAddedTime = existingDevice.getDeviceDateAdded();
                            // The new-status period is loaded per managed domain of the stored
                            // device, so devices in different domains can have different periods.
                            DeviceStatusSettings deviceStatusSettings = deviceStatusSettingsRepository
                                .loadSettings(existingDevice.getManagedDomainResourceId());
                            int newStatusDays = deviceStatusSettings.getNewStatusDays();
                            // The added date is cloned before adding the period, because
                            // Calendar.add changes the calendar in place and would otherwise move
                            // the device's stored added date.
                            Calendar newOverDate = (Calendar) deviceAddedTime.clone();
                            newOverDate.add(Calendar.DATE, newStatusDays);
                            // A device stays new while the current time is strictly before added
                            // date plus newStatusDays. Example: period 7, added on day 0, updated
                            // on day 5 → still new; updated on day 7 → not new. A period of 0
                            // makes the device not new at once.
                            boolean isStillNew = currentTime.before(newOverDate);
                            existingDevice.setDeviceIsNewDevice(isStillNew);

                            DeviceManagementTransactionResult<IDevice> result = new DeviceManagementTransactionResult<IDevice>(
                                existingDevice);
                            result.add(changesResult);

                            // The group manager is told after the fields and the new-device flag
                            // are updated, so it sees the final state of the device.
                            result.add(deviceGroupManager.deviceUpdated(existingDevice));
                            result.addOsgiEvent(existingDevice.toEvent("net/obsalio/devicemanagement/device/UPDATED",
                                "Samsung.UniThru", DeviceManager.class.getName()));

                            return result;
                        }
                        else
                        {
                            // The same message code and DeviceDoesNotExist code are used here as
                            // when the properties do not correspond to the device.
                            getLogService().log(LogService.LOG_WARNING, "Device for update isn't saved");
                            IMessageCode msgCode = getMessageCodeManagerService().instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.Normal, "device.management.error.updating.device.data");
                            throw new DeviceManagementExceptionRuntime(new DeviceManagementException(msgCode,
                                DeviceManagementExceptionCode.DeviceDoesNotExist, msgCode.getMessageFormat().format(
                                    null)));
                        }
                    }
                });

            sendCollectedEvents(result);
            sendXoaPropertyUpdatedEvents(xoaPropChangeEvents);
        }
    }

    /**
     * Replaces a stored device's connection settings and sets its default-usage flags from the
     * given properties. A missing device or a null settings collection throws
     * DeviceManagementExceptionRuntime inside the transaction. On success one UPDATED event is
     * sent after the transaction.
     */
    public void updateDeviceConnectionSettings(final IDevice device,
                                               final Collection<IConnectionSetting> connectionSettings,
                                               final Collection<IProperty<Boolean>> defaults)
                                                                                             throws DeviceManagementException
    {
        DeviceManagementTransactionEvents result = transactionTemplate
            .execute(new TransactionCallback<DeviceManagementTransactionEvents>()
            {
                public DeviceManagementTransactionEvents doInTransaction(final TransactionStatus status)
                {
                    StorableDevice storableDevice = getDeviceRepository().getDevice(device);

                    if ((storableDevice != null) && (connectionSettings != null))
                    {

                        // A null defaults collection leaves all default flags unchanged.
                        // Properties whose id matches none of the four known ids are ignored.
                        if (defaults != null)
                        {
                            for (IProperty<Boolean> p : defaults)
                            {
                                if (IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.getId().equals(p.getId()))
                                {
                                    storableDevice.setDeviceDefaultEwsConnectionSettingsUsed(p.getValue());
                                }
                                else if (IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.getId().equals(p.getId()))
                                {
                                    storableDevice.setDeviceDefaultLocalConnectionSettingsUsed(p.getValue());
                                }
                                else if (IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.getId().equals(p.getId()))
                                {
                                    storableDevice.setDeviceDefaultSnmpV1V2ConnectionSettingsUsed(p.getValue());
                                }
                                else if (IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.getId().equals(p.getId()))
                                {
                                    storableDevice.setDeviceDefaultSnmpV3ConnectionSettingsUsed(p.getValue());
                                }
                            }
                        }
                        // Keeps the host id the device already has for its connection settings.
                        // doAddDevice passes null for this argument instead.
                        storableDevice.updateConnectionSettings(connectionSettings,
                            storableDevice.getConnectionSettingsHostId());

                        // The UPDATED event is created before the last-update date is set on the
                        // next line.
                        Event event = storableDevice.toEvent("net/obsalio/devicemanagement/device/UPDATED", "Samsung.UniThru",
                            DeviceManager.class.getName());

                        storableDevice.setDeviceLastUpdateDate(XoaSystemTime.getCalendar());

                        return new DeviceManagementTransactionEvents(event);
                    }
                    else
                    {
                        getLogService().log(LogService.LOG_WARNING, "Device for update isn't saved");
                        IMessageCode msgCode = getMessageCodeManagerService().instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Normal, "device.management.error.updating.device.data");
                        throw new DeviceManagementExceptionRuntime(new DeviceManagementException(msgCode,
                            DeviceManagementExceptionCode.DeviceDoesNotExist, msgCode.getMessageFormat().format(null)));
                    }
                }
            });

        sendCollectedEvents(result);
    }

    public IMessageCodeManagerService getMessageCodeManagerService()
    {
        return messageCodeManagerService;
    }

    public IDeviceRepository getDeviceRepository()
    {
        return deviceRepository;
    }

    public EventAdmin getEventAdmin()
    {
        return eventAdmin;
    }

    public LogService getLogService()
    {
        return logService;
    }

    public IEventLogService getEventLogService()
    {
        return eventLogService;
    }

    public IListingService<IDevice> getDeviceListingService()
    {
        return deviceListingService;
    }

    /**
     * Zero is accepted, and updateDevice then treats every device as no longer new. Only a
     * negative value is rejected, with IllegalArgumentException.
     */
    public void updateNewDevicePeriodSettings(Long managedDomainResourceId, int newStatusDays)
    {
        if (newStatusDays < 0)
        {
            throw new IllegalArgumentException("Wrong parameter passed as new status days: " + newStatusDays);
        }
        deviceRepository.updateNewDevicePeriodSettings(managedDomainResourceId, newStatusDays);
    }

    /**
     * Does the same repository lookup by device as the transaction callbacks, and returns null
     * when the device is not stored.
     */
    public StorableDevice getOrAttachDevice(IDevice device)
    {
        return getDeviceRepository().getDevice(device);
    }

    public void evictDevice(IDevice device)
    {
        // Only StorableDevice instances are passed to the repository. Any other IDevice is ignored
        // without an error.
        if (device instanceof StorableDevice)
        {
            StorableDevice storableDevice = (StorableDevice) device;
            getDeviceRepository().evictDevice(storableDevice);
        }
    }

}
