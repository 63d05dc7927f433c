package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.eventhandlers;

import com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.devicesettings.DeviceFileStorageMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.device.DeviceFileStorageMgtSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ResultEventNamesEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Event handler for completion of File Storage Install/download/Uninstall
 * operation
 * 
 */
public class FileStorageCompleteEventHandler implements EventHandler {
	// / Defines the service used to create the tasks and to send the messages
	// to device
	private IDeviceDataCollectionService deviceDataCollectionService;

	// / Defines the service used to manage tasks
	private ITaskManagerService taskManagerService;

	// / Defines the service used to get device information
	private IDeviceInfoRetreiver deviceInfoRetreiver;

	// / Defines the service used to send xoa log
	private IEventLogService eventLogService;

	private DeviceFileStorageMgtSettingsManager deviceFileStorageMgtSettingsManager;

	private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss"; // Date/time
																		// pattern

	/** Category on the event log */
	String category = "Font/Form/Macro Management";
	/** Source of the event log */
	String source = "deviceswmgt.central";

	public FileStorageCompleteEventHandler(IDeviceDataCollectionService deviceDataCollectionService_p,
			ITaskManagerService taskManagerService_p, IDeviceInfoRetreiver deviceInfoRetreiver_p,
			IEventLogService eventLogService_p,
			DeviceFileStorageMgtSettingsManager deviceFileStorageMgtSettingsManager_p) {
		deviceDataCollectionService = deviceDataCollectionService_p;
		taskManagerService = taskManagerService_p;
		deviceInfoRetreiver = deviceInfoRetreiver_p;
		eventLogService = eventLogService_p;
		deviceFileStorageMgtSettingsManager = deviceFileStorageMgtSettingsManager_p;
	}

	@Override
	public void handleEvent(Event event_p) {

		// The action is kept in a local variable, so concurrent events on this handler each
		// pass their own value to addEvent.
		String action;
		if (event_p.getTopic().equals("com/samsung/solution/app/deviceswmgt/central/dao/filestoragemgt/install/task")) {
			action = "install";
		}

		else if (event_p.getTopic()
				.equals("com/samsung/solution/app/deviceswmgt/central/dao/filestoragemgt/uninstall/task")) {
			action = "uninstall";
		}
		// fileStorageDownloadTask_topic
		else if (event_p.getTopic()
				.equals("com/samsung/solution/app/deviceswmgt/central/dao/filestoragemgt/download/task")) {
			action = "download";
		} else {
			action = "";
		}

		final Long deviceResourceId = (Long) event_p.getProperty(ResultEventNamesEnum.DEVICE_RESOURCE_ID.getName());
		final Boolean opResult = (Boolean) event_p.getProperty(ResultEventNamesEnum.IS_SUCCEED.getName());

		// An unknown resource id yields no device, and the event is then dropped without logging.
		final IDevice device = deviceInfoRetreiver.getDeviceById(deviceResourceId);

		if (null != device) {
			// Unboxing opResult throws if the event has no success flag; data collection is run
			// only when the operation succeeded.
			if (opResult) {
				initiateDataCollectionService(device);
			}

			addEvent(device, opResult, action);
		}

	}

	/**
	 * Adds event of log
	 * 
	 * @param device_p
	 *            Instance of {@link IDevice}
	 * @param isSucceed_p
	 *            whether the File Storage operation succeeded
	 * @param fileStorageOp
	 *            name of the File Storage operation
	 */
	private void addEvent(IDevice device_p, Boolean isSucceed_p, String fileStorageOp) {
		IEventLogEntry eventLogEntry = null;
		String description;
		EventTypeEnum eventType;
		String event;

		String devModelName = device_p.getPropertyValue(IDeviceProperties.ModelName);
		String devIpAddress = device_p.getPropertyValue(IDeviceProperties.IpAddress);
		@SuppressWarnings("unused")
		String userId = SecurityUtils.getUserId();
		// Set the event log - success/failure
		if (isSucceed_p) {
			description = devIpAddress + "(" + devModelName + ")" + " device " + "Font/Form/Macro " + fileStorageOp
					+ " successfully";
			eventType = EventTypeEnum.Information;
			event = "Font/Form/Macro update completed successfully.";

			DeviceFileStorageMgtSettings settings = deviceFileStorageMgtSettingsManager
					.getSettingsById(device_p.getResourceId());
			// The timestamp is updated only for devices that already have a settings row; no row
			// is created here.
			if (null != settings) {
				// The time is stored as text in DATE_FORMAT, for example "2020/01/31 14:05:09",
				// not as a date type.
				settings.setFileStorageMgtLastOpDateTime(getCurrentDateTime());
				deviceFileStorageMgtSettingsManager.add(settings);
			}

		} else {
			description = "Failed to " + fileStorageOp + " :" + " " + (devIpAddress + "(" + devModelName + ")")
					+ " device";
			eventType = EventTypeEnum.Error;
			event = "Font/Form/Macro update failed.";
		}
		try {
			eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), source,
					eventType, description, category, SecurityUtils.getUserId());
			eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);

		} catch (LogException e) {
			e.printStackTrace();
		}

	}

	private void initiateDataCollectionService(IDevice device) {

		Collection<IProperty<?>> properties = createPropertiesCollection();

		// Create task
		try {
			final ITask task = deviceDataCollectionService.createRunnableTask(Arrays.asList(device.getResourceId()),
					properties);

			taskManagerService.start(task); // start task
			// This blocks the event thread until the collection task finishes; failures are only
			// printed, and the event log entry is written afterwards anyway.
			taskManagerService.waitForComplete(task);
		} catch (DeviceManagementException e) {
			e.printStackTrace();
		} catch (TaskManagerException e) {
			e.printStackTrace();
		}
	}

	private Collection<IProperty<?>> createPropertiesCollection() {

		// Only the storage tables are refreshed after a file operation, not the full device
		// property set.
		Set<IProperty<?>> properties = new HashSet<IProperty<?>>(Arrays.<IProperty<?>> asList(
				IDeviceProperties.StorageFilesTable, IDeviceProperties.StorageTable));

		return properties;
	}

	/**
	 * Get the current date and time
	 * 
	 * @return Current date and time
	 */
	private String getCurrentDateTime() {
		// A new SimpleDateFormat is created on every call because the class is not thread-safe and
		// cannot be shared across threads.
		DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
		Date date = new Date();

		return dateFormat.format(date);
	}
}
