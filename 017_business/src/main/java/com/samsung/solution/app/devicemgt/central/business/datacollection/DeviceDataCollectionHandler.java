/*
 * Drains a blocking queue of devices on its own thread until it takes the POISON sentinel,
 * collecting a set of properties for each device and persisting the results. For each device, a
 * provider manager picks a data collection SPI service, and the handler runs it either locally or
 * through a request to the device's remote site. It keeps asking for services until no properties
 * are left, a service repeats, or none is found. It then checks the returned serial number against
 * the stored one and hands the successful properties to every persistence service. Any failure
 * turns the handler's result state to CompletedWithErrors, and connection failures persist a
 * Disconnected state.
 */
package com.samsung.solution.app.devicemgt.central.business.datacollection;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.DeviceDataCollectionTaskResult;
import com.samsung.solution.app.devicemgt.common.business.DeviceManagementSendableResult;
import com.samsung.solution.app.devicemgt.common.business.datacollection.DataCollectionReply;
import com.samsung.solution.app.devicemgt.common.business.datacollection.DataCollectionRequest;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.LocalDeviceConnectionSetting;
import com.samsung.solution.app.devicemgt.central.business.discovery.DiscoveryConnectionSettingsProcessor;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.obsalio.spi.devicemanagement.IDeviceResourcePersistenceSpiService;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSite.IXoaSitePropertyIds;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * Work unit collecting data for the devices taken from a blocking queue.
 */
public class DeviceDataCollectionHandler implements Runnable
{
    /**
     * Sentinel compared by identity in run: taking it ends the loop. Because take removes it from
     * the queue, it stops only the handler that takes it.
     */
    public static final IDevice POISON = new PoisonDevice();
    /**
     * Receives every progress and error message; debug messages come only from checkRemoteSite and
     * saveDeviceDisconnectedStatus.
     */
    private final LogService logService;
    private final IProviderManagerSpiService providerManagerSpiService;
    /**
     * Source of work; run blocks on take until a device or the sentinel arrives.
     */
    private final BlockingQueue<IDevice> devicesBlockingQueue;
    /**
     * Base properties requested for every device; run copies them per device and never changes
     * this collection.
     */
    private final Collection<IProperty<?>> properties;
    /**
     * Every service in this list receives the collected properties, or the Disconnected state, for
     * each processed device.
     */
    private final List<IDeviceResourcePersistenceSpiService> deviceResourcePersistenceServices;
    /**
     * Used only when a device carries a remote site connection setting; the reply is awaited
     * synchronously.
     */
    private final IRequester<DataCollectionRequest, DataCollectionReply> remoteSiteDataCollectionCaller;
    /**
     * Appears only in log messages.
     */
    private final Long taskId;

    /**
     * Starts as CompletedNoErrors, and the setter is only ever called with CompletedWithErrors, so
     * once any device fails the state never goes back.
     */
    private CompletedTaskStateEnum handlerResultState = CompletedTaskStateEnum.CompletedNoErrors;
    /**
     * May be null; when set, it receives each device's raw results only after the serial number
     * check passes.
     */
    private final DeviceDataCollectionTaskResult dataCollectionTaskResult;
    /**
     * Used to look up remote sites by name and to build the sendable SNMP v1 setting.
     */
    private final IListingManagerService listingManagerService;
    /**
     * Rebuilds message codes for remote failure causes and for the SNMP v1 setting conversion.
     */
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Counter supplied by the caller; run increments it once per non-null device, whatever the
     * outcome.
     */
    private final AtomicInteger processedDevices;

