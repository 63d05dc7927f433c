/*
 * Runs a device discovery on a remote site from the central side and collects what it reports.
 * runTask resolves data-collection service ids, prepares the task-info and result processors,
 * registers the task with the dispatcher and sends an initialize request. It then blocks in the
 * inner wait monitor, first until the remote site reports it has finished (or a deadline passes,
 * or the state changes), then until found devices have been saved. The process* callbacks update
 * the shared counters, the result records and the monitor's unsaved count and deadlines that those
 * waits depend on. Pause and stop states are turned into pause/resume/stop requests to the remote
 * site, and the finally block always unregisters the task and may start the initial data
 * collection.
 */
package com.samsung.solution.app.devicemgt.central.business.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IDataCollectionParametersService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryConnectionSettingsProcessor;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskSpiProperties;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonInitializeDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonInitializeDiscoveryRequest;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonPauseDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonPauseDiscoveryRequest;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonResumeDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonResumeDiscoveryRequest;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonStopDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonStopDiscoveryRequest;
import com.samsung.solution.app.devicemgt.common.business.discovery.PreliminaryDataCollectionSendableDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.provider.IProvider;
import net.obsalio.provider.IProviderManagerService;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.spi.types.ISerializableSpi;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * Central side of one discovery run: a scheduler task that drives the remote site through
 * requesters and receives per-device callbacks while runTask is blocked waiting.
 */
public class CentralDiscoveryTask extends AbstractSpiTask implements IDiscoveryTask {

    /**
     * Sends the request that starts discovery on the remote site; only a reply with isSuccess()
     * leads to the waiting phase.
     */
    private final IRequester<CommonInitializeDiscoveryRequest, CommonInitializeDiscoveryReply> initializeRequester;

    private final IRequester<CommonPauseDiscoveryRequest, CommonPauseDiscoveryReply> pauseRequester;

    private final IRequester<CommonResumeDiscoveryRequest, CommonResumeDiscoveryReply> resumeRequester;

    private final IRequester<CommonStopDiscoveryRequest, CommonStopDiscoveryReply> stopRequester;

    private final DiscoveryTaskSpiProperties discoveryTaskSpiProperties;

    private final IDiscoveryDispatcher dispatcher;

    private final EventAdmin eventAdminService;

    private final IProviderManagerService providerManagerService;

    private final LogService logger;

    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Markers of devices already reported by the remote site; Set.add returning false is how a
     * repeated report of the same device is recognised in processFoundDevice.
     */
    private final Set<CentralDiscoveryDeviceMarker> foundDeviceMarkers;

    private final CentralDiscoveryTaskInfoProcessor taskInfoProcessor;

    private final CentralDiscoveryTaskResultsProcessor taskResultsProcessor;

    private final CentralInitialDataCollectionProcessor initialDataCollectionProcessor;

    private final IDiscoveryConnectionSettingsProcessor discoveryConnectionSettingsProcessor;

    /**
     * Incremented by processFailedDevice (only for new results) and by processDeviceSavedEvent for
     * blocked, license-restricted, error and unknown topics; atomic because callbacks update it
     * while counts are read for task-info updates.
     */
    private final AtomicInteger failedDevicesNumber;

    /**
     * Incremented only by processDeviceSavedEvent for the ADDED and ALREADY_PRESENT topics, so it
     * counts devices whose save outcome was a success.
     */
    private final AtomicInteger foundDevicesNumber;

    /**
     * Raw progress value last passed to processProgressChanged; getProgress scales it down until
     * the initial data collection has been performed.
     */
    private int progress;

    /**
     * Holds the blocking waits used by runTask and the counters and deadlines that the callbacks
     * adjust.
     */
    private final CentralDiscoveryTaskWaitMonitor waitMonitor;

