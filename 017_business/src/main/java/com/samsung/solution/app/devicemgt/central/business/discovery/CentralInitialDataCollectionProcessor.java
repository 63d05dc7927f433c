package com.samsung.solution.app.devicemgt.central.business.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IDataCollectionParametersService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskManagerException;

import org.osgi.service.log.LogService;

/**
 * Executes the whole initial data collection procedure for the devices newly found by a discovery task.<br>
 * It is not thread safe.
 */
public class CentralInitialDataCollectionProcessor implements Runnable {

	/**
	 * The timeout is in milliseconds: 12 * 60 * 60 * 1000 = 43,200,000 ms, which is 12 hours.
	 */
	private static final long WAIT_FOR_DATACOLLECTION_TIMEOUT = 12 * 60 * 60 * 1000;

	private final IDiscoveryRepository discoveryRepository;
	private final IDeviceDataCollectionService dataCollectionService;
	private final ITaskManagerService taskManagerService;
	private final LogService logService;
	private final IDataCollectionParametersService dataCollectionParametersService;

	/**
	 * This must be set before run(), because the newly found device ids are read for this task.
	 */
	private Long taskResourceId;

	/**
	 * This is set only after the wait finishes without an exception. It stays false if creating or
	 * starting the task fails.
	 */
	private boolean alreadyPerformed = false;

	/**
	 * Constructor with parameters
	 * 
	 * @param discoveryRepository
	 *            a devices repository to access to the newly found devices
	 * @param dataCollectionService
	 *            device data collection service
	 * @param taskManagerService
	 *            a task manager service to start task and wait for ending
	 * @param dataCollectionParametersService
	 *            the service to obtain the parameters for data collection
	 * @param logService
	 *            Log service used to log operations.
	 */
	public CentralInitialDataCollectionProcessor(
			final IDiscoveryRepository discoveryRepository,
			final IDeviceDataCollectionService dataCollectionService,
			final ITaskManagerService taskManagerService,
			final IDataCollectionParametersService dataCollectionParametersService,
			final LogService logService) {
		this.taskManagerService = taskManagerService;
		this.dataCollectionParametersService = dataCollectionParametersService;
		this.logService = logService;
		this.discoveryRepository = discoveryRepository;
		this.dataCollectionService = dataCollectionService;
	}

	@Override
	public void run() {
		try {
			final List<Long> newlyFoundDeviceIds = this.discoveryRepository.getNewDeviceIdsForTask(this.taskResourceId);
			this.logService.log(LogService.LOG_INFO, "The preliminary data collection will be started for " + newlyFoundDeviceIds.size()
					+ " new devices");
			// Even an empty id list still creates and starts a collection task.
			final ITask deviceDataCollectionTask = this.dataCollectionService.createRunnableTask(newlyFoundDeviceIds,
					dataCollectionParametersService.getAllDeviceDataCollectionProperties());
			this.taskManagerService.start(deviceDataCollectionTask);
			// This blocks the calling thread for up to 12 hours until the collection task
			// completes.
			this.taskManagerService.waitForComplete(WAIT_FOR_DATACOLLECTION_TIMEOUT, deviceDataCollectionTask);

			// This line is reached even if the wait ends because the timeout expired, as long as
			// no exception was thrown.
			this.alreadyPerformed = true;
		} catch (final DeviceManagementException e) {
			this.logService.log(LogService.LOG_ERROR, "cannot create the preliminary data collection", e);
		} catch (final TaskManagerException e) {
			this.logService.log(LogService.LOG_ERROR, "cannot start the preliminary data collection task", e);
		}

	}

	public Long getTaskResourceId() {
		return this.taskResourceId;
	}

	public void setTaskResourceId(final Long taskResourceId) {
		this.taskResourceId = taskResourceId;
	}

	public boolean isAlreadyPerformed() {
		return this.alreadyPerformed;
	}

}
