/*
 * Backs the device-configuration UI by turning its requests into configuration tasks and
 * schedules, reading back schedule, task and per-device history, building the tree of configurable
 * categories, and converting configuration templates and some adapter-backed settings to and from
 * XML or CSV. Requests go from the UI parameter objects to the injected configuration,
 * data-collection, task-manager and scheduler services. Results come back through generic listing
 * services, queried with restriction-factory criteria, and are wrapped into UI DTOs. The
 * configuration-parameters service moves values between UI items and platform properties, and its
 * descriptors decide whether one UI item stands for one property or for a group of them. Reading
 * live values from a device starts a data-collection task and blocks until it completes or the
 * wait times out.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import static net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.Unknown;

import com.samsung.solution.app.core.common.sopapi.adapters.http.AddressBook_1_0_Adapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.AddressBook_1_1_Adapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpSopApiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.ScanToFtpAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.ScanToSmbAdapter;
import net.obsalio.solutionplatform.configuration.DevicesPropertiesPair;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IConfigurationTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationCallbackParam2;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationService2;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryTaskResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.datacollection.DeviceDataCollectionTaskResult;
import com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters.DeviceConfigItemsPair;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.obsalio.aa.AuthorityChecker;
import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.IDeviceConfigurationService;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingException.ListingExceptionCode;
import net.obsalio.listing.ListingOrder;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.resource.IOperationDecisionService;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.spi.scheduler.ISpiTask;

import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no mutable state of its own beyond the injected collaborators, so each request is served
 * entirely through those services; errors are reported by building a message code from a key and
 * throwing a DeviceManagementException, ListingException or TemplateException whose text is that
 * code's formatted message.
 */
public class DeviceConfigurationManagementService implements IDeviceConfigurationManagementService {

	/**
	 * Orders TaskInformation entries so that nulls come first, then entries without a date, then
	 * the rest newest first; for example, entries dated day 1 and day 5 sort as day 5, day 1.
	 */
	public static class TaskInformationComparator implements Serializable, Comparator<TaskInformation> {
		private static final long serialVersionUID = -1123861239568136546L;

		@Override
		public int compare(TaskInformation o1, TaskInformation o2) {
			// Returning 1 when the second argument is null places the null before the non-null
			// first argument, and the mirrored check returns -1 for the same effect; the two date
			// checks below push entries without a date to the front the same way.
			if (o2 == null) {
				return 1;
			}
			
			if (o1 == null) {
				return -1;
			}
			
			if (o2.getDateAndTime() == null) {
				return 1;
			}
			
			if (o1.getDateAndTime() == null) {
				return -1;
			}

			// The arguments are swapped relative to natural order, which is what makes the sort
			// descending by date.
			return o2.getDateAndTime().compareTo(o1.getDateAndTime());	
		}
	}
	
	/**
	 * Creates runnable and scheduled configuration tasks from device/property pairs, and decodes a
	 * scheduled task's callback parameters back into device ids and properties; most read paths
	 * below depend on that decoding.
	 */
	private final IDeviceConfigurationService2 deviceConfigurationService;
	private final IDeviceDataCollectionService dataCollectionService;
	private final IDeviceConfigurationParametersService deviceConfigurationParametersService;
	private final ITaskManagerService taskManagerService;
	private final ITaskSchedulerService taskSchedulerService;
	private final IListingManagerService listingManagerService;
	private final IDeviceConfigurationHistoryRepository deviceConfigurationRepository;
	private final IMessageCodeManagerService messageCodeManagerService;
	private IConfigurationTemplateRepository templateRepository;
	/**
	 * Gives access to schedule and task-instance history, completed task info and scheduled task
	 * info by id, and can attach a new task to an existing named schedule.
	 */
	private final ITaskHistoryManager taskDtoManager;
	private final LogService logService;
	private final IXoaContextHolderService xoaContextHolderService;
	private final IRemoteUiPortalService remoteUiPortalService;
	private final AuthorityChecker authorityCheckerService;
	private final XOALicenseContainer xoaLicenseContainer;
	private final IOperationDecisionService operationDecisionService;
	
	/**
	 * Maps a configuration property id to the adapter that converts its value to and from CSV; the
	 * four entries are added once at class load and are only read afterwards, by the two CSV
	 * conversion methods.
	 */
	private static final Map<String, HttpSopApiAdapter<?>> namesMapping = new HashMap<String, HttpSopApiAdapter<?>>();
	static {
		namesMapping.put(IHttpDeviceConfigurationProperties.addressBook_1_0.getId(), new AddressBook_1_0_Adapter());
		namesMapping.put(IHttpDeviceConfigurationProperties.addressBook_1_1.getId(), new AddressBook_1_1_Adapter());
		namesMapping.put(IHttpDeviceConfigurationProperties.scanToFtpServers.getId(), new ScanToFtpAdapter());
		namesMapping.put(IHttpDeviceConfigurationProperties.scanToSmbServers.getId(), new ScanToSmbAdapter());
	}
	
	/**
	 * Columns fetched when listing per-device configuration results; besides the device identity
	 * fields it carries the status, task and device properties that UIConfigurationResult reads
	 * and that the "status" sort and id extraction depend on.
	 */
	private static final Collection<IProperty<?>> propertiesForResult = new ArrayList<IProperty<?>>(Arrays.asList(
		IDeviceProperties.HostName,
		IDeviceProperties.ModelName,
		IDeviceProperties.SerialNumber,
		IDeviceProperties.Manufacturer,
		IDeviceProperties.MacAddress,
		UIConfigurationResult.statusProperty,
		IDeviceProperties.IpAddress,
		UIConfigurationResult.taskProperty,
		UIConfigurationResult.deviceProperty));	
	
	/**
	 * Columns fetched when listing the devices of a schedule; only device identity fields are
	 * needed, because no configuration result is shown there.
	 */
	private static final Collection<IProperty<?>> propertiesForSchedule = new ArrayList<IProperty<?>>(Arrays.asList(
			IDeviceProperties.HostName,
			IDeviceProperties.ModelName,
			IDeviceProperties.SerialNumber,
			IDeviceProperties.Manufacturer,
			IDeviceProperties.MacAddress,
			IDeviceProperties.IpAddress));	 
		
	/**
	 * Timeout value passed to waitForComplete whenever this class runs a data-collection task
	 * synchronously, in device details and in the category tree.
	 */
	private final static long DEVICE_DATA_COLLECTION_TIMEOUT = 30000;

	/**
	 * The comparator keeps no state, so one shared instance serves every sort.
	 */
	private final static TaskInformationComparator TASK_INFORMATION_COMPARATOR = new TaskInformationComparator();

	/**
	 * Only stores the collaborators; no service is called during construction, so the services may
	 * still be unusable at this point without harm.
	 */
	public DeviceConfigurationManagementService(IDeviceConfigurationService2 deviceConfigurationService,
			ITaskManagerService taskManagerService, ITaskSchedulerService taskSchedulerService,
			IDeviceConfigurationParametersService deviceConfigurationParametersService,
			IListingManagerService listingManagerService,
			IDeviceConfigurationHistoryRepository deviceConfigurationRepository,
			IConfigurationTemplateRepository configurationTemplateRepository,
			IMessageCodeManagerService messageCodeManagerService, ITaskHistoryManager taskDtoManager,
			IConfigurationTemplateRepository templateRepository,
			IDeviceDataCollectionService dataCollectionService,
			IXoaContextHolderService xoaContextHolderService,
			LogService logService,
			IRemoteUiPortalService remoteUiPortalService,
			AuthorityChecker authorityCheckerService,
			XOALicenseContainer xoaLicenseContainer,
			IOperationDecisionService operationDecisionService) {
		this.deviceConfigurationService = deviceConfigurationService;
		this.taskManagerService = taskManagerService;
		this.taskSchedulerService = taskSchedulerService;
		this.deviceConfigurationParametersService = deviceConfigurationParametersService;
		this.listingManagerService = listingManagerService;
		this.deviceConfigurationRepository = deviceConfigurationRepository;
		this.messageCodeManagerService = messageCodeManagerService;
		this.taskDtoManager = taskDtoManager;
		this.templateRepository = templateRepository;
		this.dataCollectionService = dataCollectionService;
		this.xoaContextHolderService = xoaContextHolderService;
		this.logService = logService;
		this.remoteUiPortalService = remoteUiPortalService;
		this.authorityCheckerService = authorityCheckerService;
		this.xoaLicenseContainer = xoaLicenseContainer;
		this.operationDecisionService = operationDecisionService;
		 
	}