    /**
     * Only stores collaborators and builds the three processors around the same discovery
     * repository; their task resource id is not set here but at the start of runTask.
     */
    public CentralDiscoveryTask(IRequester<CommonInitializeDiscoveryRequest, CommonInitializeDiscoveryReply> initializeRequester,
                                IRequester<CommonPauseDiscoveryRequest, CommonPauseDiscoveryReply> pauseRequester,
                                IRequester<CommonResumeDiscoveryRequest, CommonResumeDiscoveryReply> resumeRequester,
                                IRequester<CommonStopDiscoveryRequest, CommonStopDiscoveryReply> stopRequester,
                                IDiscoveryDispatcher dispatcher, DiscoveryTaskSpiProperties discoveryTaskSpiProperties,
                                String applicationId, String taskName, String taskType, String userId, EventAdmin eventAdminService,
                                String providerId, String serviceId, String taskFactoryProviderId, String taskFactoryServiceId,
                                IDiscoveryRepository discoveryRepository, IDeviceDataCollectionService dataCollectionService,
                                ITaskManagerService taskManagerService, IListingManagerService listingManagerService,
                                LogService logger, IMessageCodeManagerService messageCodeManagerService,
                                IDiscoveryConnectionSettingsProcessor discoveryConnectionSettingsProcessor,
                                IDataCollectionParametersService dataCollectionParametersService,
                                IProviderManagerService providerManagerService) {
        super(applicationId, taskName, taskType, userId, eventAdminService, providerId, serviceId,
              taskFactoryProviderId, taskFactoryServiceId);

        this.initializeRequester = initializeRequester;
        this.pauseRequester = pauseRequester;
        this.resumeRequester = resumeRequester;
        this.stopRequester = stopRequester;
        this.discoveryConnectionSettingsProcessor = discoveryConnectionSettingsProcessor;

        // Plain HashSet, created empty for each task so duplicate detection covers this run only.
        this.foundDeviceMarkers = new HashSet<CentralDiscoveryDeviceMarker>();

        this.taskInfoProcessor = new CentralDiscoveryTaskInfoProcessor(discoveryRepository, listingManagerService);
        this.taskResultsProcessor = new CentralDiscoveryTaskResultsProcessor(discoveryRepository);
        this.initialDataCollectionProcessor = new CentralInitialDataCollectionProcessor(discoveryRepository,
                                                                                        dataCollectionService,
                                                                                        taskManagerService,
                                                                                        dataCollectionParametersService,
                                                                                        logger);
        // Both counters start at zero and are never reset, so they accumulate over pauses and
        // resumes of the same run.
        this.failedDevicesNumber = new AtomicInteger();
        this.foundDevicesNumber = new AtomicInteger();
        this.waitMonitor = new CentralDiscoveryTaskWaitMonitor(logger);

        this.discoveryTaskSpiProperties = discoveryTaskSpiProperties;
        this.dispatcher = dispatcher;
        this.eventAdminService = eventAdminService;
        this.logger = logger;
        this.messageCodeManagerService = messageCodeManagerService;
        this.providerManagerService = providerManagerService;
    }