    /**
     * Instantiates a new device data collection workunit for a collect device task.
     * 
     * @param taskId                            the unique id of the task utilizing the work unit (used just for logging)
     * @param properties                        the properties for collect device task
     * @param devices                           the {@link BlockingQueue} of devices to be collected
     * @param deviceResourcePersistenceServices a {@link List} of {@link IDeviceResourcePersistenceSpiService}
     * @param remoteSiteDataCollectionCaller    caller to send a {@link DataCollectionRequest} to a remote site
     * @param providerManagerSpiService         the {@link IProviderManagerSpiService}
     * @param logService                        the log service
     * @param dataCollectionTaskResult          the data collection task result
     * @param listingManagerService             the {@link IListingManagerService}
     * @param messageCodeManagerService         the {@link IMessageCodeManagerService}
     * 
     * @param processedDevices the number of processed devices
     */
    @SuppressWarnings("unchecked")
    public DeviceDataCollectionHandler(Long taskId,
                                   Collection<IProperty<?>> properties,
                                   BlockingQueue<IDevice> devices,
                                   List<IDeviceResourcePersistenceSpiService> deviceResourcePersistenceServices,
                                   IRequester<DataCollectionRequest, DataCollectionReply> remoteSiteDataCollectionCaller,
                                   IProviderManagerSpiService providerManagerSpiService,
                                   LogService logService,
                                   DeviceDataCollectionTaskResult dataCollectionTaskResult,
                                   IListingManagerService listingManagerService,
                                   IMessageCodeManagerService messageCodeManagerService,
                                   AtomicInteger processedDevices)
    {
        super();
        // The assignments keep the references as passed, so the queue, the shared task result and
        // the counter stay shared with whoever created the handler.
        this.taskId = taskId;
        this.properties = properties;
        this.deviceResourcePersistenceServices = deviceResourcePersistenceServices;
        this.remoteSiteDataCollectionCaller = remoteSiteDataCollectionCaller;
        this.providerManagerSpiService = providerManagerSpiService;
        this.logService = logService;
        this.devicesBlockingQueue = devices;
        this.dataCollectionTaskResult = dataCollectionTaskResult;
        this.listingManagerService = listingManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.processedDevices = processedDevices;
    }


    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        // Each device is processed inside its own try block, so an error on one device is logged
        // and counted and the loop moves on to the next.
        IDevice device;
        try
        {
            // take blocks until an element is available. An interrupt while waiting leaves the
            // loop through the InterruptedException handler at the bottom.
            while ((device = this.devicesBlockingQueue.take()) != POISON)
            {
                if (device != null)
                {
                    // Per-device scratch result. It is merged into the shared task result only
                    // after the serial number check, so a device that fails the check adds nothing
                    // there.
                    DeviceDataCollectionTaskResult dataCollectionDeviceResult = new DeviceDataCollectionTaskResult();
                    Long deviceId = device.getResourceId();
                    // If a device has several settings of the same kind, the loop keeps the last
                    // one. A non-null remote site setting switches every collection round to the
                    // remote request path.
                    IXoaSiteConnectionSetting remoteSiteConnectionSetting = null;
                    String deviceAddress = null;
                    String siteName = null;

                    // Serial number stored before collection; it is compared later with the
                    // freshly collected value to detect that a different device answered.
                    String serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);

                    try
                    {
                        Collection<IConnectionSetting> deviceConnectionSettings = device.getAllConnectionSettings();
                        for (IConnectionSetting setting : deviceConnectionSettings)
                        {
                            if (setting instanceof IXoaSiteConnectionSetting)
                            {
                                remoteSiteConnectionSetting = (IXoaSiteConnectionSetting) setting;
                                siteName = ((IXoaSiteConnectionSetting) setting).getHostId();
                            }
                            else if (setting instanceof ISnmpManagementAgentSetting)
                            {
                                deviceAddress = ((ISnmpManagementAgentSetting) setting).getHostId();
                            }
                        }

                        this.logService.log(LogService.LOG_INFO, "DeviceDataCollectionHandler for task id=" + this.taskId
                            + " initialized for device [id=" + deviceId + " address=" + deviceAddress + " site=" + siteName + "]");
                        // Copied into a new set so the shared base properties stay untouched when
                        // the serial number is added and the set is narrowed each round.
                        Collection<IProperty<?>> propertiesForCollect = new HashSet<IProperty<?>>(this.properties);
                        // always collect after the serial number
                        propertiesForCollect.add(IDeviceProperties.SerialNumber);
                        // Guards against an endless loop. If property X fails as unsupported on
                        // service A and the provider manager offers A again for {X}, the loop
                        // breaks and X stays uncollected without marking an error.
                        Set<String> usedServices = new HashSet<String>();
                        do
                        {
                            // the IDeviceDataCollectionSpiService suitable for the device and the properties left to collect
                            IDeviceDataCollectionSpiService deviceDataCollectionSpiService = (IDeviceDataCollectionSpiService) this.providerManagerSpiService
                                .getXoaService(IDeviceDataCollectionSpiService.class.getName(), device,
                                    propertiesForCollect);
                            // Stop the data retrieval loop if it is not possible to acquire a suitable spi service
                            if (deviceDataCollectionSpiService == null)
                            {
                                // Results gathered in earlier rounds are kept; after the break
                                // they still go through the serial check and persistence.
                                setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
                                this.logService.log(LogService.LOG_INFO, "DeviceDataCollectionHandler for task id=" + this.taskId
                                    + " cannot find deviceDataCollectionSpiService for device [id=" + deviceId
                                    + " address=" + deviceAddress + " site=" + siteName + "]");
                                break;
                            }
                            else if (usedServices.contains(deviceDataCollectionSpiService.getId()))
                            {
                                break;
                            }
                            // Recorded before the call, so a service that throws is still counted
                            // as used for this device.
                            usedServices.add(deviceDataCollectionSpiService.getId());
                            Collection<Result<ResultEnum, IProperty<?>>> dataCollectionResult;
                            if (remoteSiteConnectionSetting != null)
                            {
                                // Runs before every remote round. Any mismatch throws a
                                // ConnectionError exception, which the handler below turns into a
                                // Disconnected state.
                                checkRemoteSite(remoteSiteConnectionSetting, device);

                                // The request carries the service and provider ids, the settings
                                // converted to sendable types, and only the ids of the properties
                                // left, not the property objects.
                                IReply<DataCollectionReply> future = this.remoteSiteDataCollectionCaller.sendRequest(
                                    remoteSiteConnectionSetting,
                                    new DataCollectionRequest(deviceDataCollectionSpiService.getId(), deviceDataCollectionSpiService
                                        .getProviderId(), computeConnectionSettings(device), computePropertyIds(propertiesForCollect)));
                                // Exceptions from the request or from this wait are caught by the
                                // CommunicationException and TimeoutException handlers, which
                                // persist Disconnected for the device.
                                DataCollectionReply result = future.get();
                                DeviceManagementExceptionCode error = result.getResultExceptionCode();

                                // A reply-level error code aborts the whole device. Only the
                                // ConnectionError code causes a Disconnected state to be saved;
                                // other codes just mark errors.
                                if (error != null)
                                {
                                    this.logService.log(LogService.LOG_ERROR, "The DeviceDataCollectionHandler for task id=" + this.taskId
                                        + " obtains the error for device [id=" + deviceId + " address=" + deviceAddress + " site="
                                        + siteName + "] :" + error);
                                    throw new DeviceManagementException(null, error);
                                }
                                // The per-result failure causes are rebuilt locally, so that
                                // computePropertiesForCollect can read their exception codes
                                // exactly as it does for local results.
                                dataCollectionResult = convertToRegularResult(result.getResult());
                            }
                            else
                            {
                                this.logService.log(LogService.LOG_INFO, "DeviceDataCollectionHandler for task id=" + this.taskId
                                    + " initialized SPI service id=" + deviceDataCollectionSpiService.getId() + "on the central site for device [id="
                                    + deviceId + " address=" + deviceAddress + " site=" + siteName + "]");
                                // The local path passes the device's settings unconverted and the
                                // full property objects.
                                dataCollectionResult = deviceDataCollectionSpiService.collect(device.getAllConnectionSettings(), propertiesForCollect);
                            }
                            // add to temporary result for this device
                            dataCollectionDeviceResult.addResults(deviceId, dataCollectionResult);
                            // The next round asks only for ids nobody answered plus ids that
                            // failed as unsupported; other failures are dropped, so the loop ends
                            // once nothing is left to retry.
                            propertiesForCollect = computePropertiesForCollect(propertiesForCollect, dataCollectionResult);
                        }
                        while (!propertiesForCollect.isEmpty());

                        // Only Ok results are kept. The list is a mutable ArrayList, which lets
                        // the Active connection state be appended below.
                        Collection<IProperty<?>> propertiesResultList =
                            getPropertyListFromResult(dataCollectionDeviceResult.getResultForDevice(deviceId));

                        String newSerialNumber = null;
                        // Finds the first collected serial number property. The loop breaks on it
                        // even when its value is null, leaving newSerialNumber null.
                        for (IProperty<?> property : propertiesResultList)
                        {
                            if (!IDeviceProperties.SerialNumber.getId().equals(property.getId()))
                            {
                                continue;
                            }
                            if ((property != null) && (property.getValue() != null))
                            {
                                newSerialNumber = property.getValue().toString();
                            }
                            break;
                        }

                        // A device with no stored serial number skips the identity check and is
                        // not marked Active; so does one that answered other properties but not
                        // its serial number (a service that cannot read it): its results are kept.
                        // A device that answered nothing counts as a mismatch.
                        if (serialNumber != null && (newSerialNumber != null || propertiesResultList.isEmpty()))
                        {
                            // check that instance has not changed
                            if (!serialNumber.equals(newSerialNumber))
                            {
                                // For example, stored "A1" against returned "B2", or an empty
                                // result where newSerialNumber stays null. Throwing
                                // ConnectionError skips persistence and the task result, and the
                                // handler saves Disconnected instead.
                                this.logService.log(LogService.LOG_ERROR, "DeviceDataCollectionHandler for task id=" + this.taskId
                                    + " returned incorrect serial number (expected:" + serialNumber + ", returned:" + newSerialNumber
                                    + ") for device [id=" + deviceId + " address=" + deviceAddress + " site=" + siteName + "]");

                                // can be wrong credentials (another device is responding), we do not have way to verify. since
                                // future checkups of devices should be continually run, this will be fixed by them
                                throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError);
                            }
                            // Added only to the persisted list, not to the per-device result, so
                            // the shared task result never contains this state.
                            propertiesResultList.add(IDeviceProperties.ConnectionState.
                                createPropertyWithValue(IDeviceProperties.DeviceConnectionStateEnum.Active));
                        }
                        // Skipped when no task result was supplied; persistence still happens.
                        if (this.dataCollectionTaskResult != null)
                        {
                            this.dataCollectionTaskResult.addResults(deviceId,
                                                          dataCollectionDeviceResult.getResultForDevice(deviceId));
                        }

                        // Every service receives the same list. A false return marks errors but
                        // the loop goes on, while a DeviceManagementException from persist skips
                        // the remaining services and goes to the handler below.
                        for (IDeviceResourcePersistenceSpiService deviceResourcePersistenceSpiService : this.deviceResourcePersistenceServices)
                        {
                            this.logService.log(LogService.LOG_INFO, "DeviceDataCollectionHandler stores the collected data:  for device device [id="
                                + deviceId + " address=" + deviceAddress + " site=" + siteName + "] for persistence service: "
                                + deviceResourcePersistenceSpiService.getId());
                            boolean success = deviceResourcePersistenceSpiService.persist(device, propertiesResultList);
                            if (success)
                            {
                                this.logService
                                    .log(LogService.LOG_INFO, "DeviceDataCollectionHandler stored the collected data:  for device device [id="
                                            + deviceId + " address=" + deviceAddress + " site=" + siteName + "] for persistence service: "
                                            + deviceResourcePersistenceSpiService.getId());
                            }
                            else
                            {
                                setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
                                this.logService
                                    .log(LogService.LOG_INFO, "DeviceDataCollectionHandler failed to store the collected data:  for device device [id="
                                            + deviceId + " address=" + deviceAddress + " site=" + siteName + "] for persistence service: "
                                            + deviceResourcePersistenceSpiService.getId());
                            }
                        }
                    }
                    catch (RuntimeException e)
                    {
                        // Runtime failures mark errors but do not change the device's connection
                        // state.
                        this.logService.log(LogService.LOG_ERROR, "DeviceDataCollectionHandler for task id=" + this.taskId
                            + " runtimeException for device [id=" + deviceId + " address=" + deviceAddress + " site=" + siteName + "]", e);
                        setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
                    }
                    catch (CommunicationException cex)
                    {
                        this.logService.log(LogService.LOG_ERROR, "DeviceDataCollectionHandler error connecting to the remote site for device [id="
                            + deviceId + " address=" + deviceAddress + " site=" + siteName + "]", cex);
                        // Saved before the state change; failures inside the save are caught per
                        // service and also mark errors.
                        saveDeviceDisconnectedStatus(device);
                        setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
                    }
                    catch (TimeoutException tex)
                    {
                        this.logService.log(LogService.LOG_ERROR,
                            "DeviceDataCollectionHandler timeout when connecting to the remote site for device [id="
                                + deviceId + " address=" + deviceAddress + " site=" + siteName + "]",
                            tex);
                        saveDeviceDisconnectedStatus(device);
                        setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
                    }
                    catch (DeviceManagementException e)
                    {
                        this.logService.log(LogService.LOG_ERROR, "DeviceDataCollectionHandler for task id=" + this.taskId
                            + " exception for device device [id=" + deviceId + " address=" + deviceAddress + " site=" + siteName + "]",
                            e);
                        // Covers serial mismatches, remote site check failures and reply errors,
                        // all of which use ConnectionError, as well as any ConnectionError thrown
                        // by a local service.
                        if (DeviceManagementExceptionCode.ConnectionError.equals(e.getDeviceManagementExceptionCode()))
                        {
                            saveDeviceDisconnectedStatus(device);
                        }
                        setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
                    }
                    catch (ListingException e)
                    {
                        // Raised by the site lookup in checkRemoteSite; no Disconnected state is
                        // saved for it.
                        this.logService.log(LogService.LOG_ERROR, "DeviceDataCollectionHandler for task id=" + this.taskId
                            + " ListingException for device device [id=" + deviceId + " address=" + deviceAddress + " site=" + siteName + "]",
                            e);
                        setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
                    }
                    // Runs after every outcome of the try block above, so the counter reflects
                    // devices attempted, not devices collected successfully.
                    this.processedDevices.incrementAndGet();
                }
                else
                {
                    // A null element marks errors but is not counted in processedDevices.
                    setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
                    this.logService.log(LogService.LOG_ERROR,
                        "DeviceDataCollectionHandler for task id=" + this.taskId + " obtained null device");
                }
            }
            // Reached only when the sentinel was taken, not on interrupt.
            this.logService.log(LogService.LOG_INFO,
                "DeviceDataCollectionHandler work finished task id=" + this.taskId);
        }
        catch (InterruptedException e)
        {
            // Restoring the interrupt flag lets the executing thread see the interrupt; any
            // devices still queued are left unprocessed by this handler.
            setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
            // propagate to the Executor
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Converts a Collection of {@link DeviceManagementSendableResult} to a {@link Collection} of the regular {@link Result}
     * objects.
     * 
     * @param sendableResults the {@link Collection} of device data collection results
     * @return the converted {@link Collection} of {@link Result}
     */
    private Collection<Result<ResultEnum, IProperty<?>>> convertToRegularResult(Collection<DeviceManagementSendableResult<ResultEnum, IProperty<?>>> sendableResults)
    {
        // A HashSet, so the order of the remote results is not kept.
        Collection<Result<ResultEnum, IProperty<?>>> convertedResults = new HashSet<Result<ResultEnum, IProperty<?>>>();

        for (DeviceManagementSendableResult<ResultEnum, IProperty<?>> sendableResult : sendableResults)
        {
            // Stays null whenever the message code manager returns null, so the local Result then
            // has no failure cause.
            DeviceManagementException failureCause = null;

            // did the remote site provide the failure cause while executing this result ?
            if ((sendableResult.getFailureCauseErrorCode() != null) && (sendableResult.getFailureCauseMessageId() != null))
            {
                // instance the right IMessageCode using the remote failure cause as parameters (regardless
                // of the fact that they are from a different solution / plugins)
                IMessageCode messageCode = this.messageCodeManagerService.instance(
                    sendableResult.getFailureCauseMessageType(), sendableResult.getFailureCauseMessageSeverity(),
                    sendableResult.getFailureCauseMessageId());

                if (messageCode != null)
                {
                    failureCause = new DeviceManagementException(messageCode, sendableResult.getFailureCauseErrorCode());
                }
            }
            // is a ConnectionError ?
            else if (DeviceManagementExceptionCode.ConnectionError.equals(sendableResult.getFailureCauseErrorCode()))
            {
                // instance exception with the right messageCode
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.discovery.error.cannot.connect.to.device");
                if (messageCode != null)
                {
                    failureCause = new DeviceManagementException(messageCode, sendableResult.getFailureCauseErrorCode());
                }
            }
            // in all other case, instance unknown result for remote site
            else
            {
                // instance exception with the right messageCode
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.discovery.error.unknown.result");
                if (messageCode != null)
                {
                    failureCause = new DeviceManagementException(messageCode, sendableResult.getFailureCauseErrorCode());
                }
            }

            // finally create the Result object for local consumption
            convertedResults.add(new Result<ResultEnum, IProperty<?>>(sendableResult.getValue(),
                sendableResult.getResult(), sendableResult.getServiceId(), sendableResult.getProviderId(), failureCause));
        }

        return convertedResults;
    }

    /**
     * Checks that {@link IXoaSite} is registered with the same name as <code>connectionSetting.getHostId()</code> and it
     * belongs to the managed domain of the device.
     *
     * @param connectionSetting the connection setting to a remote site
     *
     * @param device the {@link IDevice} which have to be collected
     *
     * @throws DeviceManagementException when the {@link IXoaSite} is missing, ambiguous or not in the device's managed domain
     *
     * @throws ListingException when there's problems using the {@link IListingService}
     */
    private void checkRemoteSite(IXoaSiteConnectionSetting connectionSetting,
                               IDevice device) throws DeviceManagementException, ListingException
    {
        // The site name is the host id of the device's remote site setting; run logs the same
        // value as the site.
        String siteName = connectionSetting.getHostId();
        Long deviceId = device.getResourceId();

        this.logService.log(LogService.LOG_DEBUG,
                            "DeviceDataCollectionHandler for task id=" + this.taskId +
                                            " checking the site manager id=" +
                                            siteName +
                                            "for device id=" + deviceId);

        IListingService<IXoaSite> siteListingService =
                        this.listingManagerService.getService(IXoaSite.class.getName());


        // Exact match on the site's Name property.
        Object criteria = siteListingService.getRestrictionFactory().eq(IXoaSitePropertyIds.Name.getId(), siteName);

        IQueryFilter queryFilter =
                        siteListingService.instanceQueryFilter(0, -1, null, Arrays.asList(criteria));

        List<IXoaSite> sites = siteListingService.getListing(queryFilter);

        // Every failure in this method throws ConnectionError, so run persists Disconnected for
        // the device whichever check failed.
        if (sites.size() < 1)
        {
            this.logService
            .log(LogService.LOG_ERROR,
                 "DeviceDataCollectionHandler for task id=" + this.taskId +
                                 " cannot find site manager id=" + siteName +
                                 "registered as remote site for device id=" + deviceId);

            throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError);

        }
        else if (sites.size() > 1)
        {
            this.logService
            .log(LogService.LOG_ERROR,
                 "DeviceDataCollectionHandler for task id=" + this.taskId +
                                 " found more than one site managers with id=" + siteName +
                                 " registered as remote site for device id=" + deviceId);

            throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError);
        }


        IXoaSite site = sites.get(0);


        // A site with no managed domain is rejected before the comparison, which also keeps the
        // equals call below from running on null.
        if (site.getManagedDomainResourceId() == null)
        {
            this.logService
            .log(LogService.LOG_ERROR,
                 "DeviceDataCollectionHandler for task id=" + this.taskId +
                                 " found more than that site manager with id=" + siteName +
                                 " registered as remote site for device id=" + deviceId +
                                 " doesn't belong to any managed domain");

            throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError);
        }
        else if (!site.getManagedDomainResourceId().equals(device.getManagedDomainResourceId()))
        {
            this.logService
            .log(LogService.LOG_ERROR,
                 "DeviceDataCollectionHandler for task id=" + this.taskId +
                                 " found that site manager with id=" + siteName +
                                 " registered as remote site for device id=" + deviceId +
                                 " changed the managed domain");

            throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError);
        }


        this.logService.log(LogService.LOG_DEBUG,
                            "DeviceDataCollectionHandler for task id=" + this.taskId +
                                            " checked the site manager id=" +
                                            siteName +
                                            "for device id=" + deviceId +
                                            " and everything is OK");
    }

    /**
     * Computes the new Set of properties left for collecting.
     *
     * @param   previousPropertiesForCollect the properties left before the verification
     * @param   dataCollectionResults the {@link Collection} of {@link Result}s returned from the collection process for the
     *          previous properties
     *
     * @return  the {@link Collection} of {@link IProperty}s for the collection process
     */
    private Collection<IProperty<?>> computePropertiesForCollect(Collection<IProperty<?>> previousPropertiesForCollect, Collection<Result<ResultEnum, IProperty<?>>> dataCollectionResults)
    {
        // A fresh set from computePropertyIds, so removing ids below does not alter the caller's
        // collection.
        Collection<String> previousIds = computePropertyIds(previousPropertiesForCollect);
        // Holds the properties to retry; they are rebuilt from ids only, so any values in the old
        // properties are not carried over.
        Collection<IProperty<?>> result = new HashSet<IProperty<?>>();
        // Example: previous {A,B,C}; A is Ok, B failed with UnsupportedProperty, and C has no
        // result. Then previousIds ends as {C}, and the method returns {B,C}.
        for (Result<ResultEnum, IProperty<?>> dataCollectionResult : dataCollectionResults)
        {
            // The id of a result without a property can't be known, so its id stays in previousIds
            // unless another result names it.
            if (dataCollectionResult.getValue() == null)
            {
                //if for some reason result contain no property on Value - ignore it
                continue;
            }

            previousIds.remove(dataCollectionResult.getValue().getId());
            // Answered ids were already removed above; only failed ones may be added back.
            if (ResultEnum.Failed.equals(dataCollectionResult.getResult()))
            {
                Exception failureCause = dataCollectionResult.getFailureCause();

                if (failureCause instanceof DeviceManagementException)
                {
                    DeviceManagementExceptionCode deviceManagementExceptionCode =
                        ((DeviceManagementException) failureCause).getDeviceManagementExceptionCode();

                    // Only these two codes mean another service might succeed; other failure
                    // codes, or causes of other exception types, drop the property for good.
                    if (DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported.equals(deviceManagementExceptionCode)
                            ||
                        DeviceManagementExceptionCode.UnsupportedProperty.equals(deviceManagementExceptionCode))
                    {
                        result.add(new PropertyImpl<Object>(dataCollectionResult.getValue().getId()));
                    }
                    // else do nothing
                }
            }
        }
        // Ids with no result at all are always retried.
        for (String uncollectedId : previousIds)
        {

            result.add(new PropertyImpl<Object>(uncollectedId));
        }
        return result;
    }

    /**
     * 
     * Return a list of the {@link IProperty} values of the successful {@link Result}s.
     * 
     * @param resultList the collection of {@link Result}s
     * @return a collection of {@link IProperty}
     */
    private Collection<IProperty<?>> getPropertyListFromResult(Collection<Result<ResultEnum, IProperty<?>>> resultList)
    {
        // Mutable list: run appends the connection state to it before persisting.
        Collection<IProperty<?>> propertyList = new ArrayList<IProperty<?>>();

        for (Result<ResultEnum, IProperty<?>> result : resultList)
        {

            // Failed results are dropped, so nothing is persisted for those properties.
            if (result.getResult() == Result.ResultEnum.Ok)
            {
                propertyList.add((IProperty<?>) result.getValue());
            }
        }

        return propertyList;
    }

    /**
     * Save the status of the device in the persistence services as Disconnected.
     * 
     * @param   device the device
     */
    private void saveDeviceDisconnectedStatus(IDevice device)
    {
        this.logService.log(LogService.LOG_ERROR, "DeviceDataCollectionHandler for task id=" + this.taskId + " setting disconnected status for the device id="+ device.getResourceId());
        Long deviceId = device.getResourceId();

        // A single ConnectionState property, so persistence updates only the connection state and
        // no other collected data.
        Collection<IProperty<?>> disconnected = Arrays.asList(IDeviceProperties.ConnectionState.
                createPropertyWithValue(IDeviceProperties.DeviceConnectionStateEnum.Disconnected));

        for (IDeviceResourcePersistenceSpiService deviceResourcePersistenceSpiService: this.deviceResourcePersistenceServices)
        {
            // Each service has its own try block, so one failing service does not stop the others
            // from receiving the Disconnected state.
            try
            {
                this.logService.log(LogService.LOG_DEBUG, "DeviceManagementTaskImpl(collect) IDeviceDataCollectionSpiService: "
                                            + " for device: " + deviceId + " providerId: "
                                            + deviceResourcePersistenceSpiService.getProviderId() + " persistenceService: "
                                            + deviceResourcePersistenceSpiService.getId());
                // A false return is only logged and does not change the handler's result state,
                // unlike a thrown exception.
                boolean bPersist = deviceResourcePersistenceSpiService.persist(device, disconnected);
                this.logService.log(LogService.LOG_DEBUG,
                                    "DeviceManagementTaskImpl(collect) bPersist: " + bPersist + " for device: " + deviceId
                                                    + " persistenceService: " + deviceResourcePersistenceSpiService.getId());
            }
            catch (DeviceManagementException dme)
            {
                this.logService.log(LogService.LOG_DEBUG, "DeviceDataCollectionHandler for task id=" + this.taskId + " exception for device id=" + deviceId,
                                    dme);

                // Called from run's exception handlers, so a failed save adds no new outcome; the
                // state is already about to become CompletedWithErrors.
                setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
            }
        }
    }

    /**
     * Computes the Set of property ids.
     *
     * @param properties the properties
     *
     * @return the set of property ids
     */
    @SuppressWarnings("boxing")
    private Set<String> computePropertyIds(Collection<IProperty<?>> properties)
    {
        // A set, so properties sharing an id collapse into one entry.
        Set<String> results = new HashSet<String>();
        for (IProperty<?> property : properties)
        {
            results.add(property.getId());
        }
        return results;
    }

    /**
     * Collects the connection settings which should be sent to the remote site.
     *
     * @param device the {@link IDevice} to collect
     *
     * @return the {@link IConnectionSetting}s to be send to the remote site
     */
    private Collection<IConnectionSetting> computeConnectionSettings(IDevice device) throws DeviceManagementException
    {
        // A HashSet, so the order of the settings is not kept. Settings of types not matched below
        // are not sent to the remote site.
        Collection<IConnectionSetting> toBeSent = new HashSet<IConnectionSetting>();
        Collection<IConnectionSetting> connectionSettings = device.getAllConnectionSettings();

        // A null settings collection yields an empty set instead of an error.
        if (connectionSettings != null)
        {
            for (IConnectionSetting connectionSetting : connectionSettings)
            {
                // The instanceof checks run in this order, so a setting implementing several of
                // these interfaces is converted by the first match only.
                if (connectionSetting instanceof ITcpIpConnectionSetting)
                {
                    toBeSent.add(new HttpConnectionSetting((ITcpIpConnectionSetting) connectionSetting));
                }
                else if (connectionSetting instanceof ISnmpV3ConnectionSetting)
                {
                    toBeSent.add(new SnmpV3Setting((ISnmpV3ConnectionSetting) connectionSetting));
                }
                else if (connectionSetting instanceof ISnmpV1ConnectionSetting)
                {
                    // SNMP v1/v2 settings are converted together with the device's managed domain
                    // id; a new processor is created for each such setting.
                    toBeSent.add(new DiscoveryConnectionSettingsProcessor(listingManagerService, messageCodeManagerService)
                            .toSendableSnmpV12ConnectionSetting((ISnmpV1ConnectionSetting) connectionSetting, device.getManagedDomainResourceId()));
                }
                else if (connectionSetting instanceof ILocalDeviceConnectionSetting)
                {
                    toBeSent.add(new LocalDeviceConnectionSetting((ILocalDeviceConnectionSetting) connectionSetting));
                }
            }
        }

        return toBeSent;
    }

    /**
     * Gets the handler result state.
     *
     * @return the handler result state
     */
    public CompletedTaskStateEnum getHandlerResultState()
    {
        // Meaningful once run has returned: CompletedNoErrors only if no device or step reported
        // an error.
        return this.handlerResultState;
    }

    /**
     * Sets the handler result state.
     *
     * @param handlerResultState the new handler result state
     */
    private void setHandlerResultState(CompletedTaskStateEnum handlerResultState)
    {
        // Only ever called with CompletedWithErrors, which makes the state a one-way error flag.
        this.handlerResultState = handlerResultState;
    }
}