	/**
	 * Builds a configuration task from the UI parameters and either attaches it to an existing
	 * schedule or creates a new schedule, returning the id of the schedule the work ends up in.
	 */
	@Override
	public Long initializeConfiguration(
			InitializeConfigurationUIParameters initializeConfigurationUIParameters) throws AbstractBaseException {
		Calendar startTime = initializeConfigurationUIParameters.getStartTime();	
		String type = initializeConfigurationUIParameters.getScheduleType();
		
		// The schedule type string is matched exactly; null or any unrecognised value, such as
		// "daily" in lower case, falls through to OnceNotScheduled.
		RecurringIntervalEnum recurringInterval;
		if ("OnceScheduled".equals(type)) {
			recurringInterval = RecurringIntervalEnum.OnceScheduled;
		} else if ("Daily".equals(type)) {
			recurringInterval = RecurringIntervalEnum.Daily;
		} else if ("Weekly".equals(type)) {
			recurringInterval = RecurringIntervalEnum.Weekly;
		} else if ("Monthly".equals(type)) {
			recurringInterval = RecurringIntervalEnum.Monthly;
		} else {
			recurringInterval = RecurringIntervalEnum.OnceNotScheduled;
		}
		
		// A missing start time is only accepted for OnceNotScheduled, where it is replaced by the
		// current time; any recurring or once-scheduled type without a start time is rejected
		// before anything is created.
		if (startTime ==  null) {
			if (recurringInterval != RecurringIntervalEnum.OnceNotScheduled) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.configuration.error.creating.incorrect.start.time");
				throw new DeviceManagementException(messageCode, DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));	
			}
			startTime = Calendar.getInstance();	
		}
		
		
		// Device ids and properties are converted before either branch, so a conversion error is
		// thrown before any task or schedule exists.
		Collection<DevicesPropertiesPair> devicesProps = convertConfigParamsToDeviceProps(initializeConfigurationUIParameters.getDevicePropertiesPair());
		
		// In append mode a runnable task is created and handed to the history manager under the
		// requested schedule name and the current managed domain.
		if (initializeConfigurationUIParameters.isAppendToExistingSchedule()) {
			Long managedDomainResourceId = getSelectedManagedDomainId();
			
			ITask task = deviceConfigurationService.createRunnableTask2(devicesProps);
			// A null result from putTaskUnderSchedule leads to creating and scheduling a new
			// schedule with the same name, type and start time, so the caller still gets a
			// schedule id back.
			task = taskDtoManager.putTaskUnderSchedule(initializeConfigurationUIParameters.getName(), IDeviceConfigurationService.class.getName(), managedDomainResourceId, (ISpiTask)task);	
			if (task == null) {
				IScheduledTaskInfo schedule = deviceConfigurationService.createScheduledTask2(devicesProps); 
				schedule.setStartTime(startTime.getTime());
				schedule.setTaskName(initializeConfigurationUIParameters.getName());
				schedule.setRecurringInterval(recurringInterval);
				taskSchedulerService.schedule(schedule);
				return schedule.getResourceId();  
			}
			
			// When the task was attached it is started at once, and the id returned is the
			// schedule it was attached to rather than the task's own id.
			taskManagerService.start(task);
			return task.getScheduledTaskResourceId();
		} 
			
		// The default path creates a schedule carrying the device/property pairs and lets the
		// scheduler run it at the start time with the chosen recurrence.
		IScheduledTaskInfo task = deviceConfigurationService.createScheduledTask2(devicesProps); 
		task.setStartTime(startTime.getTime());
		task.setTaskName(initializeConfigurationUIParameters.getName());
		task.setRecurringInterval(recurringInterval);
		taskSchedulerService.schedule(task);
		return task.getResourceId(); 
	}

	/**
	 * Produces one DevicesPropertiesPair per UI pair, keeping the input order, with device ids
	 * widened to Long and configuration items converted to platform properties by the parameters
	 * service.
	 */
	private Collection<DevicesPropertiesPair> convertConfigParamsToDeviceProps(
			Collection<DeviceConfigItemsPair> devicePropertiesPair) throws DeviceManagementException {
		Collection<DevicesPropertiesPair> result = new ArrayList<DevicesPropertiesPair>(devicePropertiesPair.size());
		for (DeviceConfigItemsPair configPair : devicePropertiesPair) {
			DevicesPropertiesPair propPair = new DevicesPropertiesPair();
			// Device ids are collected into a set, so duplicates within one pair collapse; a null
			// id collection makes computeDeviceIds throw.
			propPair.deviceIds = computeDeviceIds(configPair.getDeviceIds());
			propPair.properties = deviceConfigurationParametersService.convertItemsWithValueToProperties(configPair.getConfigurationParams()); 
			result.add(propPair);
		}
		return result;
	}

	/**
	 * Returns null when no context is bound to the current holder, so callers must handle a
	 * missing domain.
	 */
	private IManagedDomain getSelectedManagedDomain() {
		IXoaContext xoaContext = xoaContextHolderService.getXoaContext();
		if(xoaContext != null) {
			return xoaContext.getManagedDomain();
		}
		return null;
	}

	/**
	 * Uses -1 as the id when there is no context or no managed domain, so callers always receive a
	 * non-null value.
	 */
	private Long getSelectedManagedDomainId() {
		long managedDomainId = -1;
		IManagedDomain managedDomain = getSelectedManagedDomain();
		if (managedDomain != null) {
			managedDomainId = managedDomain.getResourceId(); 
		}
		return managedDomainId;
	}

	/**
	 * Looks up a completed task by its resource id and asks the task manager to restart it; when
	 * no completed task has that id a ListingException with the task-not-found message is thrown.
	 */
	@Override
	public void restartTask(Long completedTaskResourceId) throws ListingException, TaskManagerException {
		IListingService<ICompletedTaskInfo> completedTasksService = listingManagerService.getService(ICompletedTaskInfo.class.getName());		
		IRestrictionFactory restrictionFactory = completedTasksService.getRestrictionFactory();
		// The filter asks for at most one row starting at offset 0, since the equality on
		// resourceId can match at most one completed task.
		IQueryFilter queryFilter = completedTasksService.instanceQueryFilter(0, 
				1, 
				null, 
				Arrays.asList(
						restrictionFactory.eq("resourceId", completedTaskResourceId)));	
		Iterator<ICompletedTaskInfo> iterator = completedTasksService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
		if (iterator.hasNext()) {
			taskManagerService.restart(iterator.next());
		} else {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.configuration.error.task.notfound");
			throw new ListingException(messageCode, ListingExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
		}
	}

	/**
	 * Returns an empty model for a null device id; otherwise it refreshes the device's stored data
	 * first, then reads the device and its configuration history.
	 */
	@Override
	public ConfigurationDetailModel getDeviceConfigurationDetails(Long deviceId) throws AbstractBaseException {
		ConfigurationDetailModel configurationDetailModel = new ConfigurationDetailModel();
		if (deviceId!=null) {
			// get configuration details from device.
			updateDeviceDetails(deviceId);
			
			// Device data collection runs synchronously before this query, so the device
			// information read here reflects the refreshed values when the collection finished
			// within the timeout.
			IListingService<IDevice> deviceListingService = listingManagerService.getService(IDevice.class.getName()); 
			List<Object> criterion = Arrays.asList(
					deviceListingService.getRestrictionFactory().eq("resourceId", deviceId));
			// Requests up to 100 rows filtered by resource id and takes the first; the filter on a
			// unique id means at most one row is expected.
			IQueryFilter queryFilter = deviceListingService.instanceQueryFilter(0, 100, null, criterion);
			IDevice device = deviceListingService.getListing(queryFilter).iterator().next();
			
			configurationDetailModel.setDeviceInformation(new DeviceInformation(device));
			
			List<TaskInformation> taskInformations = new ArrayList<TaskInformation>();
			// Every stored per-device history result becomes one TaskInformation, so the detail
			// view lists all configuration runs that touched this device.
			Collection<DeviceConfigurationHistoryDeviceResult> results = deviceConfigurationRepository.loadDeviceConfigurationHistoryDeviceResultsByDeviceId(deviceId);
			for (DeviceConfigurationHistoryDeviceResult result : results) {
				taskInformations.add(new TaskInformation(result));
			}
			
			// Sorting puts entries without dates first and the rest newest first, as defined by
			// TaskInformationComparator.
			Collections.sort(taskInformations, TASK_INFORMATION_COMPARATOR);
			
			configurationDetailModel.setTaskInformation(taskInformations);
		}
		
		return configurationDetailModel;
	}

	/**
	 * Starts a data-collection task for the single device with the properties DeviceInformation
	 * supports, then blocks until the task completes or DEVICE_DATA_COLLECTION_TIMEOUT elapses;
	 * the task's outcome is not inspected here.
	 */
	private void updateDeviceDetails(Long deviceId) throws AbstractBaseException {
		ITask task = dataCollectionService.createRunnableTask(Arrays.asList(deviceId), DeviceInformation.getSupportedProperties());
		taskManagerService.start(task);
		taskManagerService.waitForComplete(DEVICE_DATA_COLLECTION_TIMEOUT, task);
	}

	/**
	 * Lists the configuration schedules of a managed domain, pairing each history item with the
	 * callback parameters decoded from its scheduled task info; returns null when the history
	 * manager returns null.
	 */
	@Override
	@Transactional(readOnly=true)
	public Collection<ConfigurationScheduleHistoryItem> loadConfigurationSchedules(Long managedDomainResourceId) throws AbstractBaseException {
		Collection<ScheduleHistoryItem> schedules = taskDtoManager.getSchedules(IDeviceConfigurationService.class.getName(), managedDomainResourceId);
		if(schedules != null) {
			// Results go into a HashSet, so the returned order is not the order the history
			// manager supplied, and items equal by their own equals collapse.
			Collection<ConfigurationScheduleHistoryItem> result = new HashSet<ConfigurationScheduleHistoryItem>();
			
			IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
			for (ScheduleHistoryItem item : schedules) {
				IScheduledTaskInfo info = getScheduleTaskInfoById(item.getId(),scheduledTasksListingService);
				IDeviceServiceTypeCallBackParam callbackParam = deviceConfigurationService.getCallBackProperties(info);
				result.add(new ConfigurationScheduleHistoryItem(item, callbackParam));
			}
			return result;
		}			
		return null;
	}

	/**
	 * Returns the first scheduled task info whose resource id matches, or null when the listing
	 * returns null or nothing.
	 */
	private IScheduledTaskInfo getScheduleTaskInfoById(Long id, IListingService<IScheduledTaskInfo> scheduledTasksListingService) {
		List<IScheduledTaskInfo> infos = scheduledTasksListingService.getListingByProperty(IResourcePropertyIds.ResourceId.getId(), id);
		if (infos != null) {
			Iterator<IScheduledTaskInfo> infosIterator = infos.iterator();
			if (infosIterator.hasNext()) {
				return infosIterator.next();
			}
		}
		
		return null;
	}
	
	/**
	 * Pages through the devices targeted by a schedule, as decoded from its callback parameters; a
	 * missing parameter object, schedule id, scheduled task or device id list each raise the same
	 * reading-task-properties error.
	 */
	@Override
	public ListWithTotal<UIConfigurationResult> getConfigurationScheduleDevicesInformation(ConfigurationResultModelParameters configurationParams) throws AbstractBaseException {
		if (configurationParams!=null && configurationParams.getScheduleId()!=null) {
			IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
			IScheduledTaskInfo info = getScheduleTaskInfoById(configurationParams.getScheduleId(),scheduledTasksListingService);
			if (info != null) {
				IDeviceServiceTypeCallBackParam callbackParam = deviceConfigurationService.getCallBackProperties(info);
				// The schedule's target devices are taken from its stored callback parameters, not
				// from any history of executions.
				Collection<Long> deviceIds = callbackParam.getDeviceResourceIds();
				if (deviceIds != null) {
					IListingService<IResource> deviceResultListingService = listingManagerService.getService(IDevice.class.getName(), propertiesForSchedule);
					IRestrictionFactory factory = deviceResultListingService.getRestrictionFactory();
					// A single IN restriction on resource id limits the device listing to the
					// schedule's devices.
					List<Object> criterion = Collections.singletonList(factory.in(IResourcePropertyIds.ResourceId.getId(), deviceIds));
					List<ListingOrder> orderList = null;
					// Only five UI column names map to sortable device properties; any other name,
					// including "status", leaves the listing unsorted.
					if (configurationParams.getSortFieldName() != null) {
						String sortFieldId = null;
						if ("deviceName".equals(configurationParams.getSortFieldName())) {
							sortFieldId = IDeviceProperties.HostName.getId();
						}
						if ("deviceModelName".equals(configurationParams.getSortFieldName())) {
							sortFieldId = IDeviceProperties.ModelName.getId();
						}
						if ("deviceMacAddress".equals(configurationParams.getSortFieldName())) {
							sortFieldId = IDeviceProperties.MacAddress.getId();
						}
						if ("manufacturer".equals(configurationParams.getSortFieldName())) {
							sortFieldId = IDeviceProperties.Manufacturer.getId();
						}
						if ("ipAddress".equals(configurationParams.getSortFieldName())) {
							sortFieldId = IDeviceProperties.IpAddress.getId();
						}
						if (sortFieldId != null) {
							orderList = new ArrayList<ListingOrder>();
							// The second ListingOrder argument is the negation of the descending
							// flag, so a request with descending false yields true there, an
							// ascending sort.
							orderList.add(new ListingOrder(sortFieldId, !configurationParams.isSortFieldDescending()));
						}
					}
					
					int pageSize = configurationParams.getPageSize();
					int from = configurationParams.getStart();
					// Paging uses the caller's start offset and page size, and the total is
					// computed with the same filter so it counts all matching devices rather than
					// the current page.
					IQueryFilter queryFilter = deviceResultListingService.instanceQueryFilter(from, pageSize, orderList, criterion);
					List<IResource> configurationResult = deviceResultListingService.getListing(queryFilter);
					long total = deviceResultListingService.getTotal(queryFilter);

					List<UIConfigurationResult> results = new ArrayList<UIConfigurationResult>(configurationResult.size());
					for (IResource foundDevice : configurationResult) {
						results.add(new UIConfigurationResult(foundDevice));
					}
					return new ListWithTotal<UIConfigurationResult>(results, total);
				}
				// The three error branches below cover a null device id list, a missing scheduled
				// task, and missing parameters or schedule id, in that order, all with the same
				// message key.
				IMessageCode errorCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal,
						"device.configuration.error.reading.task.properties");
				throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
						errorCode.getMessageFormat().format(null));
			}
			// if info == null
			IMessageCode errorCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					"device.configuration.error.reading.task.properties");
			throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					errorCode.getMessageFormat().format(null));
		}
		IMessageCode errorCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
				SeverityLevelEnum.Normal,
				"device.configuration.error.reading.task.properties");
		throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
				errorCode.getMessageFormat().format(null));
	}

	/**
	 * Rebuilds the UI configuration items of a schedule from the properties stored in its callback
	 * parameters, one UI result per descriptor.
	 */
	@Override
	@Transactional(readOnly=true)
	public Collection<UIConfigurationPropertyResult> getConfigurationSchedulePropertiesInformation(Map<Object, Object> scheduleInfo)
			throws AbstractBaseException {
		Object scheduleIdObject = scheduleInfo.get("scheduleId");
		// The schedule id is only accepted when the map holds an Integer, as a number decoded from
		// a JSON request would be; a Long, a String or a missing key falls through to the final
		// error.
		if (scheduleIdObject instanceof Integer) {
			Long scheduleId = ((Integer)scheduleIdObject).longValue();
			IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
			IScheduledTaskInfo info = getScheduleTaskInfoById(scheduleId,scheduledTasksListingService);
			if (info != null) {
				IDeviceServiceTypeCallBackParam callbackParam = deviceConfigurationService.getCallBackProperties(info);
				Collection<IProperty<?>> properties = callbackParam.getProperties();
				if (properties != null) {
					// Collects the properties of descriptors that span several properties, so each
					// such descriptor is converted once from its whole group instead of once per
					// property.
					Map<IDeviceConfigurationItemDescriptor, Collection<IProperty<?>>> multyPropertyDescriptors = new HashMap<IDeviceConfigurationItemDescriptor, Collection<IProperty<?>>>(); 
					Collection<UIConfigurationPropertyResult> result = new HashSet<UIConfigurationPropertyResult>();
					for (IProperty<?> property : properties) {
						// Properties for which no descriptor is found, or whose descriptor reports
						// no supported properties, are left out of the result.
						IDeviceConfigurationItemDescriptor descriptor = deviceConfigurationParametersService.getDescriptorByPropertyId(property.getId());
						if (descriptor != null) {
							Collection<IProperty<?>> descriptorProperties = descriptor.getSupportedProperties();
							if (descriptorProperties != null) {
								// A descriptor that supports exactly one property is converted
								// right away from that single property.
								if (descriptorProperties.size()==1) {
									UIConfigurationPropertyResult uiConfigurationResult = new UIConfigurationPropertyResult();
									uiConfigurationResult.setDescriptorId(descriptor.getId());
									uiConfigurationResult.setDescriptorValue(
											descriptor.convertPropertiesToConfigurationItemValue(Collections.<IProperty<?>>singleton(property)));
									result.add(uiConfigurationResult);	
								} else {
									// A descriptor supporting several properties gets a set of the
									// properties seen for it so far; for example, a descriptor
									// covering properties p1 and p2 with both present ends up with
									// the set {p1, p2}.
									Collection<IProperty<?>> multyPropertyDescriptorsResults = multyPropertyDescriptors.get(descriptor);
									if (multyPropertyDescriptorsResults == null) {
										multyPropertyDescriptorsResults = new HashSet<IProperty<?>>();
										multyPropertyDescriptors.put(descriptor,  multyPropertyDescriptorsResults);
									}
									multyPropertyDescriptorsResults.add(property); 
								}
							}
						}
						
					}
					// Each grouped descriptor produces one result whose value is converted from
					// all its collected properties, even if only some of the descriptor's
					// properties were stored.
					if (!multyPropertyDescriptors.isEmpty()) {
							for (Entry<IDeviceConfigurationItemDescriptor, Collection<IProperty<?>>> multyPropertyDescriptorsEntry : multyPropertyDescriptors.entrySet()) {
								IDeviceConfigurationItemDescriptor descriptor = multyPropertyDescriptorsEntry.getKey(); 
								UIConfigurationPropertyResult uiConfigurationResult = new UIConfigurationPropertyResult();
								uiConfigurationResult.setDescriptorId(descriptor.getId());
								uiConfigurationResult.setDescriptorValue(
										descriptor.convertPropertiesToConfigurationItemValue(										
												multyPropertyDescriptorsEntry.getValue()));
								result.add(uiConfigurationResult);	
							}
					}
					return result;
				}
				IMessageCode errorCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal,
						"device.configuration.error.reading.task.properties");
				throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
						errorCode.getMessageFormat().format(null));
			}
			// if info == null
			IMessageCode errorCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					"device.configuration.error.reading.task.properties");
			throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					errorCode.getMessageFormat().format(null));
		}
		IMessageCode errorCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
				SeverityLevelEnum.Normal,
				"device.configuration.error.reading.task.properties");
		throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
				errorCode.getMessageFormat().format(null));
	}
	
	
	/**
	 * Lists the executions of a schedule with the numbers of configured and failed devices taken
	 * from the stored task result; returns null when the history manager returns null.
	 */
	@Override
	@Transactional
	public Collection<ConfigurationTaskInstanceHistoryItem> loadConfigurationTasks(Long scheduleId) throws AbstractBaseException {
		Collection<TaskInstanceHistoryItem> tasks = taskDtoManager.getTasksForSchedule(scheduleId);
		if (tasks != null) {
			Collection<ConfigurationTaskInstanceHistoryItem> result = new ArrayList<ConfigurationTaskInstanceHistoryItem>();
			for (TaskInstanceHistoryItem item : tasks) {
				DeviceConfigurationHistoryTaskResult taskResult = deviceConfigurationRepository.loadDeviceConfigurationHistoryTaskResult(item
						.getId());
				if (taskResult != null) {
					result.add(new ConfigurationTaskInstanceHistoryItem(item,
							taskResult.getNumberOfConfiguredDevices(),
							taskResult.getNumberOfFailedDevices()));
				} else {
					// An execution with no stored task result is still listed, with both counts
					// set to 0.
					result.add(new ConfigurationTaskInstanceHistoryItem(item, 0, 0));
				}

			}

			return result;
		}
		return null;
	}
	
	/**
	 * Returns the device ids of every configuration result matching the task, search and status
	 * filters, without paging, which suits selection of all results in the UI.
	 */
	@Override
	public Collection<Long> getConfigurationResultsIds(ConfigurationResultModelParameters resultParams) throws ListingException {
		IListingService<IResource> deviceConfigurationResultListingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesForResult);

		IRestrictionFactory factory = deviceConfigurationResultListingService.getRestrictionFactory();
		List<Object> criterion = createCriterion(resultParams, factory);
		
		// When no filter applies createCriterion returns null, and the method returns an empty
		// list instead of iterating an unrestricted listing.
		if (criterion == null) {
			return Collections.emptyList();
		}
		
		Iterator<IResource> iterator = deviceConfigurationResultListingService.getIterator(criterion);
				
		List<Long> ids = new ArrayList<Long>();
		while (iterator.hasNext()) {
			IResource resource = iterator.next();
			// The id is read from UIConfigurationResult.deviceProperty, one of the extra columns
			// requested through propertiesForResult.
			ids.add(resource.getPropertyValue(UIConfigurationResult.deviceProperty));
		}	
		
		return ids;
	}
	
	/**
	 * Retries only the devices whose stored result for this task is Failed; when there are none,
	 * retryConfigurationResults does nothing.
	 */
	@Override
	public void retryFailedResults(Long configurationTaskId) throws AbstractBaseException {				
		Collection<DeviceConfigurationHistoryDeviceResult> failedResults = deviceConfigurationRepository.loadDeviceConfigurationHistoryDeviceResults(configurationTaskId, CompletedTaskStateEnum.Failed);
		retryConfigurationResults(configurationTaskId, failedResults);
	}

	/**
	 * Retries the stored results the UI selected for this task; a null selection is rejected with
	 * the nothing-to-retry message, while an empty one leads to no retry.
	 */
	@Override
	public void retrySelectedResults(Long configurationTaskId, Collection<Integer> selections) throws AbstractBaseException {
		if (selections != null) {
			Collection<Long> selectionsLong = new HashSet<Long>();
			for (Integer s : selections) {
				// Selection ids arrive as Integers and are widened to Long for the repository
				// query; a set drops repeated selections.
				selectionsLong.add((long)s);
			}
		
			Collection<DeviceConfigurationHistoryDeviceResult> configurationResults = deviceConfigurationRepository.loadDeviceConfigurationHistoryTaskResults(configurationTaskId, selectionsLong);			
			retryConfigurationResults(configurationTaskId, configurationResults);
		} else {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					"device.discovery.error.nothing.to.retry");
			throw new DeviceManagementException(messageCode, 
					DeviceManagementExceptionCode.Unknown,
					messageCode.getMessageFormat().format(null));
		}
	}

	/**
	 * Builds and starts a new configuration task for the given history results, reusing the
	 * properties of the schedule that produced the original task.
	 */
	private void retryConfigurationResults(Long configurationTaskId, Collection<DeviceConfigurationHistoryDeviceResult> results)
			throws AbstractBaseException {
		if (results != null && !results.isEmpty()) {
			// The original completed task gives the schedule id, and the schedule gives the
			// managed domain the retry is assigned to.
			ICompletedTaskInfo completedTaskInfo = taskDtoManager.getCompletedTaskInfo(configurationTaskId);
			if (completedTaskInfo != null) {
				Long managedDomainId = null;
				Long scheduleTaskId = completedTaskInfo.getScheduledTaskResourceId();
				IScheduledTaskInfo scheduledTaskInfo = null; 
				if (scheduleTaskId != null) {
					scheduledTaskInfo = taskDtoManager.getScheduleTaskInfo(scheduleTaskId);
					
					if (scheduledTaskInfo != null) {
						managedDomainId = scheduledTaskInfo.getManagedDomainResourceId();
					}
				}
				// Without a managed domain, whether because the completed task, schedule or domain
				// id is missing, the retry is skipped silently and no exception is thrown.
				if (managedDomainId==null) {
					return;
				}
				
				IDeviceServiceTypeCallBackParam params = deviceConfigurationService.getCallBackProperties(scheduledTaskInfo);
				ITask task = null; 
				// Parameters of the second callback kind keep properties per device, so each
				// retried device gets its own pair with the properties it was originally sent;
				// otherwise every device receives the same shared property collection.
				if (params instanceof IDeviceConfigurationCallbackParam2) {
					IDeviceConfigurationCallbackParam2 param2 = (IDeviceConfigurationCallbackParam2)params;  
					Collection<DevicesPropertiesPair> devicePropPairs = new ArrayList<DevicesPropertiesPair>();
					for (DeviceConfigurationHistoryDeviceResult result : results) {
						DevicesPropertiesPair devicesPropertiesPair = new DevicesPropertiesPair();
						devicesPropertiesPair.deviceIds = Arrays.asList(result.getDeviceConfigurationHistoryDeviceResultDeviceId());
						devicesPropertiesPair.properties = param2.getProperties(result.getDeviceConfigurationHistoryDeviceResultDeviceId());
						devicePropPairs.add(devicesPropertiesPair);
					}
					task = deviceConfigurationService.createRunnableTask2(devicePropPairs);
				} else {
					Collection<IProperty<?>> retryProperties = params.getProperties();
					Collection<Long> devices = new ArrayList<Long>();
					for (DeviceConfigurationHistoryDeviceResult result : results) {
						devices.add(result.getDeviceConfigurationHistoryDeviceResultDeviceId());
					}
					task = deviceConfigurationService.createRunnableTask(devices, retryProperties);
				}
				
				// Only ISpiTask instances carry schedule and domain ids, and setting them records
				// the retry under the original schedule and managed domain rather than as a
				// standalone task.
				if (task instanceof ISpiTask) {
					ISpiTask spiTask = (ISpiTask)task;
					spiTask.setScheduledTaskResourceId(scheduleTaskId);
					spiTask.setManagedDomainResourceId(managedDomainId);
				}
				
				taskManagerService.start(task);
			}
		}
	}
	
	/**
	 * Creates the criteria list only on first use, so the caller can tell by a null result that no
	 * criterion was added at all.
	 */
	private static List<Object> putCriterionToTheListOrCreateTheListIfAbsent(List<Object> criteria,
			Object criterion) {
		if (criteria == null) {
			criteria = new ArrayList<Object>();
		}
		criteria.add(criterion);

		return criteria;
	}
	
	/**
	 * Translates the result-view filters into listing restrictions, returning null when none of
	 * the task, search or status filters is set.
	 */
	public static List<Object> createCriterion(ConfigurationResultModelParameters configurationParameters,
			IRestrictionFactory factory) throws ListingException {
		List<Object> criterion = null;
		
		// A task track id of 0 means no task filter; any other value limits results to history
		// entries of that configuration task.
		if (configurationParameters.getTaskTrackId() != 0) {
			criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
					factory.eq("deviceConfigurationHistoryDeviceResultTaskId", configurationParameters.getTaskTrackId()));
		}
		
		String filter = configurationParameters.getSearchFilter();
		// A non-blank search text is wrapped in % wildcards and matched case-insensitively against
		// six device columns joined by OR; the untrimmed text is used, so " ab " becomes "% ab %".
		if (filter != null && !"".equals(filter.trim())) {			
			filter = "%"+filter+"%";
			criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
					factory.or(factory.ilike("DeviceManufacturer", filter),
							factory.or(factory.ilike("DeviceMacAddress", filter),
									factory.or(factory.ilike("DeviceIpAddress", filter),
											factory.or(factory.ilike("DeviceSerialNumber", filter),
													factory.or(factory.ilike("DeviceHostName", filter),
													factory.ilike("DeviceModelName", filter)))))));
		}

		// The status filter is matched ignoring case against four completed states; null or any
		// other value adds no status restriction.
		String statusFilter = configurationParameters.getStatusFilter();		
		if ("CompletedNoErrors".equalsIgnoreCase(statusFilter)) {
			criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
					factory.eq("deviceConfigurationHistoryDeviceResultState", CompletedTaskStateEnum.CompletedNoErrors));
		} else if ("CompletedWithErrors".equalsIgnoreCase(statusFilter)) {
			criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
					factory.eq("deviceConfigurationHistoryDeviceResultState",
							CompletedTaskStateEnum.CompletedWithErrors));
		} else if ("Cancelled".equalsIgnoreCase(statusFilter)) {
			criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
					factory.eq("deviceConfigurationHistoryDeviceResultState", CompletedTaskStateEnum.Cancelled));
		} else if ("Failed".equalsIgnoreCase(statusFilter)) {
			criterion = putCriterionToTheListOrCreateTheListIfAbsent(criterion,
					factory.eq("deviceConfigurationHistoryDeviceResultState", CompletedTaskStateEnum.Failed));
		}
				
		// The returned list holds at most three criteria, one per filter kind, and is null when
		// none was added.
		return criterion;
	}

	/**
	 * Pages through per-device configuration results matching createCriterion, sorted by one of
	 * six UI column names, and returns the page with the total count of matches.
	 */
	@Override
	@Transactional(readOnly=true)
	public ListWithTotal<UIConfigurationResult> getConfigurationResult(ConfigurationResultModelParameters configurationParams)
			throws ListingException {		
		IListingService<IResource> deviceConfigurationResultListingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesForResult);

		IRestrictionFactory factory = deviceConfigurationResultListingService.getRestrictionFactory();
		List<Object> criterion = createCriterion(configurationParams, factory);
		
		// Unlike the schedule device listing, "status" is sortable here because statusProperty is
		// among the fetched columns; unknown names leave the listing unsorted.
		List<ListingOrder> orderList = null;
		if (configurationParams.getSortFieldName() != null) {
			String sortFieldId = null;
			if ("status".equals(configurationParams.getSortFieldName())) {
				sortFieldId = UIConfigurationResult.statusProperty.getId();
			}
			if ("deviceName".equals(configurationParams.getSortFieldName())) {
				sortFieldId = IDeviceProperties.HostName.getId();
			}
			if ("deviceModelName".equals(configurationParams.getSortFieldName())) {
				sortFieldId = IDeviceProperties.ModelName.getId();
			}
			if ("deviceMacAddress".equals(configurationParams.getSortFieldName())) {
				sortFieldId = IDeviceProperties.MacAddress.getId();
			}
			if ("manufacturer".equals(configurationParams.getSortFieldName())) {
				sortFieldId = IDeviceProperties.Manufacturer.getId();
			}
			if ("ipAddress".equals(configurationParams.getSortFieldName())) {
				sortFieldId = IDeviceProperties.IpAddress.getId();
			}
			if (sortFieldId != null) {
				orderList = new ArrayList<ListingOrder>();
				orderList.add(new ListingOrder(sortFieldId, !configurationParams.isSortFieldDescending()));
			}
		}
		
		int pageSize = configurationParams.getPageSize();
		int from = configurationParams.getStart();
		// A null criterion list from createCriterion is passed through as is, so the listing
		// service decides what an empty filter returns.
		IQueryFilter queryFilter = deviceConfigurationResultListingService.instanceQueryFilter(from, pageSize, orderList, criterion);
		List<IResource> configurationResult = deviceConfigurationResultListingService.getListing(queryFilter);
		long total = deviceConfigurationResultListingService.getTotal(queryFilter);

		List<UIConfigurationResult> results = new ArrayList<UIConfigurationResult>(configurationResult.size());
		for (IResource foundDevice : configurationResult) {
			results.add(new UIConfigurationResult(foundDevice));
		}	
		return new ListWithTotal<UIConfigurationResult>(results, total);
	}

	/**
	 * Lists the per-property results of one device within one configuration task, turning stored
	 * property values back into UI values and attaching the state and message text of each.
	 */
	@Override
	@Transactional(readOnly=true)
	public ListWithTotal<UIConfigurationPropertyResult> getDetailedConfigurationHistory(
			ConfigurationDetailsModelParameters configurationParams) throws AbstractBaseException {
		IListingService<DeviceConfigurationHistoryPropertyResult> deviceConfigurationResultListingService = listingManagerService.getService(DeviceConfigurationHistoryPropertyResult.class.getName());

		IRestrictionFactory factory = deviceConfigurationResultListingService.getRestrictionFactory();
		List<Object> criteria = Arrays.asList(factory.eq(DeviceConfigurationHistoryPropertyResult.deviceIdProperty.getId(), configurationParams.getDeviceId()),
				factory.eq(DeviceConfigurationHistoryPropertyResult.taskIdProperty.getId(), configurationParams.getTaskId()));
		// This filter, with offset 0 and size -1, is only used to count rows; the rows themselves
		// come from the unpaged iterator over the same criteria.
		IQueryFilter queryFilter = deviceConfigurationResultListingService.instanceQueryFilter(0, -1, null, criteria);
		Iterator<DeviceConfigurationHistoryPropertyResult> iterator = deviceConfigurationResultListingService.getIterator(criteria);
		Long totalNumber = deviceConfigurationResultListingService.getTotal(queryFilter); 
		
		List<UIConfigurationPropertyResult> results = new ArrayList<UIConfigurationPropertyResult>();
		// messageId holds the key of the last message code that was looked up, so consecutive rows
		// with the same key reuse the already created message code instead of asking the manager
		// again.
		String messageId = null;
		IMessageCode messageCode = null;
		// Stored values are deserialised with the descriptors' class loader, derived from the
		// thread context class loader, so value classes defined by descriptor bundles can be
		// resolved.
		ClassLoader descriptorsClassLoader = deviceConfigurationParametersService.getConfigurationDescriptorClassLoader(Thread.currentThread().getContextClassLoader());
		String messageCodeId = null;
		Map<IDeviceConfigurationItemDescriptor, Collection<DeviceConfigurationHistoryPropertyResult>> multyPropertyDescriptors = new HashMap<IDeviceConfigurationItemDescriptor, Collection<DeviceConfigurationHistoryPropertyResult>>();
		while (iterator.hasNext()) {
			DeviceConfigurationHistoryPropertyResult historyPropertyResult = iterator.next();
			IDeviceConfigurationItemDescriptor descriptor = deviceConfigurationParametersService.getDescriptorByPropertyId(historyPropertyResult.getPropertyId());
			// Rows fall into three cases: a descriptor with one supported property, a descriptor
			// with several properties, and a row whose descriptor is missing or reports no
			// properties; only the first two get a converted value.
			if (descriptor != null) {
				Collection<IProperty<?>> properties = descriptor.getSupportedProperties();
				if (properties != null) {
					if (properties.size()==1) {
						UIConfigurationPropertyResult result = new UIConfigurationPropertyResult();
						result.setDescriptorId(descriptor.getId());
						if (historyPropertyResult.getResult() != null) {
							result.setState(historyPropertyResult.getResult().toString());
						}
						try {
							// The stored value is decoded, wrapped into a property with the stored
							// id, and converted by the descriptor; a decoding IOException or a
							// missing class aborts the whole listing with the
							// reading-task-properties error.
							result.setDescriptorValue(descriptor.convertPropertiesToConfigurationItemValue(
									new ArrayList<IProperty<?>>(Arrays.asList(
											(IProperty<?>)
											(new PropertyImpl(historyPropertyResult.getPropertyId()))
											.createPropertyWithValue(historyPropertyResult.getPropertyValue(descriptorsClassLoader))))));
						} catch (IOException e) {
							IMessageCode errorCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
									SeverityLevelEnum.Normal,
									"device.configuration.error.reading.task.properties");
							throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
									errorCode.getMessageFormat().format(null));
						} catch (ClassNotFoundException e) {
							IMessageCode errorCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
									SeverityLevelEnum.Normal,
									"device.configuration.error.reading.task.properties");
							throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
									errorCode.getMessageFormat().format(null));
						}

						// The message code is only looked up again when the key differs from the
						// last one; messageId is updated only when a code was obtained, so a key
						// yielding no code is looked up again on its next row.
						messageCodeId = historyPropertyResult.getResultMessageCodeKey();
						if (messageCodeId!=null) {
							if (!messageCodeId.equals(messageId)) {
								messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
										SeverityLevelEnum.Normal, messageCodeId);
							}
							if (messageCode != null) {
								result.setStateDescription(messageCode.getMessageFormat().format(null));
								messageId = messageCodeId;  
							}
						}
						results.add(result);
					} else {
						// Rows for descriptors covering several properties are grouped by
						// descriptor and turned into one combined result after the loop.
						Collection<DeviceConfigurationHistoryPropertyResult> multyPropertyDescriptorsResults = multyPropertyDescriptors.get(descriptor);
						if (multyPropertyDescriptorsResults == null) {
							multyPropertyDescriptorsResults = new HashSet<DeviceConfigurationHistoryPropertyResult>();
							multyPropertyDescriptors.put(descriptor,  multyPropertyDescriptorsResults);
						}
						multyPropertyDescriptorsResults.add(historyPropertyResult); 
					}
					
					continue;
				}
				// A descriptor that reports no supported properties yields a result keyed by the
				// raw property id, with state and message but no converted value.
				UIConfigurationPropertyResult result = new UIConfigurationPropertyResult();
				result.setDescriptorId(historyPropertyResult.getPropertyId());
				if (historyPropertyResult.getResult() != null) {
					result.setState(historyPropertyResult.getResult().toString());
				}
				messageCodeId = historyPropertyResult.getResultMessageCodeKey();
				if (messageCodeId!=null) {
					if (!messageCodeId.equals(messageId)) {
						messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, messageCodeId);
					}
					if (messageCode != null) {
						result.setStateDescription(messageCode.getMessageFormat().format(null));
						messageId = messageCodeId;  
					}
				}
				results.add(result);
				continue;
			}
			// A property id without any descriptor is reported the same way, under its raw id and
			// without a value.
			UIConfigurationPropertyResult result = new UIConfigurationPropertyResult();
			result.setDescriptorId(historyPropertyResult.getPropertyId());
			if (historyPropertyResult.getResult() != null) {
				result.setState(historyPropertyResult.getResult().toString());
			}
			messageCodeId = historyPropertyResult.getResultMessageCodeKey();
			if (messageCodeId!=null) {
				if (!messageCodeId.equals(messageId)) {
					messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Normal, messageCodeId);
				}
				if (messageCode != null) {
					result.setStateDescription(messageCode.getMessageFormat().format(null));
					messageId = messageCodeId;  
				}
			}
			results.add(result);
		}
		
		
		// Grouped results are appended after all single-property rows, in hash-map order, each
		// with one state for the whole group and one value converted from all its properties.
		if (!multyPropertyDescriptors.isEmpty()) {
			for (Entry<IDeviceConfigurationItemDescriptor, Collection<DeviceConfigurationHistoryPropertyResult>> multyPropertyDescriptorsEntry : multyPropertyDescriptors.entrySet()) {
				IDeviceConfigurationItemDescriptor descriptor = multyPropertyDescriptorsEntry.getKey();
				UIConfigurationPropertyResult result = new UIConfigurationPropertyResult();
				result.setDescriptorId(descriptor.getId());
				Result.ResultEnum multyPropertyResult = null;
				Collection<IProperty<?>> multiPropertyValues = new HashSet<IProperty<?>>(); 
				for (DeviceConfigurationHistoryPropertyResult propertyResult : multyPropertyDescriptorsEntry.getValue()) {
					// The group state is Failed if any member failed; otherwise it is the result
					// of the first member visited, and since members sit in a HashSet that
					// visiting order is not the order of the stored rows.
					if (Result.ResultEnum.Failed.equals(propertyResult.getResult())) {
						multyPropertyResult = Result.ResultEnum.Failed;
					} else {
						if (multyPropertyResult == null) {
							multyPropertyResult = propertyResult.getResult();
						}						
					}
					// The message key kept for the group is the key of the last member visited,
					// which may be null even when earlier members had one.
					messageCodeId = propertyResult.getResultMessageCodeKey();
					try {
						multiPropertyValues.add(
								(new PropertyImpl(propertyResult.getPropertyId()))
								.createPropertyWithValue(propertyResult.getPropertyValue(descriptorsClassLoader)));
					} catch (IOException e) {
						IMessageCode errorCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal,
								"device.configuration.error.reading.task.properties");
						throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
								errorCode.getMessageFormat().format(null));
					} catch (ClassNotFoundException e) {
						IMessageCode errorCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal,
								"device.configuration.error.reading.task.properties");
						throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
								errorCode.getMessageFormat().format(null));
					}
				}

				if (messageCodeId != null) {
					if (!messageCodeId.equals(messageId)) {
						messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal, messageCodeId);
					}
					if (messageCode != null) {
						result.setStateDescription(messageCode.getMessageFormat().format(null));
						messageId = messageCodeId;
					}
				}

				if (multyPropertyResult != null) {
					result.setState(multyPropertyResult.toString());
				}
				result.setDescriptorValue(descriptor.convertPropertiesToConfigurationItemValue(multiPropertyValues));
				
				results.add(result);
			}
		}

		
		// The returned total is the row count of the query, counted before single and grouped rows
		// are merged into UI results.
		return new ListWithTotal<UIConfigurationPropertyResult>(results, totalNumber);
	}
	
	/**
	 * Lists the executions of a schedule with configured and failed device counts, sorted either
	 * by those counts or by task state, start or end time; no paging is applied and the total is
	 * the number of items returned.
	 */
	@Override
	@Transactional 
	public ListWithTotal<ConfigurationTaskInstanceHistoryItem> getScheduleResults(ConfigurationResultModelParameters resultModelParams)
			throws AbstractBaseException {		
		ArrayList<ConfigurationTaskInstanceHistoryItem> result = new ArrayList<ConfigurationTaskInstanceHistoryItem>();
		
		long total = 0;
		
		// Sorting by a device count is done by the repository, which orders the stored task
		// results itself.
		if("numberOfConfiguredDevices".equals(resultModelParams.getSortFieldName()) || 
				"numberOfFailedDevices".equals(resultModelParams.getSortFieldName())) {
			Collection<DeviceConfigurationHistoryTaskResult> configTaskResults = 
					deviceConfigurationRepository.loadDeviceConfigurationHistoryTaskResults(resultModelParams.getScheduleId(), 
							resultModelParams.getSortFieldName(), resultModelParams.isSortFieldDescending());
			for (DeviceConfigurationHistoryTaskResult configTaskResult : configTaskResults) {
				TaskInstanceHistoryItem item = taskDtoManager.getTaskInstanceHistoryItem(configTaskResult.getTaskId());
				// A stored task result without a matching task history item is skipped and not
				// counted in the total.
				if (item != null) {
					result.add(new ConfigurationTaskInstanceHistoryItem(item,
						configTaskResult.getNumberOfConfiguredDevices(), configTaskResult.getNumberOfFailedDevices()));
					total++;
				}
			}
			
		} else {
			// For any other sort the completed tasks of the schedule are listed directly, and
			// executions without a stored task result still appear with zero counts.
			IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
			List<Object> criterion = new ArrayList<Object>();
			criterion.add(completedTasksListingService.getRestrictionFactory().eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(),
					resultModelParams.getScheduleId()));
			List<ListingOrder> orderList = new ArrayList<ListingOrder>();
			// Only the completed-task property ids for state, start and end time are accepted as
			// sort fields; any other name leaves the completed tasks unsorted.
			if (ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskState.getId().equals(resultModelParams.getSortFieldName()) ||
					ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.StartTime.getId().equals(resultModelParams.getSortFieldName()) ||
					ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.EndTime.getId().equals(resultModelParams.getSortFieldName())) {
				orderList.add(new ListingOrder(resultModelParams.getSortFieldName(), !resultModelParams.isSortFieldDescending()));
			}
			IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, 
					orderList, criterion);
			// The iterator is built from the filter's criteria and the order list only, so the 0
			// and 1000 given to the filter do not limit how many tasks are read.
			Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria(), orderList);
			while(iterator.hasNext()) {
				ICompletedTaskInfo completedTaskInfo = iterator.next();
				DeviceConfigurationHistoryTaskResult taskResult = deviceConfigurationRepository.loadDeviceConfigurationHistoryTaskResult(completedTaskInfo.getTaskResourceId());
				if (taskResult != null) {
					result.add(new ConfigurationTaskInstanceHistoryItem(completedTaskInfo,
						taskResult.getNumberOfConfiguredDevices(), taskResult.getNumberOfFailedDevices()));
				} else {
					result.add(new ConfigurationTaskInstanceHistoryItem(completedTaskInfo, 0, 0));
				}
				total++;				
			}
		}
		
		IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
		List<Object> criterion = new ArrayList<Object>();
		criterion.add(completedTasksListingService.getRestrictionFactory().eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(),
				resultModelParams.getScheduleId()));
		
		return new ListWithTotal<ConfigurationTaskInstanceHistoryItem>(result, total);
	}
	
	/**
	 * Builds the category tree of configurable items for the UI, hiding items the user may not use
	 * and, for a device id greater than zero, attaching that device's current values.
	 */
	@Override
	public Collection<DeviceConfigurationCategoryDto> getDeviceConfigurationCategories(
			Long configValuesTargetDeviceId) throws AbstractBaseException {
		Collection<DeviceConfigurationCategoryDto> result = new ArrayList<DeviceConfigurationCategoryDto>();
		
		// Menus of the property-listing, device-configuration and data-collection resources are
		// merged into one list because their ids are checked against configuration property ids
		// below.
		List<IMenu> resourceMenus = remoteUiPortalService.getResourceMenus("RESOURCE.PROPERTY_LISTING");
		resourceMenus.addAll(remoteUiPortalService.getResourceMenus("RESOURCE.DEVICE_CONFIGURATION"));
		resourceMenus.addAll(remoteUiPortalService.getResourceMenus("RESOURCE.DEVICE_DATA_COLLECTION"));
		
		// The license map is a per-call cache keyed by owner application id, shared across the
		// recursive menu walk so each application's license is checked at most once per request.
		Map<String,Boolean> licenseValidMap = new Hashtable<String, Boolean>();
		
		Set<String> blockedPropertyIds = new HashSet<String>();
		computeBlockedPropertyIds(resourceMenus, blockedPropertyIds, licenseValidMap);
		
		// The tree is fetched on every call from the parameters service, so the result always
		// reflects the descriptors currently known to it.
		Collection<DeviceConfigurationCategory> categories = deviceConfigurationParametersService.getConfigurationCategoriesTree();
		
		Map<String, DeviceConfigurationItem> configurationItemsMap = new HashMap<String, DeviceConfigurationItem>();
		
		// A null, zero or negative device id selects the branch without device values.
		if (configValuesTargetDeviceId!=null && configValuesTargetDeviceId>0) {
			Collection<IProperty<?>> allPropertiesAvailableForConfiguration =
					deviceConfigurationParametersService.getAllPropertiesAvailableForConfiguration();
			Collection<Result<ResultEnum, IProperty<?>>> dataCollectionResult = runDeviceDataCollection(configValuesTargetDeviceId, allPropertiesAvailableForConfiguration);			
			// If properties are configurable but data collection returned no results, the device
			// is reported as unreachable with a ConnectionError code; with no configurable
			// properties an empty result is accepted.
			if (!allPropertiesAvailableForConfiguration.isEmpty() && (dataCollectionResult == null || dataCollectionResult.isEmpty())) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Normal,
							"device.configuration.error.cannot.connnect.to.device");
				throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, 
								messageCode.getMessageFormat().format(null));
			}
			// Collected results are converted into configuration items and indexed by id so each
			// descriptor can find its item in the map.
			Collection<DeviceConfigurationItem> configurationItems = deviceConfigurationParametersService.convertDataCollectionResultsToItemsWithValue(dataCollectionResult);
			
			if (configurationItems != null) {
				for (DeviceConfigurationItem configurationItem : configurationItems) {
					configurationItemsMap.put(configurationItem.getId(), configurationItem);
				}
			}
			// Top-level categories are kept only when they have child categories, while nested
			// categories are also kept when they hold only descriptors; a top-level category with
			// descriptors and no subcategories is left out.
			for (DeviceConfigurationCategory category : categories) {
				DeviceConfigurationCategoryDto configurationCategoryDto = createConfigurationCategoryDto(category, configurationItemsMap, blockedPropertyIds);
				if (configurationCategoryDto.getChildren()!=null && !configurationCategoryDto.getChildren().isEmpty()) {
					result.add(configurationCategoryDto);
				}
			}
		} else {
			// Without a target device the same tree is built with descriptors only and no values.
			for (DeviceConfigurationCategory category : categories) {
				DeviceConfigurationCategoryDto configurationCategoryDto = createConfigurationCategoryDto(category, blockedPropertyIds);
				if (configurationCategoryDto.getChildren()!=null && !configurationCategoryDto.getChildren().isEmpty()) {
					result.add(configurationCategoryDto);
				}
			}
		}
		return result;
	}

	/**
	 * Walks the menu tree depth first and adds the id of every menu with a non-empty authority
	 * whose authority check fails or whose license is invalid; menus without authority are never
	 * blocked, whatever their license.
	 */
	private void computeBlockedPropertyIds(List<IMenu> resourceMenus, Set<String> blockedPropertyIds, Map<String,Boolean> licenseValidMap) {
		for (IMenu menu : resourceMenus) {
			// check permission for menu
			if (menu != null &&
				menu.getAuthority() != null && menu.getAuthority().length() > 0 &&
				(!authorityCheckerService.checkAuthority(menu.getAuthority()) || !validLicense(menu,licenseValidMap))
				) {
				blockedPropertyIds.add(menu.getId());
			}
			
			// check for permission for sub-menus
			if (!menu.getChildMenus().isEmpty()) {
				computeBlockedPropertyIds(menu.getChildMenus(), blockedPropertyIds,licenseValidMap);
			}
		}
	}
	
	/**
	 * Returns true for menus that are not license protected; otherwise checks each non-null owner
	 * application in turn, and a cached value or a denied Retrieve decision ends the scan.
	 */
	private boolean validLicense(IMenu menu, Map<String,Boolean> licenseValidMap) {
		boolean retVal = true;
		
		if (menu.isLicenseProtected()) {
			Collection<String> ownerAppIdList = menu.getOwnerAppIdList();
			License xoaLicense = null;
			
			for (String ownerAppId : ownerAppIdList) {
				if (ownerAppId!=null) {
					try {
						// A cached value is taken as the answer at once; an application seen for
						// the first time is cached as the current value before its license is
						// checked, so repeated owners are not queried twice.
						Boolean validLicense = licenseValidMap.get(ownerAppId);
						if (validLicense != null) {
							retVal = validLicense.booleanValue();
							break;
						} else {
							licenseValidMap.put(ownerAppId, retVal);
						}						
						xoaLicense = xoaLicenseContainer.getLicense(ownerAppId);
						
						// The license is treated as a resource, and any result other than Ok from
						// the Retrieve decision marks the menu's license invalid and caches false
						// for that application.
						Result<ResultEnum, List<IMessageCode>> result = operationDecisionService.isAllowed((IResource) xoaLicense, IOperationDecisionService.ResourceOperationEnum.Retrieve.name());
						if (result.getResult()!=ResultEnum.Ok) {
							retVal = false;
							licenseValidMap.put(ownerAppId, retVal);
							break;
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
						
		}
		return retVal;
	}

	/**
	 * Recursively copies a category with the device's values: child categories are kept when they
	 * have children or descriptors, and descriptors are kept when none of their properties are
	 * blocked.
	 */
	private DeviceConfigurationCategoryDto createConfigurationCategoryDto(DeviceConfigurationCategory category, Map<String, DeviceConfigurationItem> configurationItemsMap, Set<String> blockedPropertyIds) {
		DeviceConfigurationCategoryDto categoryDto = new DeviceConfigurationCategoryDto(category);
		List<DeviceConfigurationCategory> categoryChildren = category.getChildren();
		List<DeviceConfigurationCategoryDto> categoryDtoChildren = new ArrayList<DeviceConfigurationCategoryDto>();
		if (categoryChildren != null) {
			for (DeviceConfigurationCategory unfilledCategoryChild : categoryChildren) {
				DeviceConfigurationCategoryDto configurationCategoryDto = createConfigurationCategoryDto(unfilledCategoryChild,configurationItemsMap, blockedPropertyIds);
				// A child that ended up with neither children nor descriptors, for example because
				// all its descriptors were blocked, is dropped from the tree.
				if (!configurationCategoryDto.getChildren().isEmpty() || !configurationCategoryDto.getConfigurationDescriptors().isEmpty()) {
					categoryDtoChildren.add(configurationCategoryDto);
				}
			}
		}
		categoryDto.setChildren(categoryDtoChildren);
		
		List<IDeviceConfigurationItemDescriptor> descriptors = category.getConfigurationDescriptors();
		List<DeviceConfigurationDescriptorDto> descriptorsDto = new ArrayList<DeviceConfigurationDescriptorDto>();

		if (descriptors != null) {
			for (IDeviceConfigurationItemDescriptor descriptor : descriptors) {
				// isBlockedProperties returns true when none of the descriptor's supported
				// properties is in the blocked set, so this condition keeps usable descriptors.
				if (isBlockedProperties(blockedPropertyIds, descriptor.getSupportedProperties())) {
					DeviceConfigurationItem item = configurationItemsMap.get(descriptor.getId());
					// A descriptor with no collected value still appears, with a warning in the
					// log and a placeholder item marked NotSupported, so the UI can show it as
					// unavailable.
					if (item == null) {
						this.logService.log(LogService.LOG_WARNING, "Descriptor id=" + descriptor.getId() + " haven't been collected by DeviceDataCollection");
						//create virtual DeviceConfigurationItem for non-collected descriptor
						item = new DeviceConfigurationItem();
						item.setId(descriptor.getId());
						item.setSupported(EnabledEnum.NotSupported);
					}
					descriptorsDto.add(new DeviceConfigurationDescriptorDto(descriptor, item));
				}
			}
		}

		categoryDto.setConfigurationDescriptors(descriptorsDto);
		return categoryDto;
	}
	
	/*
	 * This method is used to create Category DTO without real values for devices 
	 */
	private DeviceConfigurationCategoryDto createConfigurationCategoryDto(DeviceConfigurationCategory category, Set<String> validProperties) {
		// Same walk as the overload above but without device values: every kept descriptor is
		// paired with a null item.
		DeviceConfigurationCategoryDto categoryDto = new DeviceConfigurationCategoryDto(category);
		List<DeviceConfigurationCategory> categoryChildren = category.getChildren();
		List<DeviceConfigurationCategoryDto> categoryDtoChildren = new ArrayList<DeviceConfigurationCategoryDto>();
		if (categoryChildren != null) {
			for (DeviceConfigurationCategory unfilledCategoryChild : categoryChildren) {
				DeviceConfigurationCategoryDto configurationCategoryDto = createConfigurationCategoryDto(unfilledCategoryChild, validProperties);
				// The child is built once for the emptiness check and once more for the list, so
				// the added child is a second, equal copy built from the same inputs.
				if (!configurationCategoryDto.getChildren().isEmpty() || !configurationCategoryDto.getConfigurationDescriptors().isEmpty())
				categoryDtoChildren.add(createConfigurationCategoryDto(unfilledCategoryChild, validProperties));
			}
		}
		categoryDto.setChildren(categoryDtoChildren);
		
		List<IDeviceConfigurationItemDescriptor> descriptors = category.getConfigurationDescriptors();
		List<DeviceConfigurationDescriptorDto> descriptorsDto = new ArrayList<DeviceConfigurationDescriptorDto>();
		if (descriptors != null) {
			for (IDeviceConfigurationItemDescriptor descriptor : descriptors) {
				if (isBlockedProperties(validProperties, descriptor.getSupportedProperties())) {
					descriptorsDto.add(new DeviceConfigurationDescriptorDto(descriptor, null));
				}
			}
		}
		categoryDto.setConfigurationDescriptors(descriptorsDto);
		return categoryDto;
	}

	/**
	 * Returns true when no id of the given properties is in the set and false on the first id
	 * found there; an empty property collection yields true. For a set {a} and properties [b, a]
	 * it returns false.
	 */
	private boolean isBlockedProperties(Set<String> blockedPropertyIds, Collection<IProperty<?>> supportedProperties) {
		boolean result = true;
		for (IProperty<?> property : supportedProperties) {
			result = !blockedPropertyIds.contains(property.getId());
			if (!result) {
				break;
			}
		}
		return result;
	}

	/**
	 * Runs a data-collection task for one device and all configurable properties, waits for it,
	 * and returns that device's collected results.
	 */
	private Collection<Result<ResultEnum, IProperty<?>>> runDeviceDataCollection(
			Long configValuesTargetDeviceId, Collection<IProperty<?>> allPropertiesAvailableForConfiguration)
			throws ListingException, DeviceManagementException, TaskManagerException {
		ITask task = dataCollectionService.createRunnableTask(Collections.singleton(configValuesTargetDeviceId), allPropertiesAvailableForConfiguration);
		this.taskManagerService.start(task);
		this.taskManagerService.waitForComplete(DEVICE_DATA_COLLECTION_TIMEOUT, task);
		// Only a task that completed without errors is read; any other state, including one not
		// finished when the wait ends, is reported as unable to connect to the device.
		if (CompletedTaskStateEnum.CompletedNoErrors.equals(task.getCompletedTaskState())) {
			Object completedPrivateData = task.getCompletedPrivateData();
			// The completed task's private data must be a DeviceDataCollectionTaskResult; anything
			// else is reported as unreadable task properties rather than as a connection problem.
			if (completedPrivateData instanceof DeviceDataCollectionTaskResult) {
				return ((DeviceDataCollectionTaskResult)completedPrivateData).getResultForDevice(configValuesTargetDeviceId); 
			} 
			IMessageCode errorCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal,
						"device.configuration.error.reading.task.properties");
			throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
						errorCode.getMessageFormat().format(null));
		}
		IMessageCode errorCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
				SeverityLevelEnum.Normal,
				"device.configuration.error.cannot.connnect.to.device");
		throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
				errorCode.getMessageFormat().format(null));
	}
	
	/**
	 * Widens the UI's Integer device ids to Long in a set, so [5, 5, 7] becomes {5, 7}; a null
	 * collection is reported as device not found.
	 */
	private Collection<Long> computeDeviceIds(
			Collection<Integer> deviceIds) throws DeviceManagementException {
		if (deviceIds != null) {
			Collection<Long> result = new HashSet<Long>(deviceIds.size());
			for (Integer deviceId:deviceIds) {
				try {
					result.add(deviceId.longValue());
				}catch(NumberFormatException e) {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Normal,
							"device.configuration.error.device.notfound");
					throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
							messageCode.getMessageFormat().format(null), e);
				}
			}
			return result;
		} else {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					"device.configuration.error.device.notfound");
			throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, 
					messageCode.getMessageFormat().format(null));
		}
	}
	

	/**
	 * Changes name, start time and recurrence of an existing schedule and hands it to the
	 * scheduler's update; an unknown schedule id raises the task-not-found error.
	 */
	@Override
	public void updateConfigurationSchedule(Long scheduleId, String name, Calendar newStartDate,
			String recurringInterval) throws AbstractBaseException {
		IScheduledTaskInfo currentInfo = taskDtoManager.getScheduleTaskInfo(scheduleId);
		if (currentInfo != null) {
			// The new start date must not be null, since its time is read directly.
			currentInfo.setStartTime(newStartDate.getTime());
			currentInfo.setTaskName(name);
			// The recurrence name must exactly match a RecurringIntervalEnum constant, since
			// Enum.valueOf throws IllegalArgumentException otherwise; unlike
			// initializeConfiguration, there is no fallback to OnceNotScheduled.
			currentInfo.setRecurringInterval(RecurringIntervalEnum.valueOf(recurringInterval));
			taskSchedulerService.update(currentInfo);
			return;
		}
		IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
				SeverityLevelEnum.Normal,
				"device.configuration.error.task.notfound");
		throw new DeviceManagementException(messageCode, 
				DeviceManagementExceptionCode.Unknown,
				messageCode.getMessageFormat().format(null));
	}	
	
	/**
	 * Returns the template with its parameters converted to UI items, or null when no template has
	 * this id.
	 */
	@Override
	public ConfigurationTemplateDto loadConfigurationTemplate(Long templateId) {
		DeviceConfigurationTemplate template = templateRepository.loadTemplate(templateId);
		if (template != null) {
			// Template parameters are stored in serialised form, so they are read with the
			// descriptors' class loader built on the thread context class loader.
			ClassLoader descriptorsClassLoader = deviceConfigurationParametersService.getConfigurationDescriptorClassLoader(Thread.currentThread().getContextClassLoader());
			ConfigurationTemplateDto result = new ConfigurationTemplateDto(template);
			result.setTemplateItems(deviceConfigurationParametersService.convertPropertiesToItemsWithValue(
					template.getConfigurationTemplateParameters(descriptorsClassLoader)));
			return result;
		}
		return null;
	}
	
	/**
	 * Loads the template and exports it; a missing template reaches the conversion as null and
	 * comes back as the template-corrupted error.
	 */
	@Override
	public String loadAndConvertConfigurationTemplateToXml(Long templateId) throws AbstractBaseException {
		DeviceConfigurationTemplate template = templateRepository.loadTemplate(templateId);
		return convertConfigurationTemplateToXml(template);
	}
	
	/**
	 * Exports only a template's parameters as XStream XML; any RuntimeException, including one
	 * from a null template, is reported as a corrupted template.
	 */
	@Override
	public String convertConfigurationTemplateToXml(DeviceConfigurationTemplate template) throws AbstractBaseException {
		try {
			XStream xStream = new XStream();
			ClassLoader descriptorsClassLoader = deviceConfigurationParametersService.getConfigurationDescriptorClassLoader(null);
			// A fresh template is filled with the parameters alone and its name and id are
			// cleared, so the XML carries no identity and can be imported as a new template.
			DeviceConfigurationTemplate toBeSaved = new DeviceConfigurationTemplate();
			toBeSaved.setConfigurationTemplateParameters(template.getConfigurationTemplateParameters(descriptorsClassLoader));
			toBeSaved.setName(null);
			toBeSaved.setTemplateId(null);
			return xStream.toXML(toBeSaved);
		}catch(RuntimeException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					"device.configuration.error.template.corrupted");
			throw new DeviceManagementException(messageCode, 
					DeviceManagementExceptionCode.Unknown,
					messageCode.getMessageFormat().format(null));
		}
	}
	
	/**
	 * Parses uploaded template XML and returns it as a DTO named after the file, or "template"
	 * when no file name is given; nothing is stored in the repository here.
	 */
	@Override
	public ConfigurationTemplateDto createConfigurationTemplateFromFile(String xml, String fileName) throws AbstractBaseException {
		DeviceConfigurationTemplate template = convertXmlToConfigurationTemplate(xml);
		String templateName;		
		if (fileName == null) {
			templateName = "template";
		} else {
			templateName = fileName;
		}
		template.setName(templateName);

		ConfigurationTemplateDto result = new ConfigurationTemplateDto(template);
		ClassLoader descriptorsClassLoader = deviceConfigurationParametersService.getConfigurationDescriptorClassLoader(null);
		result.setTemplateItems(deviceConfigurationParametersService.convertPropertiesToItemsWithValue(template.getConfigurationTemplateParameters(descriptorsClassLoader)));
		return result;	
	}

	/**
	 * Deserialises XML with XStream and accepts it only when the root object is a
	 * DeviceConfigurationTemplate; other roots and parsing RuntimeExceptions both produce the
	 * template-corrupted error.
	 */
	@Override
	public DeviceConfigurationTemplate convertXmlToConfigurationTemplate(String xml) throws AbstractBaseException {
		try {
			XStream xStream = new XStream();
			// Setting the descriptors' class loader lets XStream resolve property value classes
			// that the default class loader cannot see.
			xStream.setClassLoader(deviceConfigurationParametersService.getConfigurationDescriptorClassLoader(null));
			Object template = xStream.fromXML(xml);
			if (template instanceof DeviceConfigurationTemplate) {
				return (DeviceConfigurationTemplate)template;
			} 
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					"device.configuration.error.template.corrupted");
			throw new DeviceManagementException(messageCode, 
					DeviceManagementExceptionCode.Unknown,
					messageCode.getMessageFormat().format(null));
		}catch(RuntimeException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal,
					"device.configuration.error.template.corrupted");
			throw new DeviceManagementException(messageCode, 
					DeviceManagementExceptionCode.Unknown,
					messageCode.getMessageFormat().format(null));
		}
	}	

	/**
	 * Saves the properties stored in a schedule's callback parameters as a template; taskId is
	 * looked up as a scheduled task id, and an unknown one raises the task-not-found error.
	 */
	@Override
	public void createConfigurationTemplateBasedOnConfigurationTask(Long taskId, String templateName, Long templateId) throws AbstractBaseException {
		IScheduledTaskInfo scheduledTaskInfo = taskDtoManager.getScheduleTaskInfo(taskId);
		if (scheduledTaskInfo != null) {
			IDeviceServiceTypeCallBackParam callBackParam = deviceConfigurationService.getCallBackProperties(scheduledTaskInfo);
			// With a template id the properties are saved under that existing template's name,
			// otherwise under the given name; both calls pass true as the last argument.
			if (templateId != null) {
				DeviceConfigurationTemplate configurationTemplate = templateRepository.loadTemplate(templateId);
				templateRepository.saveTemplate(configurationTemplate.getName(), callBackParam.getProperties(), true);
				return;
			}
			templateRepository.saveTemplate(templateName, callBackParam.getProperties(), true);
			return;
		}
		IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
				SeverityLevelEnum.Normal,
				"device.configuration.error.task.notfound");
		throw new DeviceManagementException(messageCode, 
				DeviceManagementExceptionCode.Unknown,
				messageCode.getMessageFormat().format(null));
	}
	
	/**
	 * Wraps every stored template in a DTO without converting its parameters, so the items are
	 * left unfilled; returns null when the repository returns null.
	 */
	@Override
	public Collection<ConfigurationTemplateDto> loadConfigurationTemplates() {
		Collection<DeviceConfigurationTemplate> templates = templateRepository.loadTemplates();
		if (templates != null) {
			Collection<ConfigurationTemplateDto> result = new ArrayList<ConfigurationTemplateDto>();
			for (DeviceConfigurationTemplate template : templates) {
				result.add(new ConfigurationTemplateDto(template));
			}
			return result;
		}		
		return null;
	}
	
	/**
	 * Converts the UI items to properties and saves them under the given name with false as the
	 * last argument, unlike the template-from-task path, which passes true.
	 */
	@Override
	public void saveNewConfigurationTemplate(String templateName, Collection<DeviceConfigurationItem> templateParams) throws TemplateException {
		templateRepository.saveTemplate(templateName, deviceConfigurationParametersService.convertItemsWithValueToProperties(templateParams), false);
	}

	/**
	 * The loaded template's parameters are replaced in place and no explicit save is called; the
	 * change is made on the loaded object inside this method's transaction. A missing template
	 * raises a TemplateException with a Warning message.
	 */
	@Override
	@Transactional
	public void rewriteConfigurationTemplate(Long templateId, Collection<DeviceConfigurationItem> templateParams) throws TemplateException {
		DeviceConfigurationTemplate configurationTemplate = templateRepository.loadTemplate(templateId);
		if (configurationTemplate != null) {
			configurationTemplate.setConfigurationTemplateParameters(deviceConfigurationParametersService.convertItemsWithValueToProperties(templateParams));
			return;
		}
		IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, "device.configuration.error.template.notfound");
		throw new TemplateException(messageCode, messageCode.getMessageFormat().format(null));
	}

	/**
	 * Passes the delete straight to the repository; what happens for an unknown id is left to it.
	 */
	@Override
	public void deleteConfigurationTemplate(Long templateId) throws TemplateException {
		templateRepository.deleteTemplate(templateId);
	}

	/*
	 * this method is used to convert csv-string to list of maps in xoa-supported format
	 */
	@Override
	public List<Map<String, String>> getHttpConfigurationDataFromCsv(String id, String csv) throws DeviceManagementException {
		// Only ids present in namesMapping can be converted; any other id is rejected before the
		// CSV is parsed.
		try {
			HttpSopApiAdapter<?> adapter = namesMapping.get(id);
			if (adapter == null) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal, "device.configuration.error.properties.notfound");
				throw new DeviceManagementException(messageCode, Unknown, messageCode.getMessageFormat().format(null));
			}
			// The adapter parses the CSV into its property value, which is then wrapped in the
			// adapter's platform property and converted by the matching descriptor into the
			// list-of-maps form the UI edits.
			Object value = adapter.computeCsvConfigurationValue(csv);
			IDeviceConfigurationItemDescriptor descriptor = deviceConfigurationParametersService.getDescriptorById(id);
			if (descriptor == null) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal, "device.configuration.error.properties.notfound");
				throw new DeviceManagementException(messageCode, Unknown, messageCode.getMessageFormat().format(null));
			}
			return (List<Map<String, String>>) descriptor.convertPropertiesToConfigurationItemValue(new ArrayList<IProperty<?>>(Arrays.<IProperty<?>>asList(
				((IProperty)adapter.getXoaProperty()).createPropertyWithValue(value))));

		} catch (DeviceManagementException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "device.configuration.error.properties.notfound");
			throw new DeviceManagementException(messageCode, Unknown, messageCode.getMessageFormat().format(null));
		}
	}

	/*
	 * This method is used for opposite conversion of csv: xoa-supported value to xoa-String-value
	 */
	@Override
	public String[] getHttpConfigurationCsvFromData(String id, List<Map<String, String>> data) throws DeviceManagementException {
		// Converts UI rows for one adapter-backed property into the CSV file name and CSV text,
		// returned as a two-element array in that order.
		try {
			IDeviceConfigurationItemDescriptor descriptor = deviceConfigurationParametersService.getDescriptorById(id);
			if (descriptor == null) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal, "device.configuration.error.properties.notfound");
				throw new DeviceManagementException(messageCode, Unknown, messageCode.getMessageFormat().format(null));
			}

			// The descriptor may return several properties for the data, so the loop picks the one
			// whose id equals the requested id; if none matches, properties-not-found is raised.
			Collection<IProperty<?>> properties = descriptor.convertConfigurationItemValueToProperties(data);
			if (properties == null) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal,
						"device.configuration.error.property.processing");
				throw new DeviceManagementException(messageCode, Unknown, messageCode.getMessageFormat().format(null));
			}

			for (IProperty<?> property : properties) {
				if (id.equals(property.getId())) {
					HttpSopApiAdapter<?> adapter = namesMapping.get(id);
					// The adapter supplies both the file name and the CSV text produced from the
					// chosen property's value.
					return new String[]{adapter.getCsvFileName(), ((HttpSopApiAdapter)adapter).getCsvConfigurationString(property.getValue())};
				}
			}
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "device.configuration.error.properties.notfound");
			throw new DeviceManagementException(messageCode, Unknown, messageCode.getMessageFormat().format(null));

		} catch (DeviceManagementException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "device.configuration.error.properties.notfound");
			throw new DeviceManagementException(messageCode, Unknown, messageCode.getMessageFormat().format(null));
		}
	}

	/**
	 * Rebuilds one execution's history item with fresh configured and failed counts, using zeros
	 * when no task result is stored; the history item for the id must exist, since its id is read
	 * without a null check.
	 */
	@Override
	@Transactional(readOnly = true)
	public ConfigurationTaskInstanceHistoryItem updateTaskInstance(Long instanceId) throws AbstractBaseException {
		TaskInstanceHistoryItem item = taskDtoManager.getTaskInstanceHistoryItem(instanceId);
		DeviceConfigurationHistoryTaskResult taskResult = deviceConfigurationRepository
				.loadDeviceConfigurationHistoryTaskResult(item.getId());
		if (taskResult != null) {
			return new ConfigurationTaskInstanceHistoryItem(item, taskResult.getNumberOfConfiguredDevices(),
					taskResult.getNumberOfFailedDevices());

		} else {
			return new ConfigurationTaskInstanceHistoryItem(item, 0, 0);
		}
		
	}
}