    /**
     * Main body of the task; every outcome ends in the finally block, which sets a completion
     * state if none was set and may start the initial data collection.
     */
    @Override
    protected void runTask() {
        try {
            // These ids stay null when no provider or no matching service is found, and are then
            // sent as null in the initialize request.
            String networkDataCollectionProviderId = null;
            String networkDataCollectionServiceId = null;
            String localDataCollectionProviderId = null;
            String localDataCollectionServiceId = null;

            IProvider provider = providerManagerService.getProvider(IDeviceDataCollectionSpiService.class.getName());
            if (provider != null) {
                List<IServiceType> networkServiceList = provider.getServices(IDeviceDataCollectionSpiService.class.getName(),
                        "NETWORK+SOP+API");
                List<IServiceType> localServiceList = provider.getServices(IDeviceDataCollectionSpiService.class.getName(),
                        "LOCAL+SOP+API");

                // Only the first matching service of each kind is used when several are
                // registered.
                if (networkServiceList.size() > 0) {
                    IServiceType networkService = networkServiceList.get(0);
                    networkDataCollectionProviderId = networkService.getProviderId();
                    networkDataCollectionServiceId = networkService.getId();
                }
                if (localServiceList.size() > 0) {
                    IServiceType localService = localServiceList.get(0);
                    localDataCollectionProviderId = localService.getProviderId();
                    localDataCollectionServiceId = localService.getId();
                }
            }

            // The processors receive the task's resource id here, before the task info is created
            // and before the task is registered, so every later write carries it.
            initialDataCollectionProcessor.setTaskResourceId(getResourceId());
            taskInfoProcessor.setTaskResourceId(getResourceId());
            taskResultsProcessor.setTaskResourceId(getResourceId());

            logger.log(LogService.LOG_INFO, "Discovery id=" + getResourceId() + " started");
            discoveryConnectionSettingsProcessor.writeTaskDefaultConnectionSettings(discoveryTaskSpiProperties,
                                                                                    managedDomainResourceId);

            Map<String, Collection<IProperty<?>>> sendableParameters = discoveryTaskSpiProperties.getParameter();

            taskInfoProcessor.createAndSaveDiscoveryTaskInfo(sendableParameters,
                                                             (DiscoveryTaskSpiProperties) getCallbackProperties());

            // Registration comes before the initialize request is sent; the finally block
            // unregisters the task whether the run succeeds, fails or is cancelled.
            dispatcher.registerDiscoveryTask(this);

            IXoaSiteConnectionSetting siteConnectionSetting = discoveryTaskSpiProperties.getRemoteXoaSiteConnectionSetting();

            CommonInitializeDiscoveryRequest initializeDiscoveryRequest = new CommonInitializeDiscoveryRequest(
                    sendableParameters, getResourceId(), networkDataCollectionProviderId, networkDataCollectionServiceId,
                    localDataCollectionProviderId, localDataCollectionServiceId);

            IReply<CommonInitializeDiscoveryReply> initializeDiscoveryReply = initializeRequester.sendRequest(
                    siteConnectionSetting, initializeDiscoveryRequest);

            // get() blocks for the reply; a TimeoutException or CommunicationException here falls
            // to the catch blocks below and marks the task Failed.
            CommonInitializeDiscoveryReply initializeReplyMessage = initializeDiscoveryReply.get();

            // On success the task first waits for the remote discovery (including any pause/resume
            // cycles), then waits for found devices to be saved centrally.
            if (initializeReplyMessage.isSuccess()) {
                performWaitForRemoteDiscovery();
                // Returns when no device is left unsaved, after 10 s without a save event, or when
                // the state leaves RUNNING.
                waitMonitor.waitForDeviceAdditionFinishedOrStateChanged();

                // A stop that arrives while devices are being saved is reported as a cancellation
                // rather than a normal completion.
                if (getTaskState() == ITask.RunningTaskState.STOPPING || getTaskState() == ITask.RunningTaskState.FINISHED) {
                    throw new CentralDiscoveryStoppedException();
                }
            } else {
                // The remote site refused to start; the reply's reason is kept as the completion
                // description.
                completedTaskState = CompletedTaskStateEnum.Failed;
                completedTaskStateDescription = "Cannot start the discvoery on the remote site: "
                        + initializeReplyMessage.getReason();

                logger.log(LogService.LOG_ERROR,
                           "Discovery id=" + getResourceId() + " failed to initialize the remote agent: "
                                   + initializeReplyMessage.getReason());
            }
        } catch (CentralDiscoveryStoppedException e) {
            // Thrown by performWaitForRemoteDiscovery after the stop request, or by the state
            // check above.
            completedTaskState = CompletedTaskStateEnum.Cancelled;
            logger.log(LogService.LOG_ERROR, "Discovery id=" + getResourceId() + " Cancelled");
        } catch (InterruptedException e) {
            // Also reached when the task stays paused past the one-day resume wait, because
            // waitForResumeOrTimeout throws InterruptedException in that case.
            completedTaskState = CompletedTaskStateEnum.Cancelled;
            logger.log(LogService.LOG_ERROR, "Discovery id=" + getResourceId() + " Interrupted");
            // Restores the thread's interrupt flag that the catch cleared.
            Thread.currentThread().interrupt();
        } catch (CommunicationException e) {
            completedTaskState = CompletedTaskStateEnum.Failed;
            completedTaskStateDescription = "Communication error during initialization remote request";
            logger.log(LogService.LOG_ERROR, "Discovery id=" + getResourceId()
                    + "Communication exception during initialization remote request");
        } catch (TimeoutException e) {
            logger.log(LogService.LOG_ERROR, "Discovery id=" + getResourceId() + "Timeout exception during task execution");
            completedTaskState = CompletedTaskStateEnum.Failed;
            completedTaskStateDescription = "Timeout during initialization remote request";
        } catch (DeviceManagementException e) {
            logger.log(LogService.LOG_ERROR, "Discovery id=" + getResourceId() + "Error during execution", e);
            completedTaskState = CompletedTaskStateEnum.Failed;
            completedTaskStateDescription = "Error during execution";
        } catch (ListingException e) {
            logger.log(LogService.LOG_ERROR, "Discovery id=" + getResourceId() + "Error during execution", e);
            completedTaskState = CompletedTaskStateEnum.Failed;
            completedTaskStateDescription = "Error during execution";
        } catch (RuntimeException e) {
            logger.log(LogService.LOG_ERROR, "Discovery id=" + getResourceId() + "Error during execution", e);
            completedTaskState = CompletedTaskStateEnum.Failed;
            completedTaskStateDescription = "Error during execution";
        } finally {
            dispatcher.unregisterDiscoveryTask(this);

            // A state set earlier is kept, for example CompletedWithErrors from
            // processDiscoveryExecutionException, so only an untouched run becomes
            // CompletedNoErrors.
            if (completedTaskState == null) {
                completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
            }

            // The initial data collection is started after failures and cancellations too, as long
            // as the processor reports it has not run yet.
            if (!initialDataCollectionProcessor.isAlreadyPerformed()) {
                logger.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                        + " starts the initial data collection for newly found devices (if any)");
                // Runs on its own daemon thread so runTask can return without waiting for the
                // collection to finish.
                Thread preliminaryDataCollectionThread = new Thread(initialDataCollectionProcessor);
                preliminaryDataCollectionThread.setDaemon(true);
                preliminaryDataCollectionThread.start();
            }

            logger.log(LogService.LOG_INFO, "Discovery id=" + getResourceId() + " finished");
        }
    }


    /**
     * Waits for the remote discovery, then acts on the task state: PAUSED leads to a pause, resume
     * and wait cycle; STOPPING or FINISHED leads to a stop request and a
     * CentralDiscoveryStoppedException; any other state returns normally.
     */
    private void performWaitForRemoteDiscovery() throws InterruptedException, DeviceManagementException,
            CentralDiscoveryStoppedException {
        logger.log(LogService.LOG_INFO, "Discovery id=" + getResourceId() + " waits for remote discovery is finished");
        // Also sleeps 5 s after the wait ends, so late device reports can still arrive before the
        // state is checked.
        waitMonitor.waitForRemoteDiscoveryFinishedOrStateChangedOrTimeout();

        // If the pause request fails or is refused, the error is only logged and the method
        // returns, so runTask goes on to the device-save wait.
        if (getTaskState() == ITask.RunningTaskState.PAUSED) {
            try {
                CommonPauseDiscoveryRequest pauseDiscoveryRequest = new CommonPauseDiscoveryRequest(getResourceId());

                IReply<CommonPauseDiscoveryReply> pauseDiscoveryReply = pauseRequester.sendRequest(
                        discoveryTaskSpiProperties.getRemoteXoaSiteConnectionSetting(), pauseDiscoveryRequest);

                CommonPauseDiscoveryReply pauseReplyMessage = pauseDiscoveryReply.get();
                if (pauseReplyMessage.isSuccess()) {
                    // Throws InterruptedException if still paused after one day, which ends the
                    // run as Cancelled.
                    waitMonitor.waitForResumeOrTimeout();
                    // Up to 10 resume attempts; if all fail a DeviceManagementException ends the
                    // run as Failed.
                    resumeRemoteDiscovery(10);
                    // Recursion starts a new wait with a fresh one-hour deadline; each further
                    // pause adds one more level.
                    performWaitForRemoteDiscovery();
                } else {
                    // Logged at error level, but the task is not failed by a refused pause.
                    logger.log(LogService.LOG_ERROR,
                               "Discovery id=" + getResourceId() + " can't send pause request");
                }
            } catch (CommunicationException e) {
                logger.log(LogService.LOG_ERROR,
                           "Discovery id=" + getResourceId() + " can't send pause request", e);
            } catch (TimeoutException e) {
                logger.log(LogService.LOG_ERROR,
                           "Discovery id=" + getResourceId() + " can't send pause request", e);
            }

        } else if (getTaskState() == ITask.RunningTaskState.STOPPING  || getTaskState() == ITask.RunningTaskState.FINISHED) {
            // Up to 10 stop attempts; the stopped exception below is only thrown if the stop
            // request eventually succeeds, otherwise the DeviceManagementException propagates.
            stopRemoteDiscovery(10);
            throw new CentralDiscoveryStoppedException();
        }
    }

    /**
     * Each failure (refused reply, timeout or communication error) recurses with retryNumber - 1
     * and no delay; for example 10 allows ten requests, and after the tenth failure the call with
     * 0 throws.
     */
    private void resumeRemoteDiscovery(int retryNumber) throws InterruptedException, DeviceManagementException {
        // Counter exhausted: the exception carries the "cannot resume" message code formatted with
        // no arguments.
        if (retryNumber == 0) {
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.discovery.error.cannot.resume.task");
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, messageCode
                    .getMessageFormat().format(null));
        } else {
            try {
                CommonResumeDiscoveryRequest resumeDiscoveryRequest = new CommonResumeDiscoveryRequest(getResourceId());
                IReply<CommonResumeDiscoveryReply> resumeDiscoveryReply = resumeRequester.sendRequest(
                        discoveryTaskSpiProperties.getRemoteXoaSiteConnectionSetting(), resumeDiscoveryRequest);
                CommonResumeDiscoveryReply resumeDiscoveryReplyMessage = resumeDiscoveryReply.get();

                // Success ends the chain without further calls; only failures recurse.
                if (!resumeDiscoveryReplyMessage.isSuccess()) {
                    logger.log(LogService.LOG_ERROR, "Discovery id=" + getResourceId()
                            + " can't send resume request");
                    resumeRemoteDiscovery(retryNumber - 1);
                }
            } catch (TimeoutException e) {
                logger.log(LogService.LOG_ERROR, "Discovery id=" + getResourceId()
                        + " can't send resume request", e);
                resumeRemoteDiscovery(retryNumber - 1);
            } catch (CommunicationException e) {
                logger.log(LogService.LOG_ERROR, "Discovery id=" + getResourceId()
                        + " can't send resume request", e);
                resumeRemoteDiscovery(retryNumber - 1);
            }
        }
    }

    /**
     * Same countdown retry as resumeRemoteDiscovery, but with stop requests and the "cannot stop"
     * message code at zero.
     */
    private void stopRemoteDiscovery(int retryNumber) throws InterruptedException, DeviceManagementException {
        if (retryNumber == 0) {
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.discovery.error.cannot.stop.task");
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, messageCode
                    .getMessageFormat().format(null));
        } else {
            try {
                CommonStopDiscoveryRequest stopDiscoveryRequest = new CommonStopDiscoveryRequest(getResourceId());
                IReply<CommonStopDiscoveryReply> stopDiscoveryReply = stopRequester.sendRequest(
                        discoveryTaskSpiProperties.getRemoteXoaSiteConnectionSetting(), stopDiscoveryRequest);
                CommonStopDiscoveryReply stopDiscoveryReplyMessage = stopDiscoveryReply.get();

                if (!stopDiscoveryReplyMessage.isSuccess()) {
                    logger.log(LogService.LOG_ERROR,
                               "Discovery id=" + getResourceId() + " can't send stop request");
                    stopRemoteDiscovery(retryNumber - 1);
                }
            } catch (TimeoutException e) {
                logger.log(LogService.LOG_ERROR,
                           "Discovery id=" + getResourceId() + " can't send stop request", e);
                stopRemoteDiscovery(retryNumber - 1);
            } catch (CommunicationException e) {
                logger.log(LogService.LOG_ERROR,
                           "Discovery id=" + getResourceId() + " can't send stop request", e);
                stopRemoteDiscovery(retryNumber - 1);
            }

        }
    }

    /**
     * Returns the same properties object the task was built with; runTask casts it back to
     * DiscoveryTaskSpiProperties.
     */
    @Override
    public ISerializableSpi getCallbackProperties() {
        return discoveryTaskSpiProperties;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    /**
     * Handles one device reported by the remote site: the unsaved count goes up on arrival and
     * must come down exactly once, either here for a repeat or a failure, or later in
     * processDeviceSavedEvent for a new device.
     */
    @Override
    public void processFoundDevice(PreliminaryDataCollectionSendableDevice device) {
        // Also pushes the remote-discovery deadline to one hour from now, so the one-hour limit
        // runs from the last device report.
        waitMonitor.addDeviceForWait();
        // Tracks whether the unsaved count has already been balanced, so the catch block does not
        // decrement it a second time.
        boolean waitCountSettled = false;

        try {
            taskInfoProcessor.getAndLockTaskInfo();
            CentralDiscoveryDeviceMarker marker = new CentralDiscoveryDeviceMarker(device);

            String serialNumber = marker.getSerialNumber();
            String macAddress = marker.getMacAddress();
            String hostName = device.getPropertyValue(IDeviceProperties.HostName);

            // A false result means this device was already received during this run.
            boolean deviceHaventProcessed = foundDeviceMarkers.add(marker);
            if (deviceHaventProcessed) {
                logger.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                        + " received the new device from the remote site: sn=" + serialNumber
                        + " mac=" + macAddress
                        + " host=" + hostName);
                IProperty<Long> discoveryTaskIdProperty = IDeviceManager.discoveryTaskResourceId
                        .createPropertyWithValue(getResourceId());

                IProperty<Date> discoveryTaskDateProperty = IDeviceManager.discoveryTaskStartTime
                        .createPropertyWithValue(getStartTime());

                IProperty<String> discoveryTaskNameProperty = IDeviceManager.discoveryTaskName
                        .createPropertyWithValue(getTaskName());

                IProperty<String> discoveryTaskApplicationId = IDeviceManager.discoveryTaskApplicationId
                        .createPropertyWithValue(getApplicationId());

                IProperty<String> discoveryTaskUserId = IDeviceManager.discoveryTaskUserId
                        .createPropertyWithValue(getUserId());

                IProperty<IDeviceProperties.DeviceConnectionStateEnum> connectedStateProperty = IDeviceProperties.ConnectionState
                        .createPropertyWithValue(IDeviceProperties.DeviceConnectionStateEnum.Active);

                // Stamps the device with this task's id, start time, name, application id and user
                // id and marks its connection state Active before it is published.
                device.applyProperties(new ArrayList<IProperty<?>>(Arrays
                        .asList(discoveryTaskIdProperty, discoveryTaskDateProperty, discoveryTaskNameProperty,
                                discoveryTaskApplicationId, connectedStateProperty, discoveryTaskUserId)));

                // The DISCOVERED event is the step that leads to a save outcome later reported
                // back through processDeviceSavedEvent.
                Event discoveredEvent = device.toEvent("net/obsalio/devicemanagement/device/DISCOVERED", getProviderId(),
                                                       getServiceId());
                // EventAdmin.sendEvent delivers synchronously, so handlers run before this call
                // returns.
                eventAdminService.sendEvent(discoveredEvent);
                waitCountSettled = true;
            } else {
                // A repeated device gets no DISCOVERED event and therefore no save event, so its
                // count is released here.
                waitMonitor.removeDeviceFromWait();
                waitCountSettled = true;
                logger.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                        + " received the device from the remote site (already found): sn=" + serialNumber
                        + " mac=" + macAddress
                        + " host=" + hostName);

            }

            // Repeated devices are also passed to the results processor, not only new ones.
            taskResultsProcessor.pushFoundDevice(device, getStartTime());
        } catch (RuntimeException e) {
            logger.log(LogService.LOG_ERROR, "Discovery id=" + getResourceId()
                    + " failed to process the found device", e);
            // If the failure happened before the count was balanced, it is released here so the
            // save wait is not held up by this device.
            if (!waitCountSettled) {
                waitMonitor.removeDeviceFromWait();
            }
        }
    }

    /**
     * Records a device the remote site failed to discover; it counts as failed only if the results
     * processor reports it as a new result, and it never touches the unsaved count.
     */
    @Override
    public void processFailedDevice(PreliminaryDataCollectionSendableDevice device, String description) {
        DiscoveryTaskInfo taskInfo = taskInfoProcessor.getAndLockTaskInfo();

        // For example, two failure reports for the same device where the second push returns false
        // leave the failed count at 1.
        boolean isNewResult = taskResultsProcessor.pushFailedDevice(device, description, getStartTime());
        if (isNewResult) {
            failedDevicesNumber.incrementAndGet();
        }
        // The task info is rewritten with the current totals of both counters after each failure.
        taskInfoProcessor.updateDiscoveryTaskInfo(taskInfo, getFoundDevicesNumber(),
                                                  getFailedDevicesNumber());

        // Only extends the remote-discovery deadline; a failure report counts as activity from the
        // site.
        waitMonitor.notifyRemoteDeviceDiscoveryFailed();
        String serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
        String macAddress = device.getPropertyValue(IDeviceProperties.MacAddress);
        String hostName = device.getHostName();

        logger.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                + " received the failed device information form the remote site: sn=" + serialNumber
                + " mac=" + macAddress
                + " host=" + hostName);
    }

    /**
     * Maps the save-outcome topic to a result status and a message code, updates the counters and
     * task info, and releases one unit of the unsaved count.
     */
    @Override
    public void processDeviceSavedEvent(Event osgiEvent) {
        DiscoveryTaskInfo taskInfo = taskInfoProcessor.getAndLockTaskInfo();

        DiscoveryResult.Status status;
        String description;
        // True only for the ADDED topic, telling the results processor that the device is new
        // rather than already present.
        boolean newlyFound = false;
        String topic = osgiEvent.getTopic();
        if ("net/obsalio/devicemanagement/device/ADDED".equals(topic)) {
            // Example: two found devices, one ADDED and one DISCOVERED_BUT_BLOCKED, end with found
            // = 1 and failed = 1, and the unsaved count goes back to zero.
            foundDevicesNumber.incrementAndGet();
            status = DiscoveryResult.Status.Success;
            description = "device.discovery.info.new.device";
            newlyFound = true;
        } else if ("samsung/unithru/devicemanagement/device/ALREADY_PRESENT".equals(topic)) {
            foundDevicesNumber.incrementAndGet();
            status = DiscoveryResult.Status.Success;
            description = "device.management.warning.device.already.exists";
        } else if ("samsung/unithru/devicemanagement/device/DISCOVERED_BUT_BLOCKED".equals(topic)) {
            status = DiscoveryResult.Status.Failed;
            description = "device.discovery.error.device.blocked";
            failedDevicesNumber.incrementAndGet();
        } else if ("samsung/unithru/devicemanagement/device/RESTRICTED_BY_LICENSE".equals(topic)) {
            status = DiscoveryResult.Status.Failed;
            description = "device.discovery.error.device.adding.restricted.by.license";
            failedDevicesNumber.incrementAndGet();
        } else if ("samsung/unithru/devicemanagement/device/ERROR".equals(topic)) {
            status = DiscoveryResult.Status.Failed;
            description = "device.discovery.error.when.adding.device";
            failedDevicesNumber.incrementAndGet();
        } else {
            status = DiscoveryResult.Status.Failed;
            description = "device.discovery.error.unknown.result";
            failedDevicesNumber.incrementAndGet();
        }

        // Marker is built from the event, so serial number and MAC are read from the event
        // properties rather than from a device object.
        CentralDiscoveryDeviceMarker marker = new CentralDiscoveryDeviceMarker(osgiEvent);
        String serialNumber = marker.getSerialNumber();
        String macAddress = marker.getMacAddress();
        Object hostNameObject = osgiEvent.getProperty(IDeviceProperties.HostName.getId());
        String hostName;
        // The host name is used only if the event property is a String; anything else, including a
        // missing property, logs as null.
        if (hostNameObject instanceof String) {
            hostName = (String) hostNameObject;
        } else {
            hostName = null;
        }

        // Any topic, including an unknown one, produces a result record, with Failed status for
        // topics not listed above.
        taskResultsProcessor.pushSavedDeviceInformation(marker, status, description, newlyFound);
        taskInfoProcessor.updateDiscoveryTaskInfo(taskInfo, getFoundDevicesNumber(),
                                                  getFailedDevicesNumber());

        // Every save event releases one unit, which also wakes the device-save wait and extends
        // its 10 s deadline.
        waitMonitor.removeDeviceFromWait();
        logger.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                + " device saved event received: sn=" + serialNumber
                + " mac=" + macAddress
                + " host=" + hostName);
    }

    /**
     * Records an execution error reported by the remote site and marks the task
     * CompletedWithErrors; the waits are not affected, so the run continues.
     */
    @Override
    public void processDiscoveryExecutionException(String siteId, DeviceManagementException.DeviceManagementExceptionCode executionExceptionCode,
                                                   String algorithm) {

        DiscoveryTaskInfo taskInfo = taskInfoProcessor.getAndLockTaskInfo();

        taskInfoProcessor.pushDiscoveryTaskException(taskInfo, executionExceptionCode, algorithm,
                                                     getFoundDevicesNumber(), getFailedDevicesNumber());
        // Survives the finally block's null check, but any catch block in runTask that runs later
        // overwrites it with Failed or Cancelled.
        completedTaskState = CompletedTaskStateEnum.CompletedWithErrors;

        logger.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                + " remote discovery execution exception received for " + algorithm
                + " :" + executionExceptionCode);
    }

    /**
     * Stores the value as given, without range checks.
     */
    @Override
    public void processProgressChanged(String siteId, int discoveryProgress) {
        progress = discoveryProgress;
    }

    /**
     * Sets the finished flag that ends the remote-discovery wait and wakes it at once instead of
     * after the next one-second poll.
     */
    @Override
    public void processDiscoverySpiServicesExecutionFinished(String siteId) {
        waitMonitor.notifyRemoteDiscoveriesFinished();

        logger.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                + " remote discovery agent finished the execution");
    }

    public Integer getFoundDevicesNumber() {
        return foundDevicesNumber.get();
    }

    public Integer getFailedDevicesNumber() {
        return failedDevicesNumber.get();
    }

    /**
     * Until the initial data collection has been performed, the reported value is 98% of the
     * remote progress, truncated: 100 gives 98 and 50 gives 49.
     */
    @Override
    public int getProgress() {
        if (initialDataCollectionProcessor.isAlreadyPerformed()) {
            return progress;
        } else {
            return (int) (0.98 * progress);
        }
    }

    /**
     * Three independent waits, each with its own lock object and deadline; every loop wakes at
     * least once per second, so a task state change is noticed within about a second even without
     * a notify.
     */
    private final class CentralDiscoveryTaskWaitMonitor {
        /**
         * Limit for the remote-discovery wait, measured from the last device report or failure
         * report because those reset the deadline.
         */
        private static final long MAX_REMOTE_DISCOVERY_WAIT_PERIOD = 60 * 60 * 1000; // hour
        /**
         * Limit for staying paused before the run is ended as Cancelled.
         */
        private static final long MAX_REMOTE_PAUSED_DISCOVERY_WAIT_PERIOD = 24 * 60 * 60 * 1000; // 1 day
        /**
         * Fixed sleep after the remote-discovery wait, so devices reported just after the finish
         * signal are still received.
         */
        private static final long REMOTE_DISCOVERY_DEVICES_WAIT_PERIOD = 5 * 1000; // 5 seconds
        /**
         * Limit for the device-save wait, measured from the last save event because
         * removeDeviceFromWait resets it.
         */
        private static final long MAX_DISCOVERED_DEVICES_ADDITION_WAIT_PERIOD = 10 * 1000; // 10 seconds
        /**
         * Poll interval in milliseconds for all three wait loops.
         */
        private static final long DISCOVERY_WAIT_TIME = 1000;

        /**
         * Each deadline is an absolute time in milliseconds (now plus a period), not a duration.
         */
        private final AtomicLong stopRemoteDiscoveryWaitMillis;
        private final AtomicLong stopDevicesAdditionWaitMillis;
        private final AtomicLong resumeWaitMillis;
        /**
         * Set by notifyRemoteDiscoveriesFinished and never cleared, so a wait started after a
         * resume returns at once if the site already reported finishing.
         */
        private final AtomicBoolean discoveryOnSiteFinished;
        /**
         * Found devices not yet resolved: +1 per reported device, −1 per repeat, failure or save
         * event; the save wait loops only while it is above zero.
         */
        private final AtomicInteger unsavedDevicesNumber;

        /**
         * Monitor for the remote-discovery wait and its finish notification; the other two objects
         * guard the resume wait and the device-save wait.
         */
        private final Object siteDiscoveryWaitObject;
        private final Object resumeDiscoveryWaitObject;
        private final Object centralRepositoryWaitObject;

        private final LogService logService;

        public CentralDiscoveryTaskWaitMonitor(LogService logService) {
            this.logService = logService;
            this.unsavedDevicesNumber = new AtomicInteger();
            this.stopDevicesAdditionWaitMillis = new AtomicLong();
            this.stopRemoteDiscoveryWaitMillis = new AtomicLong();
            this.resumeWaitMillis = new AtomicLong();
            this.discoveryOnSiteFinished = new AtomicBoolean(false);

            this.siteDiscoveryWaitObject = new Object();
            this.centralRepositoryWaitObject = new Object();
            this.resumeDiscoveryWaitObject = new Object();
        }

        /**
         * Blocks until the site reports finished, the one-hour deadline passes, or the state
         * leaves RUNNING, then always sleeps 5 s; an interrupt ends it with InterruptedException.
         */
        public void waitForRemoteDiscoveryFinishedOrStateChangedOrTimeout() throws InterruptedException {
            logService.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                    + " waits for remote discovery finished or timeout");
            // Each call starts from a fresh deadline, so every wait after a resume gets a new
            // hour.
            resetStopRemoteDiscoveryWaitMillis();
            // Both flags are filled in by the assignments inside the loop condition and only feed
            // the log line below.
            boolean timeRemains = true;
            boolean discoveryOnSiteFinishedFlag = true;

            synchronized (siteDiscoveryWaitObject) {
                // Short-circuit order matters: once the finished flag is true, the time and state
                // are not rechecked, so timeRemains keeps its previous value.
                while (!(discoveryOnSiteFinishedFlag = discoveryOnSiteFinished
                            .get())
                        && (timeRemains = System.currentTimeMillis() < stopRemoteDiscoveryWaitMillis
                                .get())
                        && getTaskState() == ITask.RunningTaskState.RUNNING) {
                    // Timed wait so the deadline and task state are rechecked at least once per
                    // second without a notify.
                    siteDiscoveryWaitObject.wait(DISCOVERY_WAIT_TIME);
                }
            }

            logService.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                    + " finish waiting for remote discovery finished or timeout. DiscoveryOnRemoteSiteFinished="
                    + discoveryOnSiteFinishedFlag
                    + " Timeout=" + !timeRemains
                    + " State=" + getTaskState());

            logService.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                    + " waits for perhaps some more devices haven't arrived");
            // Runs even when the loop ended because of a stop or pause, delaying the state
            // handling by 5 s.
            Thread.sleep(REMOTE_DISCOVERY_DEVICES_WAIT_PERIOD);
        }

        /**
         * Blocks while devices remain unsaved, up to 10 s after the last save event, and only
         * while the state is RUNNING.
         */
        public void waitForDeviceAdditionFinishedOrStateChanged() throws InterruptedException {
            logService.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                    + " waits for all devices saved to database");
            // The 10 s limit starts now and is pushed forward by every removeDeviceFromWait call.
            resetStopDeviceAdditionWaitMillis();
            boolean timeRemains = false;
            synchronized (centralRepositoryWaitObject) {
                // A count of zero or below ends the wait immediately.
                while (unsavedDevicesNumber.get() > 0
                        && (timeRemains = System.currentTimeMillis() < stopDevicesAdditionWaitMillis.get())
                        && getTaskState() == ITask.RunningTaskState.RUNNING) {
                    centralRepositoryWaitObject.wait(DISCOVERY_WAIT_TIME);
                }
            }

            logService.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                    + " finish waiting  for all devices saved to database. Unsaved "
                    + unsavedDevicesNumber.get() + " devices Timeout=" + !timeRemains
                    + " State=" + getTaskState());
        }

        /**
         * Blocks while the task is PAUSED, for at most one day; if it is still paused afterwards
         * it throws InterruptedException, which runTask treats as a cancellation.
         */
        public void waitForResumeOrTimeout() throws InterruptedException {
            logService.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                    + " waits for resume");
            // Deadline is one day from the start of this wait; nothing else resets it.
            resetResumeWaitMillis();
            boolean timeRemains = false;

            synchronized (resumeDiscoveryWaitObject) {
                // The loop also ends on STOPPING or FINISHED, and the caller then sends resume
                // requests anyway.
                while ((timeRemains = System.currentTimeMillis() < resumeWaitMillis.get())
                        && getTaskState() == ITask.RunningTaskState.PAUSED) {
                    resumeDiscoveryWaitObject.wait(DISCOVERY_WAIT_TIME);
                }
            }

            logService.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                    + " finish waiting for resume. DiscoveryOnRemoteSiteFinished="
                    + discoveryOnSiteFinished
                    + " Timeout=" + !timeRemains
                    + " State=" + getTaskState());

            // Only the "still paused" case throws; any other state returns and lets the caller
            // resume.
            if (getTaskState() == ITask.RunningTaskState.PAUSED) {
                throw new InterruptedException();
            }
        }

        /**
         * Each reset takes the lock of the wait that reads the deadline, so a new deadline is not
         * set in the middle of that wait's check.
         */
        private void resetResumeWaitMillis() {
            synchronized (resumeDiscoveryWaitObject) {
                resumeWaitMillis.set(System.currentTimeMillis() + MAX_REMOTE_PAUSED_DISCOVERY_WAIT_PERIOD);
            }
        }

        /**
         * Sets the save deadline to 10 s from now; called when the save wait starts and on every
         * released device.
         */
        private void resetStopDeviceAdditionWaitMillis() {
            synchronized (centralRepositoryWaitObject) {
                stopDevicesAdditionWaitMillis.getAndSet(System.currentTimeMillis()
                        + MAX_DISCOVERED_DEVICES_ADDITION_WAIT_PERIOD);
            }
        }

        /**
         * Sets the remote-discovery deadline to one hour from now; called when that wait starts
         * and on every device or failure report.
         */
        private void resetStopRemoteDiscoveryWaitMillis() {
            synchronized (siteDiscoveryWaitObject) {
                stopRemoteDiscoveryWaitMillis.set(System.currentTimeMillis() + MAX_REMOTE_DISCOVERY_WAIT_PERIOD);
            }
        }

        /**
         * Sets the flag under the same lock the waiter holds while checking it, so the notifyAll
         * cannot be lost between the check and the wait.
         */
        public void notifyRemoteDiscoveriesFinished() {
            synchronized (siteDiscoveryWaitObject) {
                logService.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                        + " received remote discovery finished notification");
                discoveryOnSiteFinished.set(true);
                siteDiscoveryWaitObject.notifyAll();
            }
        }

        /**
         * Extends the save deadline before decrementing, so a waiter that wakes sees a fresh 10 s
         * window if devices are still unsaved.
         */
        public void removeDeviceFromWait() {
            resetStopDeviceAdditionWaitMillis();
            // The count can drop below zero if more releases arrive than additions; the wait loop
            // only checks for a value above zero.
            unsavedDevicesNumber.decrementAndGet();

            logService.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                    + " received device addition event. Unsaved=" + unsavedDevicesNumber.get());

            // Wakes the device-save wait so it rechecks the count at once.
            synchronized (centralRepositoryWaitObject) {
                centralRepositoryWaitObject.notifyAll();
            }
        }

        /**
         * Only extends the remote-discovery deadline; the unsaved count is not involved for failed
         * devices.
         */
        public void notifyRemoteDeviceDiscoveryFailed() {
            resetStopRemoteDiscoveryWaitMillis();
        }

        /**
         * Extends the remote-discovery deadline, then counts the device as unsaved; no waiter is
         * notified, since only a falling count can end the save wait.
         */
        public void addDeviceForWait() {
            resetStopRemoteDiscoveryWaitMillis();
            // Must be balanced by exactly one removeDeviceFromWait, or the save wait runs until
            // its 10 s deadline.
            unsavedDevicesNumber.incrementAndGet();

            logService.log(LogService.LOG_INFO, "Discovery id=" + getResourceId()
                    + " received device found message. Unsaved=" + unsavedDevicesNumber.get());
        }

    }
}
