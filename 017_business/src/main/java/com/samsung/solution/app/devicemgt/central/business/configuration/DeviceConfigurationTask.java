/*
 * Runs one scheduled device-configuration job in two queue-fed phases: configuration of each
 * requested device, then verification of those recorded as successfully configured. History rows
 * for the task, its devices and their properties are written in a transaction before any work
 * starts. The task thread feeds devices from a listing iterator into a bounded queue that ten
 * pooled handlers share, then queues one poison marker per handler. Between the phases, data
 * collection runs over the configured devices in batches. A final transaction derives each
 * device's state and the overall task state, and a finish event is sent per requested device.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationCallbackParam2;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryTaskResult;
import com.samsung.solution.app.devicemgt.common.business.configuration.DeviceConfigurationReply;
import com.samsung.solution.app.devicemgt.common.business.configuration.DeviceConfigurationRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.Result;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.xoacommunication.IRequester;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class DeviceConfigurationTask extends AbstractSpiTask {

	// Maximum time to wait for configuration phases and for a paused task to resume
	private static final long MAX_CONFIGURATION_WAIT_PERIOD = 24l * 60 * 60 * 1000; //ms * sec * min

	/**
	 * Upper bound of each wait while paused, so the task state is re-read at least once a second.
	 */
	private static final long DISCOVERY_WAIT_TIME = 1 * 1000; 		// The waiting time is 1s.

	/**
	 * Also the capacity of the shared device queue and the number of poison markers queued per
	 * phase.
	 */
	private static final int NUMBER_OF_SYNCRONOUS_THREADS = 10;
	
	/**
	 * Batch size for verification data collection; 1,200 configured devices run as three tasks of
	 * 500, 500 and 200.
	 */
	private static final int DATACOLLECTION_MAX_DEVICE_NUMBER = 500;

	// Application logger
	private final LogService logService;

	// SPI properties encapsulated as a callback interface
	private final IDeviceConfigurationCallbackParam2 deviceConfigurationSpiProperties;

	// JPA add-on repository for device configuration information repository
	private final IDeviceConfigurationHistoryRepository deviceConfigurationHistoryRepository;

	/**
	 * Creates the data-collection tasks that run between the configuration and verification
	 * phases.
	 */
	private final IDeviceDataCollectionService dataCollectionService;

	/**
	 * Handed to every configuration handler; the task thread itself never calls it.
	 */
	private final IRequester<DeviceConfigurationRequest, DeviceConfigurationReply> remoteDeviceConfigurationCaller;

	// TransactionTemplate for transactions
	private final TransactionTemplate transactionTemplate;

	// Shared collection of properties to configure
	private final Set<IProperty<?>> propertiesToConfigure;

	// Shared collection of devices that are successfully configured
	private final Set<Long> successfullyConfiguredDeviceIds;

	// Shared concurrent collection for device queue
	private final BlockingQueue<IDevice> deviceQueue;

	/**
	 * Looked up on each iterator build to get the device listing service.
	 */
	private final IListingManagerService listingManagerService;

	/**
	 * Starts each data-collection batch and blocks until it completes or the 24 h limit passes.
	 */
	private final ITaskManagerService taskManagerService;

	/**
	 * Passed through to the configuration handlers only.
	 */
	private final IProviderManagerSpiService providerManagerSpiService;

	/**
	 * Passed through to the configuration handlers only.
	 */
	private final IMessageCodeManagerService messageCodeManagerService;

	// Local api implementation, used to get devices by ids for RemoteDeviceConfiguration
	private final IDeviceManager deviceManager;

	/**
	 * Monitor for the pause loop; being private, it can be notified only from inside this class.
	 */
	private final Object resumeDiscoveryWaitObject = new Object();

	/**
	 * Only stores collaborators and builds the shared structures; nothing runs until runTask.
	 */
	public DeviceConfigurationTask(final IDeviceConfigurationCallbackParam2 deviceConfigurationSpiProperties,
			final IDeviceConfigurationHistoryRepository deviceConfigurationHistoryRepository,
			final IDeviceDataCollectionService dataCollectionService,
			final IRequester<DeviceConfigurationRequest, DeviceConfigurationReply> remoteDeviceConfigurationCaller,
			final PlatformTransactionManager platformTransactionManager,
			final ITaskManagerService taskManagerService,
			final IProviderManagerSpiService providerManagerSpiService,
			final IListingManagerService listingManagerService,
			final LogService logService,
			final String applicationId,
			final String taskName,
			final String taskType,
			final String userId,
			final EventAdmin eventAdminService,
			final String providerId,
			final String serviceId,
			final String taskFactoryProviderId,
			final String taskFactoryServiceId,
			final IMessageCodeManagerService messageCodeManagerService,
			final IDeviceManager deviceManager) {

		super(applicationId,
				taskName,
				taskType,
				userId,
				eventAdminService,
				providerId,
				serviceId,
				taskFactoryProviderId,
				taskFactoryServiceId);
		this.deviceConfigurationSpiProperties = deviceConfigurationSpiProperties;
		this.deviceConfigurationHistoryRepository = deviceConfigurationHistoryRepository;
		this.dataCollectionService = dataCollectionService;
		this.remoteDeviceConfigurationCaller = remoteDeviceConfigurationCaller;
		this.taskManagerService = taskManagerService;
		this.providerManagerSpiService = providerManagerSpiService;
		this.listingManagerService = listingManagerService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.deviceManager = deviceManager;
		// One template is shared by this task and all handlers, so every history write goes
		// through the same transaction manager.
		transactionTemplate = new TransactionTemplate(platformTransactionManager);
		this.logService = logService;
		// Bounded to 10 entries, so put blocks once 10 devices are waiting and the listing
		// iterator can never run far ahead of the handlers.
		this.deviceQueue = new LinkedBlockingQueue<IDevice>(NUMBER_OF_SYNCRONOUS_THREADS);
		// Synchronized because the same set is passed to all ten configuration handlers on pool
		// threads, then copied here after they stop.
		this.successfullyConfiguredDeviceIds = Collections.synchronizedSet(new HashSet<Long>());
		// Plain HashSet, filled only inside the history-creation transaction on the task thread.
		this.propertiesToConfigure = new HashSet<IProperty<?>>();
	}

	/**
	 * Exposes the SPI properties with the wider callback type this task reads device ids and
	 * properties from.
	 */
	@Override
	public IDeviceConfigurationCallbackParam2 getCallbackProperties() {
		return deviceConfigurationSpiProperties;
	}

	public Long getUserResourceId() {
		// TODO: functionality not implemented
		return null;
	}

	/**
	 * Phase order matters: history rows must exist before handlers update them, configuration
	 * handlers must have terminated before verification handlers take from the same queue, and
	 * data collection runs in between. Early returns and exceptions all fall through to the
	 * finally block.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes"})
	protected void runTask() {
		logService.log(LogService.LOG_INFO,
				"Device Configuration task initialized. resource id=" + getResourceId());

		// Fixed pool of exactly ten threads with an unbounded work queue; each of the ten handler
		// runnables gets its own thread.
		ExecutorService deviceConfigurationHelperThreads =
				new ThreadPoolExecutor(NUMBER_OF_SYNCRONOUS_THREADS,
						NUMBER_OF_SYNCRONOUS_THREADS,
						60,
						TimeUnit.SECONDS,
						new LinkedBlockingQueue(),
						new DeviceConfigurationThreadFactory(
								"DeviceConfigurationHelperThread " + "(task " + getResourceId() + ")"));

		// Separate pool so the verification handlers start fresh after the configuration pool has
		// been shut down.
		ExecutorService deviceConfigurationVerificationHelperThreads =
				new ThreadPoolExecutor(NUMBER_OF_SYNCRONOUS_THREADS,
						NUMBER_OF_SYNCRONOUS_THREADS,
						60,
						TimeUnit.SECONDS,
						new LinkedBlockingQueue(),
						new DeviceConfigurationThreadFactory(
								"DeviceConfigurationVerificationThread" + "(task " + getResourceId() + ")"));

		// History is created before the null checks, so an error finalizer run by a check below
		// has rows to mark.
		try {
			// Create Configuration Information
			createDeviceConfigurationHistoryInfo();

			if (deviceConfigurationSpiProperties.getDeviceResourceIds() == null) {
				// With null device ids the creation step saved nothing; completedTaskState stays
				// null here and the finally block turns it into Failed.
				finalizeDeviceConfigurationHistoryOnError("device.configuration.error.device.notfound");
				return;
			}

			if (deviceConfigurationSpiProperties.getProperties() == null) {
				// Here the device rows exist without property rows, so the error finalizer marks
				// each unprocessed device Failed.
				finalizeDeviceConfigurationHistoryOnError("device.configuration.error.properties.notfound");
				return;
			}

			// Store the number of elements to process
			this.totalNumberOfElementsToProcess =
					deviceConfigurationSpiProperties.getDeviceResourceIds().size();

			// Iterate over every target device
			final Iterator<IDevice> devicesIterator = instanceDeviceConfigurationIterator();

			// Start threads
			instanceAndStartDeviceConfigurationHelpers(deviceConfigurationHelperThreads);

			logService.log(LogService.LOG_INFO, "Device Configuration task phase initialized. resource id=" + getResourceId());

			// Ask this thread for the work
			boolean willStop = false;
			// Stops on exhaustion of the listing or on a non-running, non-paused state; the state
			// is re-read before every device.
			while (!willStop && devicesIterator.hasNext()) {
				// Read task state
				switch (this.getTaskState()) {
				case RUNNING:
					// Put the device in a queue
					deviceQueue.put(devicesIterator.next());
					// Counts devices handed to the queue, not devices finished; verification
					// devices are not counted.
					numberOfElementsProcessed++;
					break;
				case PAUSED:
					// Wait for resume comand or timeout
					logService.log(LogService.LOG_DEBUG,
							"DeviceManagementTaskImpl(collect): pause detected for task: " + getResourceId());
					// Throws InterruptedException if still paused after 24 h, ending in the
					// Cancelled branch of the catch below.
					waitForResumeOrTimeout();
					break;
				default:
					// Any other state ends feeding; devices already queued are still ahead of the
					// poison markers.
					willStop = true;
					completedTaskState = CompletedTaskStateEnum.Cancelled;
					break;
				}
			}

			// Stop and wait for helper threads
			stopDeviceConfigurationHelpers();
			// Poison markers were queued after the last device, so FIFO order puts them behind all
			// real work; shutdown then waits up to 24 h for the runnables to end.
			deviceConfigurationHelperThreads.shutdown();
			deviceConfigurationHelperThreads.awaitTermination(MAX_CONFIGURATION_WAIT_PERIOD, TimeUnit.MILLISECONDS);

			logService.log(LogService.LOG_INFO, "Device Configuration verification datacollection initialized. resource id="
					+ getResourceId());
			
			// Snapshot taken only after the configuration pool has terminated or the wait has
			// timed out.
			List<Long> deviceIdsCollect = new ArrayList<Long>(successfullyConfiguredDeviceIds);

			// Each pass removes one batch from the list; 1,200 ids give batches of 500, 500 and
			// 200, run one after another.
			while (deviceIdsCollect.size() > 0) {
				// Data collection is run in batches of at most DATACOLLECTION_MAX_DEVICE_NUMBER devices
				Collection<Long> currentlyLoadedDeviceIds = 
						new HashSet<Long>(deviceIdsCollect.subList(0, Math.min(deviceIdsCollect.size(), DATACOLLECTION_MAX_DEVICE_NUMBER)));
				// Removal by value from the HashSet copy, so the next subList starts at the first
				// id not yet collected.
				deviceIdsCollect.removeAll(currentlyLoadedDeviceIds);
				ITask dataCollectionTask = dataCollectionService.createRunnableTask(currentlyLoadedDeviceIds,
						deviceConfigurationSpiProperties.getProperties());
				taskManagerService.start(dataCollectionTask);
				// Blocking here keeps batches sequential and delays verification until the last
				// batch ends or times out.
				taskManagerService.waitForComplete(MAX_CONFIGURATION_WAIT_PERIOD, dataCollectionTask);
			}

			logService.log(LogService.LOG_INFO, "Device Configuration verification pahse initialized. resource id="
					+ getResourceId());

			// Iterate over every successfully configured devices history
			final Iterator<IDevice> devicesIterator2 = instanceDeviceVerificationIterator();

			// Start threads
			instanceAndStartDeviceConfigurationVerificationHelpers(deviceConfigurationVerificationHelperThreads);

			// Ask this thread for the work
			while (!willStop && devicesIterator2.hasNext()) {
				// Read task state
				switch (this.getTaskState()) {
				case RUNNING:
					// Put the device in a queue
					deviceQueue.put(devicesIterator2.next());
					break;
				case PAUSED:
					// Wait for resume comand or timeout
					logService.log(LogService.LOG_INFO,
							"DeviceManagementTaskImpl(collect): pause detected for task: " + getResourceId());
					waitForResumeOrTimeout();
					break;
				default:
					willStop = true;
					completedTaskState = CompletedTaskStateEnum.Cancelled;
					break;
				}
			}
			// Stop and wait for helper threads
			stopDeviceConfigurationVerificationAndHistoryHelpers();
			// Same ordering as the first phase: poison, shutdown, then a bounded wait.
			deviceConfigurationVerificationHelperThreads.shutdown();
			deviceConfigurationVerificationHelperThreads.awaitTermination(MAX_CONFIGURATION_WAIT_PERIOD,
					TimeUnit.MILLISECONDS);

			// Set the task state
			completedTaskState = finalizeDeviceConfigurationHistory(completedTaskState);

			// Events go to every requested id, configured or not.
			Collection<Long> deviceIds = deviceConfigurationSpiProperties.getDeviceResourceIds();
			// send event that configuration completed
			for (Long deviceId : deviceIds) {
				final Dictionary eventFields = new Hashtable();
				eventFields.put("deviceResourceId", deviceId);
				eventFields.put("time", Calendar.getInstance());

				final Event event = new Event("app/devicemanagement/configuration/CONFIGURATION_FINISHED",
						eventFields);
				// A failing send is logged and skipped, so the remaining devices still get their
				// events.
				try {
					super.eventAdminService.sendEvent(event);
				} catch (RuntimeException re) {
					logService.log(LogService.LOG_WARNING, "SendEvent failed : " + re.getMessage());
				}
			}
		} catch (InterruptedException ie) {
			logService.log(LogService.LOG_ERROR, "Device Configuration Interrupted for task id=" + getResourceId(), ie);
			completedTaskState = CompletedTaskStateEnum.Cancelled;
			Thread.currentThread().interrupt();
		} catch (ListingException le) {
			logService.log(LogService.LOG_ERROR, "Device Configuration Listing exception for task id=" + getResourceId(), le);
			finalizeDeviceConfigurationHistoryOnError("device.configuration.error.device.configuration.common");
			completedTaskState = CompletedTaskStateEnum.Failed;
		} catch (DeviceManagementException de) {
			logService.log(LogService.LOG_ERROR, "Device Configuration device management exception for task id=" + getResourceId(), de);
			finalizeDeviceConfigurationHistoryOnError("device.configuration.error.creating.verification.datacollection");
			completedTaskState = CompletedTaskStateEnum.Failed;
		} catch (TaskManagerException tme) {
			logService.log(LogService.LOG_ERROR, "Device Configuration data collection initialization exception for task id="
					+ getResourceId(), tme);
			finalizeDeviceConfigurationHistoryOnError("device.configuration.error.creating.verification.datacollection");
			completedTaskState = CompletedTaskStateEnum.Failed;
		} finally {

			// Runs on every exit path, including early returns, interrupting any handler still
			// running.
			deviceConfigurationHelperThreads.shutdownNow();
			deviceConfigurationVerificationHelperThreads.shutdownNow();

			// Guarantee that there will be one state at end
			if (completedTaskState == null) {
				completedTaskState = CompletedTaskStateEnum.Failed;
			}
			logService.log(LogService.LOG_INFO, "Device Configuration task finished. resource id=" + getResourceId());
		}
	}

	/**
	 * Recomputes each device's state from its stored property results and folds them into a task
	 * state, inside one locked transaction. A null previous state starts as CompletedNoErrors;
	 * Cancelled or Failed pass through unchanged. For example, device A with Ok and Failed
	 * properties becomes CompletedWithErrors and device B with only Failed properties becomes
	 * Failed; the task ends CompletedWithErrors. If every device that has property results ends
	 * Failed, or no device has any, a completion state becomes Failed.
	 */
	private CompletedTaskStateEnum finalizeDeviceConfigurationHistory(final CompletedTaskStateEnum previousResult) {

		final CompletedTaskStateEnum previousResultFinal = previousResult;

		CompletedTaskStateEnum calculatedResult = transactionTemplate
				.execute(new TransactionCallback<CompletedTaskStateEnum>() {

					@Override
					public CompletedTaskStateEnum doInTransaction(final TransactionStatus status) {

						// acquire locks on the task information
						deviceConfigurationHistoryRepository
								.loadAndLockDeviceConfigurationHistoryTaskResultByTaskId(getResourceId());

						Collection<DeviceConfigurationHistoryDeviceResult> deviceResults =
								deviceConfigurationHistoryRepository
										.loadDeviceConfigurationHistoryDeviceResultsByTaskId(getResourceId());

						CompletedTaskStateEnum result = previousResultFinal;

						if (result == null) {
							result = CompletedTaskStateEnum.CompletedNoErrors;
						}

						// With no device rows, the previous or default state is returned
						// unchanged.
						if (deviceResults != null) {

							boolean allFailed = true;

							for (DeviceConfigurationHistoryDeviceResult deviceResult : deviceResults) {

								Collection<DeviceConfigurationHistoryPropertyResult> propertyResults =
										deviceConfigurationHistoryRepository.loadDeviceConfigurationHistoryPropertyResults(
												getResourceId(), deviceResult
														.getDeviceConfigurationHistoryDeviceResultDeviceId());

								// Skipped devices leave allFailed untouched, so if all devices are
								// skipped the task ends Failed.
								if (propertyResults == null) {
									// no property results for this device - ignoring the device
									continue;
								}

								CompletedTaskStateEnum deviceState =
										deviceResult.getDeviceConfigurationHistoryDeviceResultState();

								// A device with no state yet is treated as clean until one of its
								// properties disagrees.
								if (deviceState == null) {
									deviceState = CompletedTaskStateEnum.CompletedNoErrors;
								}

								boolean allFailedForDevice = true;

								for (DeviceConfigurationHistoryPropertyResult propertyResult : propertyResults) {
									if (propertyResult.getResult() == Result.ResultEnum.Ok) {
										allFailedForDevice = false;
									} else {
										// Only a clean state is downgraded; a device already
										// Failed stays Failed even if some properties are Ok.
										if (deviceState == CompletedTaskStateEnum.CompletedNoErrors) {
											deviceState = CompletedTaskStateEnum.CompletedWithErrors;
										}
									}
								}

								// Also true for a non-null but empty property list, so such a
								// device ends Failed.
								if (allFailedForDevice) {
									// none of the properties were successfully configured - device is failed
									deviceState = CompletedTaskStateEnum.Failed;
								}

								if (deviceState == CompletedTaskStateEnum.CompletedNoErrors) {
									allFailed = false;
								} else {
									if (deviceState == CompletedTaskStateEnum.CompletedWithErrors) {
										allFailed = false;
										if (result == CompletedTaskStateEnum.CompletedNoErrors) {
											result = CompletedTaskStateEnum.CompletedWithErrors;
										}
									} else {
										// Failed devices downgrade the task but do not clear
										// allFailed.
										if (result == CompletedTaskStateEnum.CompletedNoErrors) {
											result = CompletedTaskStateEnum.CompletedWithErrors;
										}
									}
								}

								// Written back on the loaded device row inside the same
								// transaction.
								deviceResult.setDeviceConfigurationHistoryDeviceResultState(deviceState);
							}
							if (allFailed) {
								if ((result == CompletedTaskStateEnum.CompletedNoErrors)
										|| (result == CompletedTaskStateEnum.CompletedWithErrors)) {
									// none of the devices were successfully configured - task is failed
									result = CompletedTaskStateEnum.Failed;
								}
							}
						}

						return result;
					}
				});
		return calculatedResult;
	}

	/**
	 * Marks every device row that still has no state as Failed, with start and finish times, and
	 * tags each of its property rows that has no result with the given message key. Devices
	 * already given a state by a handler are left as they are.
	 */
	private void finalizeDeviceConfigurationHistoryOnError(final String resultErrorCode) {
		transactionTemplate.execute(new TransactionCallbackWithoutResult() {

			@Override
			protected void doInTransactionWithoutResult(final TransactionStatus status) {
				// acquire locks on the task information
				DeviceConfigurationHistoryTaskResult taskInfo =
						deviceConfigurationHistoryRepository
								.loadAndLockDeviceConfigurationHistoryTaskResultByTaskId(getResourceId());

				Collection<DeviceConfigurationHistoryDeviceResult> deviceResults =
						deviceConfigurationHistoryRepository
								.loadDeviceConfigurationHistoryDeviceResultsByTaskId(getResourceId());

				if (deviceResults != null) {
					for (DeviceConfigurationHistoryDeviceResult deviceResult : deviceResults) {
						if (deviceResult.getDeviceConfigurationHistoryDeviceResultState() == null) {
							// this device is not yet processed
							// update treated as failed task results
							if (taskInfo != null) {
								// The task-level row may be absent, since creation saves it only
								// when a property list was given.
								taskInfo.incrementNumberOfFailedDevices();
							}

							deviceResult.setDeviceConfigurationHistoryDeviceResultState(CompletedTaskStateEnum.Failed);

							// update start and finish times (if needed)
							if (deviceResult.getDeviceConfigurationHistoryDeviceResultConfigurationStartTime() == null) {
								// A start time set by an earlier step is kept; only missing ones
								// are filled.
								deviceResult
										.setDeviceConfigurationHistoryDeviceResultConfigurationStartTime(Calendar.getInstance());
							}
							deviceResult
									.setDeviceConfigurationHistoryDeviceResultConfigurationFinishTime(Calendar.getInstance());

							// update device property results as well
							Collection<DeviceConfigurationHistoryPropertyResult> propertyResults =
									deviceConfigurationHistoryRepository.loadDeviceConfigurationHistoryPropertyResults(
											getResourceId(),
											deviceResult.getDeviceConfigurationHistoryDeviceResultDeviceId());
							if (propertyResults != null) {
								for (DeviceConfigurationHistoryPropertyResult propertyResult : propertyResults) {
									// Properties already marked, for example unreadable ones from
									// the creation step, are not counted twice.
									if (propertyResult.getResult() == null) {
										deviceResult.incrementNumberOfFailedProperties();
										propertyResult.setResult(Result.ResultEnum.Failed);
										propertyResult.setResultMessageCodeKey(resultErrorCode);
									}
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Lists the requested devices with a single resource-id "in" restriction.
	 */
	@SuppressWarnings("unchecked")
	private Iterator<IDevice> instanceDeviceConfigurationIterator() throws ListingException {

		IListingService<IDevice> deviceListingService =
				listingManagerService.getService(IDevice.class.getName());
		List<Object> criteriaList = new ArrayList<Object>();
		IRestrictionFactory restrictionFactory = deviceListingService.getRestrictionFactory();

		criteriaList.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(),
				deviceConfigurationSpiProperties.getDeviceResourceIds()));

		return deviceListingService.getIterator(criteriaList);
	}

	/**
	 * Lists devices whose history marks them as successfully configured for this task.
	 */
	@SuppressWarnings("unchecked")
	private Iterator<IDevice> instanceDeviceVerificationIterator() throws ListingException {

		IListingService<IDevice> deviceListingService =
				listingManagerService.getService(IDevice.class.getName());
		List<Object> criteriaList = new ArrayList<Object>();

		Collection<Long> deviceIds =
				deviceConfigurationHistoryRepository
						.loadDeviceIdsForSuccessfullyConfiguredDevices(getResourceId());
		if ((deviceIds == null) || deviceIds.isEmpty()) {
			// Returns an empty iterator instead of building an "in" restriction over no ids, so
			// the verification loop simply ends.
			return new ArrayList<IDevice>().iterator();
		}

		IRestrictionFactory restrictionFactory = deviceListingService.getRestrictionFactory();

		criteriaList.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(),deviceIds));

		return deviceListingService.getIterator(criteriaList);
	}

	private void instanceAndStartDeviceConfigurationHelpers(
			ExecutorService deviceConfigurationHelperThreads) {
		for (int bur = 0; bur < NUMBER_OF_SYNCRONOUS_THREADS; bur++) {
			// Ten handlers, one per pool thread, all sharing the same queue, template, repository
			// and success set.
			deviceConfigurationHelperThreads.execute(new DeviceConfigurationHandler(getResourceId(), getServiceId(),
					getProviderId(), deviceConfigurationSpiProperties, deviceQueue, providerManagerSpiService,
					transactionTemplate, deviceConfigurationHistoryRepository, remoteDeviceConfigurationCaller,
					successfullyConfiguredDeviceIds, logService, messageCodeManagerService, deviceManager, listingManagerService));
		}
	}

	private void stopDeviceConfigurationHelpers() throws InterruptedException {
		// Fill the queue with poison.
		for (int bur = 0; bur < NUMBER_OF_SYNCRONOUS_THREADS; bur++) {
			// One marker per handler started; the queue is bounded, so this blocks until space
			// frees up.
			deviceQueue.put(DeviceConfigurationHandler.POISON);
		}
	}

	private void instanceAndStartDeviceConfigurationVerificationHelpers(
			ExecutorService deviceConfigurationVerificationHelperThreads) {

		for (int bur = 0; bur < NUMBER_OF_SYNCRONOUS_THREADS; bur++) {
			// Verification handlers receive the same queue the configuration phase used, emptied
			// of its poison by then.
			deviceConfigurationVerificationHelperThreads
					.execute(new DeviceConfigurationVerificationHandler(
							getResourceId(),
							deviceQueue,
							deviceConfigurationHistoryRepository,
							transactionTemplate,
							logService));
		}
	}

	private void stopDeviceConfigurationVerificationAndHistoryHelpers()
			throws InterruptedException {

		// Fill the queue with poison.
		for (int bur = 0; bur < NUMBER_OF_SYNCRONOUS_THREADS; bur++) {
			// One marker per verification handler started.
			deviceQueue.put(DeviceConfigurationVerificationHandler.POISON);
		}
	}

	/**
	 * Writes the task row, one row per device and, per device, one row per property planned for
	 * it, all in one transaction.
	 */
	private void createDeviceConfigurationHistoryInfo() {

		transactionTemplate.execute(new TransactionCallbackWithoutResult() {

			@Override
			protected void doInTransactionWithoutResult(final TransactionStatus status) {

				// Built first but saved only when a property list exists.
				DeviceConfigurationHistoryTaskResult taskInfo = new DeviceConfigurationHistoryTaskResult();

				taskInfo.setTaskId(getResourceId());
				taskInfo.setManagedDomainResourceId(getManagedDomainResourceId());
				taskInfo.setUserId(getUserId());
				taskInfo.setScheduleId(getScheduledTaskResourceId());

				Collection<Long> deviceIds = deviceConfigurationSpiProperties.getDeviceResourceIds();
				if (deviceIds == null) {
					// Nothing is saved; runTask then finalizes with the device-not-found code.
					return;
				}

				Collection<IProperty<?>> propertiesPlannedToConfigure =
						deviceConfigurationSpiProperties.getProperties();

				if (propertiesPlannedToConfigure == null) {

					// Device rows only, with zero counts and no property rows, so the error
					// finalizer has devices to mark Failed.
					for (Long deviceId : deviceIds) {
						DeviceConfigurationHistoryDeviceResult deviceResult =
								new DeviceConfigurationHistoryDeviceResult();
						deviceResult.setDeviceConfigurationHistoryDeviceResultTaskId(getResourceId());
						deviceResult.setManagedDomainResourceId(getManagedDomainResourceId());
						deviceResult.setDeviceConfigurationHistoryDeviceResultUserId(getUserId());
						deviceResult.setDeviceConfigurationHistoryDeviceResultDeviceId(deviceId);
						deviceResult.setDeviceConfigurationHistoryDeviceResultScheduleId(getScheduledTaskResourceId());
						deviceResult.setDeviceConfigurationHistoryDeviceResultNumberOfFailedProperties(0);
						deviceResult.setDeviceConfigurationHistoryDeviceResultNumberOfSuccessProperties(0);

						deviceConfigurationHistoryRepository.saveDeviceConfigurationHistoryDeviceResult(deviceResult);
					}
				}else{
					// Counts the task-wide property list, while rows below come from each device's
					// own property list.
					taskInfo.setNumberOfPropertiesToConfigure(propertiesPlannedToConfigure.size());
					taskInfo.setNumberOfFailedDevices(0);
					taskInfo.setNumberOfConfiguredDevices(0);

					deviceConfigurationHistoryRepository.saveDeviceConfigurationHistoryTaskResult(taskInfo);

					for (Long deviceId : deviceIds) {
						// the device's own properties and values: a task's pairs give each of their devices values of their own
						Collection<DeviceConfigurationHistoryPropertyResult> propertyResults =
								new HashSet<DeviceConfigurationHistoryPropertyResult>();

						int numberOfFailedProperties = 0;

						// The per-device overload supplies that device's values, so rows can
						// differ between devices.
						for (IProperty<?> property : deviceConfigurationSpiProperties.getProperties(deviceId)) {
							DeviceConfigurationHistoryPropertyResult propertyResult =
									new DeviceConfigurationHistoryPropertyResult();
							try {
								propertyResult.setPropertyId(property.getId());
								propertyResult.setTaskId(getResourceId());
								propertyResult.setManagedDomainResourceId(getManagedDomainResourceId());
								propertyResult.setUserId(getUserId());
								propertyResult.setScheduleId(getScheduledTaskResourceId());
								propertyResult.setPropertyValue(property.getValue());
								// Reached only when every setter above succeeded, so unreadable
								// properties are not collected.
								propertiesToConfigure.add(property);
							} catch (IOException ioe) {
								// A property whose value cannot be read is stored as Failed, and this
								// count becomes the device's starting failed-property count. For
								// example, 2 unreadable properties out of 5 give the device 2 failed
								// properties before configuration begins.
								numberOfFailedProperties++;

								propertyResult.setResult(Result.ResultEnum.Failed);
								propertyResult
										.setResultMessageCodeKey("device.configuration.error.property.processing");
							}
							// A failed property is still stored, already marked Failed with its
							// message key.
							propertyResults.add(propertyResult);
						}

						DeviceConfigurationHistoryDeviceResult deviceResult =
								new DeviceConfigurationHistoryDeviceResult();
						deviceResult.setDeviceConfigurationHistoryDeviceResultTaskId(getResourceId());
						deviceResult.setDeviceConfigurationHistoryDeviceResultDeviceId(deviceId);
						deviceResult.setManagedDomainResourceId(getManagedDomainResourceId());
						deviceResult.setDeviceConfigurationHistoryDeviceResultUserId(getUserId());
						deviceResult.setDeviceConfigurationHistoryDeviceResultScheduleId(getScheduledTaskResourceId());
						// Starts from the count of unreadable properties; the success count always
						// starts at zero.
						deviceResult.setDeviceConfigurationHistoryDeviceResultNumberOfFailedProperties(numberOfFailedProperties);
						deviceResult.setDeviceConfigurationHistoryDeviceResultNumberOfSuccessProperties(0);

						// The device row is saved before its property rows.
						deviceConfigurationHistoryRepository.saveDeviceConfigurationHistoryDeviceResult(deviceResult);

						for (DeviceConfigurationHistoryPropertyResult sourcePropertyResult : propertyResults) {
							// Each saved row is a copy with the device id set, leaving the built
							// set unchanged.
							DeviceConfigurationHistoryPropertyResult propertyResult =
									new DeviceConfigurationHistoryPropertyResult(sourcePropertyResult);
							propertyResult.setDeviceId(deviceId);
							// TODO: configure mass write on property configuration results
							deviceConfigurationHistoryRepository.saveDeviceConfigurationHistoryPropertyResult(propertyResult);
						}
					}
				}
			}
		});
	}

	/**
	 * Causes current thread to wait for the RESUME command or max specified timeout interval to expire.
	 *
	 * @throws InterruptedException
	 *            if the task is still paused after the timeout
	 *
	 * @see #getTaskState()
	 */
	public void waitForResumeOrTimeout() throws InterruptedException {
		// Get completion timeout
		long completionTimeoutInMilliseconds = MAX_CONFIGURATION_WAIT_PERIOD;

		// Determine when to stop waiting
		long completionTimeStamp = System.currentTimeMillis() + completionTimeoutInMilliseconds;

		// Polls the task state rather than relying on a notify, with a fixed deadline of
		// 86,400,000 ms from entry.
		long currentTimeStamp;

		// Wait for completion
		synchronized (resumeDiscoveryWaitObject) {
			currentTimeStamp = System.currentTimeMillis();
			// Exits early as soon as the state leaves PAUSED; an unchanged state loops until the
			// deadline.
			while ((currentTimeStamp < completionTimeStamp)
					&& (getTaskState() == ITask.RunningTaskState.PAUSED)) {

				// Wait maximum specified amount of the time in order to get a change to change the task state
				resumeDiscoveryWaitObject.wait(DISCOVERY_WAIT_TIME);

				currentTimeStamp = System.currentTimeMillis();
			}
		}

		// Check if timeout has expired waiting for completion
		if (getTaskState() == ITask.RunningTaskState.PAUSED) {
			// Only a state still PAUSED after the deadline throws; a state changed just after the
			// loop ends passes.
			throw new InterruptedException();
		}
	}

	/**
	 * Gives pool threads readable names carrying the task id.
	 */
	private static final class DeviceConfigurationThreadFactory implements ThreadFactory {

		/**
		 * Starts at 1, so a ten-thread pool yields names ending in -1 through -10.
		 */
		final AtomicInteger threadNumber = new AtomicInteger(1);

		private final String name;

		public DeviceConfigurationThreadFactory(final String name) {
			this.name = name;
		}

		/**
		 * Threads are left with default daemon status and priority.
		 */
		public Thread newThread(final Runnable r) {
			return new Thread(r, name + "-" + (threadNumber.getAndIncrement()));
		}
	}
}
