/*
 * Serves the device screens for job-log collection: it lists the devices of a group, switches
 * collection on or off for chosen devices, and reads back the per-device results of each
 * collection task. Device data comes from listing services and is copied into DTOs. History rows
 * come from the state history manager and pass through getStateHistories, which turns each device
 * operation into a DTO with localized command and status text. The task counters, paged history
 * view, id export and retry calls all build on those rows. The only shared state is the set of
 * injected collaborators, which the constructor stores and no method changes.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.device;

import com.samsung.solution.app.joblogmgt.central.web.columns.ColumnModel;
import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.CustomComparator;
import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.DeviceListSettings;
import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.DevicesTaskInstanceHistoryItem;
import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO;
import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceHistoryDTO;
import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceHistoryModelParams;
import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaScheduleDTO;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmStateEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmTaskTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmDevice;
import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmJoinedDevice;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.IRegularJoblogCollectionManager;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.DeviceOperation;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.DeviceOperationDetails;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.JlmSchedule;
import com.samsung.solution.app.joblogmgt.common.localapi.state.IStateHistoryManager;
import com.samsung.solution.app.joblogmgt.common.localapi.state.IStateManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.springframework.transaction.annotation.Transactional;

public class NjaDeviceController {


	private IListingManagerService listingManagerService;
	private IStateManager stateManager;
	/**
	 * Source of the per-task device operation records, keyed by task tracker id; also handles
	 * retry, delete and schedule updates for those tasks.
	 */
	private IStateHistoryManager historyManager;
	private IRegularJoblogCollectionManager njaRegularJoblogCollectionManager;
	/**
	 * Supplies schedules and task instances; getTasksForSchedule and updateTaskInstance pair its
	 * items with history rows by task id.
	 */
	private ITaskHistoryManager taskDtoManager;
	/**
	 * Resolves message codes to localized text. The same failed-status code is used both to label
	 * history rows and to count them, so the two always compare equal.
	 */
	private IMessageCodeManagerService messageCodeManagerService;
	private IRemoteUiPortalService remoteUiPortalService;

	/**
	 * Menu key that getColumns passes to the portal service to fetch the device property menu.
	 */
	private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";

	/**
	 * With this constructor every collaborator stays null, so methods that reach a collaborator
	 * throw NullPointerException on such an instance.
	 */
	public NjaDeviceController() {
	}

	public NjaDeviceController(IListingManagerService listingManagerService, IStateManager stateManager,
			IStateHistoryManager historyManager,
			IRegularJoblogCollectionManager njaRegularJoblogCollectionManager,
			ITaskHistoryManager taskDtoManager, IMessageCodeManagerService messageCodeManagerService,
			IRemoteUiPortalService remoteUiPortalService) {
		this.listingManagerService = listingManagerService;
		this.stateManager = stateManager;
		this.historyManager = historyManager;
		this.njaRegularJoblogCollectionManager = njaRegularJoblogCollectionManager;
		this.taskDtoManager = taskDtoManager;
		this.messageCodeManagerService = messageCodeManagerService;
		this.remoteUiPortalService = remoteUiPortalService;
	}

	/**
	 * Its only effect is a line on standard output.
	 */
	public void initialized() {
		System.out.println("NjaDeviceController.initialized()");
	}

	/**
	 * Retry device operations after failure. All failed rows case.
	 *
	 * @param taskTrackerId
	 * @throws AbstractBaseException
	 */
	public void retryFailedResults(Long taskTrackerId) throws AbstractBaseException {

		List<Long> retryTargets = new ArrayList<Long>();

		// The history lookup result is used directly, so a history record must exist for this task
		// id.
		List<DeviceOperationDetails> details = historyManager.findStateHistoryByTaskId(taskTrackerId).getDeviceOperationDetails();
		for (DeviceOperationDetails detail : details) {
			// A missing status counts as a failure. For example, statuses SUCCESS, failed and null
			// select the second and third devices.
			if (detail.getStatus() == null ||
			    detail.getStatus().equalsIgnoreCase("FAILED")) {

				// The value is the job-log device's own resource id, not the core device id, and
				// is what retryResults receives.
				long myDeviceId = detail.getDevice().getResourceId();
				retryTargets.add(myDeviceId);
			}
		}

		// If nothing failed, the history manager is not called at all.
		if (retryTargets.size() > 0) {
			historyManager.retryResults(taskTrackerId,
					retryTargets);
		}

	}

	/**
	 * Retry device operation after failure. Selected rows case.
	 *
	 * @param taskTrackerId
	 * @throws AbstractBaseException
	 */
	public void retrySelectedResults(Long taskTrackerId, Collection<Integer> deviceIds) throws AbstractBaseException  {

		List<Long> retryTargets = new ArrayList<Long>();

		// A null selection does nothing and does not load the history.
		if(deviceIds != null) {

			List<DeviceOperationDetails> details = historyManager.findStateHistoryByTaskId(taskTrackerId).getDeviceOperationDetails();

			// Selection order is kept. A selected id with no matching history row is dropped. A
			// selected id that matches several rows, or appears twice in the selection, is added
			// once per match, so [5, 5] against one row for device 5 yields [5, 5].
			for (Integer selection : deviceIds) {
				for (DeviceOperationDetails detail : details) {

					long myDeviceId = detail.getDevice().getResourceId();
					if (myDeviceId == selection.longValue()) {
						retryTargets.add(myDeviceId);
					}
				}
			}
			if (retryTargets.size() > 0) {
				historyManager.retryResults(taskTrackerId,
						retryTargets);
			}
		}
	}

	/**
	 *
	 * Delete selected devices history task schedule
	 *
	 * @param taskTrackerId
	 * @throws JlmException
	 */
	public void deleteDevicesHistoryTaskSchedule(Long taskTrackerId) throws JlmException {
		// Removes the stored device history of the given task; nothing else is cleaned up here.
		historyManager.deleteStateHistoryByTaskId(taskTrackerId);
	}

	/**
	 *
	 * Update start time task schedule for  devices history
	 *
	 * @param taskTrackerId
	 * @param startDate
	 * @param taskName
	 * @throws AbstractBaseException
	 */
	public void updateJlmSchedule(Long taskTrackerId, Date startDate, String taskName)
			throws AbstractBaseException  {
		// Passes the new start date and task name through unchanged.
		historyManager.updateNjaSchedule(taskTrackerId, startDate, taskName);
	}

	public Collection<DevicesTaskInstanceHistoryItem> getTasksForSchedule(Long taskScheduleId)
			throws AbstractBaseException , JlmException {
		// A null result from the task manager makes this method return null rather than an empty
		// collection.
		Collection<TaskInstanceHistoryItem> tasks = this.taskDtoManager.getTasksForSchedule(taskScheduleId);
		if (tasks != null) {
			Collection<DevicesTaskInstanceHistoryItem> result = new ArrayList<DevicesTaskInstanceHistoryItem>();
			for (TaskInstanceHistoryItem item: tasks) {
				Integer foundDevices = 0;
				Integer notFoundDevices = 0;

				// Each task instance needs its own history lookup and row conversion, so cost
				// grows with the number of tasks times the number of devices per task.
				DeviceOperation deviceHistoryList = historyManager.findStateHistoryByTaskId(item.getId());
				// One task without history aborts the whole call, so no partial result is
				// returned.
				if(deviceHistoryList == null){
					throw new JlmException(null, null);
				}
				List<NjaDeviceHistoryDTO> jacDeviceHistoryDTOList = this.getStateHistories(deviceHistoryList,item.getId());
				if (null != jacDeviceHistoryDTOList) {
					for (NjaDeviceHistoryDTO jacDeviceHistoryDTO : jacDeviceHistoryDTOList) {
						// getStateHistories gives every non-SUCCESS status the failed text, so a
						// device whose raw status is null or an error lands in notFoundDevices.
						// Example: rows failed, success, failed give found 1 and not found 2.
						if (null != jacDeviceHistoryDTO.getOperationStatus()
								&& jacDeviceHistoryDTO.getOperationStatus().equalsIgnoreCase(getFailedStatusText())) {
							notFoundDevices++;
						} else  {
							foundDevices++;
						}
					}
				}

				// The task item is wrapped with the two counters; their sum equals the number of
				// history rows.
				result.add(new DevicesTaskInstanceHistoryItem(item, foundDevices,  notFoundDevices));

			}
			return result;
		} else {
			return null;
		}
	}

	private String getFailedStatusText() {
		// Formatting with no arguments returns the plain localized text. It is looked up again on
		// every call, once per counted row.
		return messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal,
				"joblog.history.status.failed").getMessageFormat().format(null);
	}

	/**
	 * The counting here matches getTasksForSchedule. A null status counts as found. A
	 * non-null status that is not the localized failed status also counts as found.
	 */
	public DevicesTaskInstanceHistoryItem updateTaskInstance(Long taskInstanceId) throws AbstractBaseException  {
		TaskInstanceHistoryItem item = this.taskDtoManager.getTaskInstanceHistoryItem(taskInstanceId);
		Integer foundDevices = 0;
		Integer notFoundDevices = 0;
		// Neither the task instance nor its history is null-checked; both are dereferenced on the
		// next lines.
		DeviceOperation deviceHistoryList = historyManager.findStateHistoryByTaskId(item.getId());
		List<NjaDeviceHistoryDTO> jacDeviceHistoryDTOList = this.getStateHistories(deviceHistoryList,item.getId());
			if (null != jacDeviceHistoryDTOList) {
				for (NjaDeviceHistoryDTO jacDeviceHistoryDTO : jacDeviceHistoryDTOList) {
					// Rows with the localized failed status are counted as not found. Every
					// other row is counted as found.
					if(null != jacDeviceHistoryDTO.getOperationStatus()
							&& jacDeviceHistoryDTO.getOperationStatus().equalsIgnoreCase(getFailedStatusText())) {
						notFoundDevices++;
					}else {
						foundDevices++;
					}
				}
			}
		return new DevicesTaskInstanceHistoryItem(item, foundDevices,   notFoundDevices);
	}

	/**
	 *
	 * To get state details for list of devices. This is used to prevent
	 * adding unsupported device while registering configuration.
	 *
	 * @param deviceIds
	 * @return boolean value.If is false, adding device to configuration not allowed.
	 */
	public boolean getNjaDetailsForDeviceList(List<Integer> deviceIds) {
		// Returns false for the first device whose job-log record says NotSupported, and also on
		// the first listing error. A device with no job-log record is skipped, so unknown ids are
		// allowed, and an empty list returns true.
		for (Integer deviceIdValue : deviceIds) {
			long deviceId = deviceIdValue;
			try {
				// The listing service and the filter are rebuilt for every device id in the list.
				IListingService<JlmDevice> listingService = listingManagerService.getService(JlmDevice.class.getName());

				// The job-log device is matched by its foreign resource id, which is the core
				// device id the client sends.
				Object restriction = listingService.getRestrictionFactory().eq(
						IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceId);

				IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1,
						null, Arrays.asList(restriction));

				Iterator<JlmDevice> iterator = listingService.getListing(queryFilter).iterator();

				// Only the first matching record is checked; any further records for the same core
				// device are ignored.
				if (iterator.hasNext()) {
					JlmDevice resource = iterator.next();
					if (JlmSupportedEnum.NotSupported.equals(resource.getJlmSupported())) {
						return false;
					}

				}
			} catch (ListingException e) {
				// The error is printed and reported as "not allowed" rather than being rethrown to
				// the caller.
				e.printStackTrace();
				return false;
			}

		}
		return true;
	}

	public void enableCollection(List<NjaDeviceDTO> devicesFromClient, NjaScheduleDTO scheduleDTO) throws AbstractBaseException  {
		// A null or empty list returns before the schedule is built, so scheduleDTO is not read in
		// that case.
		if (devicesFromClient != null && devicesFromClient.size() > 0) {
			// The client rows are replaced by records reloaded from the server. Ids that no longer
			// match a device are dropped, so the state manager can receive an empty list.
			List<IResource> targetDevices = loadDevicesFromServer(devicesFromClient);
			JlmSchedule enableSchedule = makeSchedule(scheduleDTO);
			stateManager.enableCollection(targetDevices, enableSchedule);

		}

	}

	public void disableCollection(List<NjaDeviceDTO> devicesFromClient, NjaScheduleDTO scheduleDTO)
			throws AbstractBaseException  {
		// Follows the same steps as enableCollection, ending with the disable call on the state
		// manager.
		if (devicesFromClient != null && devicesFromClient.size() > 0) {
			List<IResource> targetDevices = loadDevicesFromServer(devicesFromClient);
			JlmSchedule disableSchedule = makeSchedule(scheduleDTO);
			stateManager.disableCollection(targetDevices, disableSchedule);
		}

	}

	/**
	 * Makes one listing query per client device, looking it up by core resource id with
	 * JlmJoinedDevice.propertiesToLoad, and copies the server values into a new JlmJoinedDevice.
	 */
	private List<IResource> loadDevicesFromServer(List<NjaDeviceDTO> deviceListFromClient) throws ListingException {
		List<IResource> njaDeviceList = new ArrayList<IResource>();

		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				JlmJoinedDevice.propertiesToLoad);

		JlmJoinedDevice device = null;
		for (NjaDeviceDTO deviceFromClient : deviceListFromClient) {
			// The reset stops a client id with no server match from adding the device found in the
			// previous iteration a second time.
			device = null;
			Object restriction = listingService.getRestrictionFactory()
					.eq(IResource.IResourcePropertyIds.ResourceId.getId(), deviceFromClient.getId());
			IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1,
					null, Arrays.asList(restriction));
			// Only the first device in the result is used.
			List<IResource> list = listingService.getListing(queryFilter);

			Iterator<IResource> iterator = list.iterator();
			if (iterator.hasNext()) {

				IResource resource = iterator.next();
				device = new JlmJoinedDevice();
				device.setResourceId(resource.getPropertyValue(IResource.IResourcePropertyIds.ResourceId));
				device.setDeviceIpAddress(resource.getPropertyValue(IDeviceProperties.IpAddress));
				device.setDeviceMacAddress(resource.getPropertyValue(IDeviceProperties.MacAddress));
				device.setDeviceModelName(resource.getPropertyValue(IDeviceProperties.ModelName));
				device.setDeviceSerialNumber(resource.getPropertyValue(IDeviceProperties.SerialNumber));
				device.setJlmId(resource.getPropertyValue(JlmJoinedDevice.JlmId));
				device.setVersion(resource.getPropertyValue(JlmJoinedDevice.Version));
				device.setLastJoblogIndex(resource.getPropertyValue(JlmJoinedDevice.LastJoblogIndex));
				device.setJlmState(resource.getPropertyValue(JlmJoinedDevice.JlmState));
				device.setJlmSupported(resource.getPropertyValue(JlmJoinedDevice.JlmSupported));

			}

			if (device != null) {

				// The client's state wins only when it names ENABLED or DISABLED, ignoring case,
				// so "enabled" becomes ENABLED. Any other value, including null, keeps the state
				// loaded from the server.
				if (JlmStateEnum.ENABLED.name().equalsIgnoreCase(deviceFromClient.getNjaState()))
					device.setJlmState(JlmStateEnum.ENABLED);
				if (JlmStateEnum.DISABLED.name().equalsIgnoreCase(deviceFromClient.getNjaState()))
					device.setJlmState(JlmStateEnum.DISABLED);

				njaDeviceList.add(device);

			}

		}
		return njaDeviceList;

	}

	/**
	 * The schedule type string must match an enum name exactly, with case. "OnceScheduled" also
	 * copies the start date. "OnceNotScheduled" and every unrecognised value yield
	 * OnceNotScheduled with no start date. A null type or task name throws NullPointerException.
	 */
	private JlmSchedule makeSchedule(NjaScheduleDTO scheduleDTO) {

		JlmSchedule schedule = new JlmSchedule();
		NjaControllerUtil util = new NjaControllerUtil();
		String date = util.getDateNow();
		String time = util.getTimeNow();

		if (scheduleDTO.getScheduleType().equals(JlmSchedule.TaskScheduleType.OnceNotScheduled.name()))
		{

			schedule.setScheduleType(JlmSchedule.TaskScheduleType.OnceNotScheduled);

		} else if (scheduleDTO.getScheduleType().equals(
				JlmSchedule.TaskScheduleType.OnceScheduled.name())) {

			schedule.setScheduleType(JlmSchedule.TaskScheduleType.OnceScheduled);
			schedule.setStartDate(scheduleDTO.getStartDate());
		} else {
			schedule.setScheduleType(JlmSchedule.TaskScheduleType.OnceNotScheduled);
		}
		// If the name contains the current date or time text from NjaControllerUtil, ":" and the
		// current second (0 to 59) are appended. At second 42, a name containing that time text
		// gets ":42" added.
		if (scheduleDTO.getTaskName().contains(date) || scheduleDTO.getTaskName().contains(time)) {
			schedule.setTaskName(scheduleDTO.getTaskName() + ":"
					+ Calendar.getInstance().get(Calendar.SECOND));
		} else {
			schedule.setTaskName(scheduleDTO.getTaskName());
		}

		// The managed domain id is copied as is, with no check.
		schedule.setMdId(scheduleDTO.getMdId());
		return schedule;
	}

	/**
	 * Counts the devices in a group through getTotal, so no device rows are loaded.
	 */
	private long getGroupTotalCount(Long groupId) throws ListingException {

		IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());

		List<Object> restrictions = new ArrayList<Object>();

		// Matches on the "allDeviceGroups" property with the group id.
		restrictions.add(listingService.getRestrictionFactory().eq("allDeviceGroups", groupId));

		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
		return listingService.getTotal(queryFilter);

	}

	/**
	 * Returns null, not an empty list, when no sort field is set, which leaves ordering to the
	 * listing service.
	 */
	static List<ListingOrder> prepareDeviceListOrdering(DeviceListSettings deviceListSettings) {
		List<ListingOrder> orderList = null;
		if (deviceListSettings.getSortFieldName() != null) {
			orderList = new ArrayList<ListingOrder>();
			// The flag passed is the inverse of isSortFieldDescending, so a descending request on
			// "ipAddress" becomes ListingOrder("ipAddress", false).
			orderList.add(new ListingOrder(deviceListSettings
					.getSortFieldName(), !deviceListSettings
					.isSortFieldDescending()));
		}
		return orderList;
	}

	/**
	 * Returns the first group whose resourceId equals the given id, or null when none matches.
	 */
	private IDeviceGroup getDeviceGroupById(Long njaDeviceGroupId) throws ListingException {

		IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());

		Object restriction = listingService.getRestrictionFactory().eq("resourceId", njaDeviceGroupId);

		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1,
				null, Arrays.asList(restriction));

		List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);

		Iterator<IDeviceGroup> iterator = deviceGroups.iterator();
		if (iterator.hasNext()) {
			return iterator.next();

		}
		return null;
	}

	// Get core device by resource id
	@Transactional(readOnly=true)
	public IDevice getDeviceDetail(Long id) throws ListingException  {

		// Looks up one core device by resource id in a read-only transaction.
		IListingService<IDevice> listingService = listingManagerService
				.getService(IDevice.class.getName());

		Object restriction = listingService.getRestrictionFactory().eq(
				"resourceId", id);

		IQueryFilter queryFilter = listingService.instanceQueryFilter(
				0, -1, null,
				Arrays.asList(restriction));

		List<IDevice> devices = listingService.getListing(queryFilter);

		Iterator<IDevice> iterator = devices.iterator();
		// The loop returns on its first pass, so this yields the first matching device or falls
		// through to null when the listing is empty.
		while (iterator.hasNext()) {
			return iterator.next();

		}
		return null;

	}

	/**
	 * Returns one page of a group's devices as DTOs, together with the total number of matches.
	 */
	@Transactional
	public ListWithTotal<NjaDeviceDTO> getJacDeviceList(DeviceListSettings jacDeviceListSettings) {

		List<NjaDeviceDTO> jacDeviceDTOlist = new ArrayList<NjaDeviceDTO>();
		ListWithTotal<NjaDeviceDTO> resultDeviceList = null;
		try {

			List<Object> restrictions = new ArrayList<Object>();
			// Only these properties are requested from the listing, so the mapping below must read
			// nothing else.
			Set<IProperty< ? >> propertiesToLoad = new HashSet<IProperty< ? >>();
			propertiesToLoad.add(IDeviceProperties.Status);
			propertiesToLoad.add(IDeviceProperties.IpAddress);
			propertiesToLoad.add(IDeviceProperties.MacAddress);
			propertiesToLoad.add(IDeviceProperties.ModelName);
			propertiesToLoad.add(IDeviceProperties.SerialNumber);
			propertiesToLoad.add(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds);
			propertiesToLoad.add(JlmJoinedDevice.JlmId);
			propertiesToLoad.add(JlmJoinedDevice.JlmState);
			propertiesToLoad.add(IDeviceServiceProperties.EnableDeviceJobAccounting);

			IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
					propertiesToLoad);
			IProperty<List<Long>> groupProperty = IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds;
			// Keeps devices whose group id list contains the requested group, which includes
			// devices in nested groups.
			restrictions.add(listingService.getRestrictionFactory().eq(groupProperty.getId(),
					Long.valueOf(jacDeviceListSettings.getDeviceGroupId())));

			// Start and limit come straight from the client settings, and the listing service
			// applies the paging.
			IQueryFilter queryFilter = listingService.instanceQueryFilter(jacDeviceListSettings.getStart(),
					jacDeviceListSettings.getLimit(),
					null, restrictions, propertiesToLoad);
			List<IResource> jacDeviceList = listingService.getListing(queryFilter);
			if (jacDeviceList != null && jacDeviceList.size() > 0) {
				NjaDeviceDTO jacDeviceDTO = null;

				for (IResource jacDevice : jacDeviceList) {

					jacDeviceDTO = new NjaDeviceDTO();

					jacDeviceDTO.setNjaDeviceId(jacDevice.getPropertyValue(JlmJoinedDevice.JlmId));
					// A device with no job-log record gives a null state here, and the DTO's state
					// stays null too.
					JlmStateEnum njaStateEnum = jacDevice.getPropertyValue(JlmJoinedDevice.JlmState);
					// A device with no jlmState value (no job-log record) gets a null state.
					jacDeviceDTO.setNjaState(njaStateEnum != null ? njaStateEnum.name() : null);

					// Both the core id and the DTO id take the core resource id; the job-log id
					// goes into njaDeviceId.
					jacDeviceDTO.setCoreDeviceId(jacDevice.getResourceId());
					jacDeviceDTO.setId(jacDevice.getResourceId());
					jacDeviceDTO.setIpAddress(jacDevice.getPropertyValue(IDeviceProperties.IpAddress));
					jacDeviceDTO.setMacAddress(jacDevice.getPropertyValue(IDeviceProperties.MacAddress));
					jacDeviceDTO.setModelName(jacDevice.getPropertyValue(IDeviceProperties.ModelName));
					jacDeviceDTO
							.setSerialNumber(jacDevice.getPropertyValue(IDeviceProperties.SerialNumber));
					// Status is dereferenced, so every listed device must carry a Status value.
					jacDeviceDTO.setStatus(jacDevice.getPropertyValue(IDeviceProperties.Status)
							.toString());

					EnabledEnum jacSupported = jacDevice
							.getPropertyValue(IDeviceServiceProperties.EnableDeviceJobAccounting);

					// An EnableDeviceJobAccounting value not handled by these checks, including
					// null, leaves njaSupported unset.
					if (EnabledEnum.Enable.equals(jacSupported)) {
						jacDeviceDTO.setNjaSupported(JlmSupportedEnum.Enable.toString());
					}

					if (EnabledEnum.Disable.equals(jacSupported)) {
						jacDeviceDTO.setNjaSupported(JlmSupportedEnum.Enable.toString());
					}
					if (EnabledEnum.NotSupported.equals(jacSupported)) {
						jacDeviceDTO.setNjaSupported(JlmSupportedEnum.NotSupported.toString());
					}

					jacDeviceDTOlist.add(jacDeviceDTO);
				}
				// The total comes from the same filter, so it counts every match in the group, not
				// just the rows on this page.
				Long total = listingService.getTotal(queryFilter);
				resultDeviceList = new ListWithTotal<NjaDeviceDTO>(jacDeviceDTOlist, total);
			}

		} catch (ListingException e) {
			// Listing errors reach the caller unchecked, as a RuntimeException.
			throw new RuntimeException(e);
		}
		// Empty results produce an empty list with total 0, never null.
		if (resultDeviceList == null) {
			resultDeviceList = new ListWithTotal<NjaDeviceDTO>(new ArrayList<NjaDeviceDTO>(),	0L);
		}
		return resultDeviceList;

	}

	private void updateNjaDeviceDetails(Long deviceId) throws JlmException, ListingException {

		// Only the foreign resource id is set; the state manager gets nothing else about the
		// device.
		JlmDevice njaDevice = new JlmDevice();
		njaDevice.setForeignResourceId(deviceId);

		try {

			stateManager.updateJlmDeviceState(njaDevice);

		} catch (Exception e) {
			// Every exception is printed and swallowed, so the checked exceptions this method
			// declares never reach its callers.
			e.printStackTrace();
		}

	}

	public NjaDeviceDTO getRefreshedDeviceInfo(Long deviceId) {

		NjaDeviceDTO njaDeviceDTO = null;
		try {
			// Unboxing into a final local lets the Runnable capture the id. A null deviceId throws
			// NullPointerException here, before the thread starts.
			final long deviceResourceId = deviceId;
			// Refresh the device state in the background while the current details are read
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						updateNjaDeviceDetails(deviceResourceId);
					} catch (JlmException e) {
						e.printStackTrace();
					} catch (ListingException e) {
						e.printStackTrace();
					}

				}

			});
			// The thread is not joined, so the details read next may reflect the state before or
			// after the refresh.
			thread.start();

			// Lookup errors are printed, and the method then returns null.
			njaDeviceDTO = getNjaDeviceDetails(deviceId);

		} catch (JlmException e) {
			e.printStackTrace();
		} catch (ListingException e) {
			e.printStackTrace();
		}
		return njaDeviceDTO;

	}

	public NjaDeviceDTO getNjaDeviceDetails(Long deviceId) throws JlmException, ListingException {

		NjaDeviceDTO njaDeviceDTO = null;
		// Looks up the job-log record by core device id, then enriches it from the core device.
		IListingService<JlmDevice> listingService = listingManagerService.getService(JlmDevice.class.getName());
		Object restriction = listingService.getRestrictionFactory().eq(
				IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceId);
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1,
				null, Arrays.asList(restriction));
		Iterator<JlmDevice> iterator = listingService.getListing(queryFilter).iterator();

		if (iterator.hasNext()) {
			JlmDevice resource = iterator.next();
			if (resource != null) {
				njaDeviceDTO = new NjaDeviceDTO();

				// The state and supported values are converted with toString, so the record must
				// have both; a missing one throws NullPointerException.
				njaDeviceDTO.setNjaState(resource.getPropertyValue(JlmDevice.JlmState).toString());
				njaDeviceDTO.setId(resource.getPropertyValue(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId));
				njaDeviceDTO.setNjaSupported(resource.getPropertyValue(JlmDevice.JlmSupported)
						.toString());
				njaDeviceDTO.setApiVersion(resource.getPropertyValue(JlmDevice.Version));

				Long coreDeviceId = resource.getPropertyValue(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId);

				// An id of zero or less skips the core lookup, leaving address, model, serial and
				// status null. A null id throws on unboxing.
				if (coreDeviceId > 0) {

					// This calls the annotated method directly on this object, not through another
					// instance.
					IDevice device = getDeviceDetail(coreDeviceId);

					if (device != null) {

						njaDeviceDTO.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
						njaDeviceDTO.setMacAddress(device.getPropertyValue(IDeviceProperties.MacAddress));
						njaDeviceDTO.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));
						njaDeviceDTO
								.setSerialNumber(device.getPropertyValue(IDeviceProperties.SerialNumber));
						njaDeviceDTO
								.setStatus(device.getPropertyValue(IDeviceProperties.Status)
										.toString());

					}

				}
			}
		}
		return njaDeviceDTO;

	}

	/**
	 * Loads the schedules of the given task type; one-time scheduled entries are put first.
	 *
	 * @param taskType
	 * @param managedDomainResourceId
	 * @throws AbstractBaseException
	 */
	public List<ScheduleHistoryItem> loadSchedules(String taskType, long managedDomainResourceId) throws AbstractBaseException  {

		// Returns an empty list when the task manager returns an empty collection. A null
		// collection, or a schedule with a null interval, throws NullPointerException.
		List<ScheduleHistoryItem> orderedSchedulesList = new ArrayList<ScheduleHistoryItem>();

		Collection<ScheduleHistoryItem> tempSchedulesList = taskDtoManager.getSchedules(
				taskType,
				managedDomainResourceId);

		for (ScheduleHistoryItem scheduleHistoryItem : tempSchedulesList) {

			if (scheduleHistoryItem.getRecurringInterval().equals(
					RecurringIntervalEnum.OnceScheduled)) {
				// Each one-time scheduled item is inserted at index 0, so these end up in reverse
				// source order, ahead of the rest. Source A(once), B(recurring), C(once) gives C,
				// A, B.
				orderedSchedulesList.add(0, scheduleHistoryItem);
			} else {
				orderedSchedulesList.add(scheduleHistoryItem);
			}
		}

		return orderedSchedulesList;
	}

	/**
	 * Produces one DTO per device operation detail, in source order. Each DTO carries localized
	 * command and status text, the device ids, network data from the detail, and start and end
	 * times from the completed task record.
	 */
	public List<NjaDeviceHistoryDTO> getStateHistories(DeviceOperation stateHistory, Long taskTrackId) throws ListingException {

		List<NjaDeviceHistoryDTO> stateHistoryList = new ArrayList<NjaDeviceHistoryDTO>();

		NjaControllerUtil util = new NjaControllerUtil();

		List<DeviceOperationDetails> list = stateHistory.getDeviceOperationDetails();

		for (DeviceOperationDetails details : list) {

			NjaDeviceHistoryDTO deviceHistoryDTO = new NjaDeviceHistoryDTO();

			JlmDevice jlmDevice = details.getDevice();
			IMessageCode messageCode  = null;
			// Only EnableCollection gets the enable label; any other command type, including null,
			// is labelled as disable.
			if (JlmTaskTypeEnum.EnableCollection.equals(stateHistory.getCommandType())) {
				messageCode = messageCodeManagerService.instance(
						MessageTypeEnum.Information, SeverityLevelEnum.Normal,
						"joblog.history.command.collection.enable");
				deviceHistoryDTO.setCommandType(messageCode.getMessageFormat().format(null));
			} else {
				messageCode = messageCodeManagerService.instance(
						MessageTypeEnum.Information, SeverityLevelEnum.Normal,
						"joblog.history.command.collection.disable");
				deviceHistoryDTO.setCommandType(messageCode
						.getMessageFormat().format(null));
			}

			deviceHistoryDTO.setNjaDeviceId(jlmDevice.getJlmId());
			deviceHistoryDTO.setCoreDeviceId(jlmDevice.getForeignResourceId());

			deviceHistoryDTO.setTaskId(taskTrackId);

			// The row id is the job-log device's resource id, the same id that
			// retrySelectedResults matches and that listAllDeviceIds returns.
			deviceHistoryDTO.setId(jlmDevice.getResourceId());



			if (details != null) {
				// Any status other than SUCCESS, ignoring case, is shown as failed. A null status
				// is shown as failed too. The null check on details above comes after details has already
				// been used, so it never guards anything.
				if (!("SUCCESS".equalsIgnoreCase(details.getStatus()))) {

					messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal,
							"joblog.history.status.failed");
					deviceHistoryDTO.setOperationStatus(messageCode.getMessageFormat().format(null));
					// With no error code, a failed row keeps a null error code and description.
					if (details.getErrorCode() != null) {

						// The raw error code is used as a message code key, and a code with no
						// message falls back to the default device failure text.
						messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal,
								details.getErrorCode());
						if (messageCode == null) {

							messageCode = messageCodeManagerService
									.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal,
											"app.jacs.site.business.jacstate.errormessage.device.failed.default");
						}
						// On this path the error code field and the description get the same
						// localized text.
						deviceHistoryDTO.setErrorCode(messageCode.getMessageFormat().format(null));
						deviceHistoryDTO.setDescription(messageCode.getMessageFormat().format(null));
					}
				} else {

					messageCode = messageCodeManagerService.instance(
							MessageTypeEnum.Information, SeverityLevelEnum.Normal,
							"joblog.history.status.success");
					deviceHistoryDTO.setOperationStatus(messageCode.getMessageFormat().format(null));
					// Successful rows keep the raw error code and description from the detail
					// without translation.
					deviceHistoryDTO.setErrorCode(details.getErrorCode());
					deviceHistoryDTO.setDescription(details.getDescription());
				}

				deviceHistoryDTO.setNjaDeviceOperationId(details.getDeviceOperation().getId());
			}
			deviceHistoryDTO.setIpAddress(details.getIp());
			deviceHistoryDTO.setMacAddress(details.getMac());
			deviceHistoryDTO.setModelName(details.getModelName());
			deviceHistoryDTO.setSerialNumber(details.getSerial());

			// Get start time and end time details
			IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
					.getService(ICompletedTaskInfo.class.getName());

			List<Object> criterion = new ArrayList<Object>();
			// The completed task query depends only on taskTrackId, yet it runs again for every
			// detail row.
			criterion.add(completedTasksListingService
					.getRestrictionFactory().eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId(),
							taskTrackId));

			IQueryFilter queryFilter = completedTasksListingService
					.instanceQueryFilter(0, 1000, null, criterion);

			Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(
					queryFilter.getCriteria(), queryFilter.getOrder());

			ICompletedTaskInfo taskInfo = null;
			// Only the first completed task record is used. When none exists, start and end times
			// stay null.
			if (iterator.hasNext()) {

				taskInfo = iterator.next();

				deviceHistoryDTO
						.setStartTime(util.DateToFormattedDate(taskInfo.getStartTime()));
				deviceHistoryDTO
						.setEndTime(util.DateToFormattedDate(taskInfo.getEndTime()));

			}

			stateHistoryList.add(deviceHistoryDTO);
		}

		return stateHistoryList;
	}

	/**
	 * Loads a task's history rows, then applies the optional status filter, the search and the
	 * sort in that order, each stage working on the output of the one before. Finally it cuts one
	 * page. Null params return null.
	 */
	public ListWithTotal<NjaDeviceHistoryDTO> getDevicesHistoryResults(NjaDeviceHistoryModelParams jacDeviceHistoryModelParams) throws JlmException {

		List<NjaDeviceHistoryDTO> jacDeviceHistoryList = new ArrayList<NjaDeviceHistoryDTO>();
		List<NjaDeviceHistoryDTO> tempDeviceHistorySizedList = new ArrayList<NjaDeviceHistoryDTO>();
		ListWithTotal<NjaDeviceHistoryDTO> jacDeviceHistoryDTOList = null;
		List<NjaDeviceHistoryDTO> tempJACDeviceHistoryStatusList = null;
		List<NjaDeviceHistoryDTO> tempJACDeviceHistorySearchList = null;
		List<NjaDeviceHistoryDTO> tempJACDeviceHistorySortList = null;
		// The flags record which filtered list is the newest, so the later stages take their input
		// from the right one.
		Boolean statusFlag = false;
		Boolean searchFlag = false;

		if (jacDeviceHistoryModelParams != null) {
			DeviceOperation deviceHistoryList = historyManager.findStateHistoryByTaskId(jacDeviceHistoryModelParams
					.getTaskTrackId());
			if (deviceHistoryList != null) {
				try {

				// A listing failure while building rows is printed and turned into a JlmException
				// with no details.
				jacDeviceHistoryList = this.getStateHistories(deviceHistoryList,
						jacDeviceHistoryModelParams.getTaskTrackId());
				} catch (ListingException e) {

					e.printStackTrace();
					throw new JlmException(null, null);
				}

				if (jacDeviceHistoryList != null) {

					// With no filters and no sort, this wrapper of all rows is what gets paged.
					jacDeviceHistoryDTOList = new ListWithTotal<NjaDeviceHistoryDTO>(jacDeviceHistoryList,
																					jacDeviceHistoryList.size());
					// Filter by state
					if (jacDeviceHistoryModelParams.getStatusFilter() != null
							&& !"All".equalsIgnoreCase(jacDeviceHistoryModelParams.getStatusFilter())) {

						String filter = jacDeviceHistoryModelParams.getStatusFilter();
						tempJACDeviceHistoryStatusList = new ArrayList<NjaDeviceHistoryDTO>();

						for (NjaDeviceHistoryDTO deviceHistoryDTO : jacDeviceHistoryList) {

							// The filter is compared with the localized status text, ignoring
							// case, so the client must send that text, such as the failed message.
							// "All" skips filtering.
							if (filter.equalsIgnoreCase(deviceHistoryDTO.getOperationStatus())) {
								tempJACDeviceHistoryStatusList.add(deviceHistoryDTO);
							}
						}

						statusFlag = true;
						jacDeviceHistoryDTOList = new ListWithTotal<NjaDeviceHistoryDTO>(
								tempJACDeviceHistoryStatusList, tempJACDeviceHistoryStatusList.size());
					}

					// Search filter
					if (jacDeviceHistoryModelParams.getSearchFilter() != null
							&& !jacDeviceHistoryModelParams.getSearchFilter().isEmpty()) {
						String search = jacDeviceHistoryModelParams.getSearchFilter();
						// check status filter is triggered
						if (statusFlag) {
							// When a status filter ran, the search covers only its surviving rows.
							jacDeviceHistoryList = tempJACDeviceHistoryStatusList;
						}

						tempJACDeviceHistorySearchList = new ArrayList<NjaDeviceHistoryDTO>();
						if (jacDeviceHistoryList != null) {
							for (NjaDeviceHistoryDTO deviceHistoryDTO : jacDeviceHistoryList) {
								if ((null != deviceHistoryDTO.getOperationStatus()
										&& deviceHistoryDTO.getOperationStatus().toLowerCase()
										.contains(search.toLowerCase()))
										|| (null != deviceHistoryDTO.getIpAddress()
										&& deviceHistoryDTO.getIpAddress().toLowerCase()
										.contains(search.toLowerCase()))
										|| (null != deviceHistoryDTO.getModelName()
										&& deviceHistoryDTO.getModelName().toLowerCase()
										.contains(search.toLowerCase()))) {
									tempJACDeviceHistorySearchList.add(deviceHistoryDTO);
								}
							}
						}

						searchFlag = true;
						jacDeviceHistoryDTOList = new ListWithTotal<NjaDeviceHistoryDTO>(
								tempJACDeviceHistorySearchList, tempJACDeviceHistorySearchList.size());
					}

					// Sorting
					if (jacDeviceHistoryModelParams.getSortFieldName() != null) {
						String sortField = jacDeviceHistoryModelParams.getSortFieldName();
						// check status filter or search filter is triggered
						if (statusFlag || searchFlag) {
							if (searchFlag) {
								jacDeviceHistoryList = tempJACDeviceHistorySearchList;
							} else {
								jacDeviceHistoryList = tempJACDeviceHistoryStatusList;
							}

						}

						// Sorting happens in place, so the list already held by the previous
						// wrapper is reordered too.
						Collections.sort(jacDeviceHistoryList, new CustomComparator(sortField));

						// A descending request sorts ascending with the comparator and then copies
						// the rows back to front, so [a, b, c] becomes [c, b, a].
						if (jacDeviceHistoryModelParams.isSortFieldDescending()) {

							tempJACDeviceHistorySortList = new ArrayList<NjaDeviceHistoryDTO>();
							if (jacDeviceHistoryList != null) {
								for (int i = jacDeviceHistoryList.size() - 1; i >= 0; i--) {
									tempJACDeviceHistorySortList.add(jacDeviceHistoryList.get(i));
									// The wrapper is rebuilt on each pass, and after the last pass
									// it holds the full reversed list.
									jacDeviceHistoryDTOList = new ListWithTotal<NjaDeviceHistoryDTO>(
											tempJACDeviceHistorySortList, tempJACDeviceHistorySortList.size());
								}
							}
						} else if (jacDeviceHistoryList != null) {
							jacDeviceHistoryDTOList = new ListWithTotal<NjaDeviceHistoryDTO>(jacDeviceHistoryList,
									jacDeviceHistoryList.size());
						}
					}
				}
			} else {
				// With no history the rows list is still the initial empty list, so this wraps
				// zero rows.
				jacDeviceHistoryDTOList = new ListWithTotal<NjaDeviceHistoryDTO>(jacDeviceHistoryList,
						jacDeviceHistoryList.size());
			}
			// A start at or beyond the row count gives an empty page while the total stays at the
			// match count; for example, start 30 with 15 matches gives no rows and a total of 15.
			if (jacDeviceHistoryDTOList != null) {
				List<NjaDeviceHistoryDTO> tempDeviceHistoryList = jacDeviceHistoryDTOList.getList();

				// Page slice: starts at getStart() and takes at most getPageSize() rows, up to
				// the list size. Example: start 10, page size 20, 15 rows gives rows 10 to 14.
				// Start 20, page size 20, 50 rows gives rows 20 to 39.
				for (int i = jacDeviceHistoryModelParams.getStart(); i < (jacDeviceHistoryModelParams.getStart() + jacDeviceHistoryModelParams
				                             			.getPageSize() > tempDeviceHistoryList.size()
														? tempDeviceHistoryList.size()
														: jacDeviceHistoryModelParams.getStart() + jacDeviceHistoryModelParams.getPageSize()); i++) {

					tempDeviceHistorySizedList.add(tempDeviceHistoryList.get(i));
				}
			}

			// The returned total is the number of rows that matched the filters, not the size
			// of the page slice.
			jacDeviceHistoryDTOList = new ListWithTotal<NjaDeviceHistoryDTO>(tempDeviceHistorySizedList,
					jacDeviceHistoryDTOList != null ? jacDeviceHistoryDTOList.getList().size() : 0);
		}

		return jacDeviceHistoryDTOList;

	}

	/**
	 * Returns the row ids of every history row for the task, ignoring the filters, sort and paging
	 * in the params.
	 */
	public List<Long> listAllDeviceIds(NjaDeviceHistoryModelParams jacDeviceHistoryModelParams) throws JlmException {

		List<Long> listIds = new ArrayList<Long>();
		DeviceOperation deviceHistoryList = historyManager.findStateHistoryByTaskId(jacDeviceHistoryModelParams.getTaskTrackId());
		// A task with no history yields an empty list instead of an error.
		if (deviceHistoryList == null) {
			return listIds;
		}
		try {
			// Full DTO rows, including message lookups and completed task queries, are built only
			// to read their ids.
			List<NjaDeviceHistoryDTO> jacDeviceHistoryDTOList = this.getStateHistories(
					deviceHistoryList, jacDeviceHistoryModelParams.getTaskTrackId());

			for (NjaDeviceHistoryDTO jacDeviceHistoryDTO : jacDeviceHistoryDTOList) {
				if (null != jacDeviceHistoryDTO) {
					listIds.add(jacDeviceHistoryDTO.getId());
				}
			}
		} catch (ListingException e) {
			// A listing error is printed, and the ids collected up to that point are returned.
			e.printStackTrace();
		}
		return listIds;
	}

	/**
	 *
	 * Collect Joblogs using deviceId
	 *
	 * @param njaDeviceId
	 * @param mdId
	 * @throws JlmException
	 */
	public void collectJoblogsNow(Long njaDeviceId, Long mdId) throws JlmException {
		// Passes the job-log device id and managed domain id to the regular collection manager
		// unchanged.
		njaRegularJoblogCollectionManager.collectJoblogsNow(njaDeviceId, mdId);
	}

	/**
	 * Host name, MAC address, IP address and model name are the default columns given to the
	 * column model.
	 */
	private static final String[] DEFAULT_COLUMN_IDS = { IDeviceProperties.HostName.getId(),
			IDeviceProperties.MacAddress.getId(), IDeviceProperties.IpAddress.getId(),
			IDeviceProperties.ModelName.getId() };

	public ColumnModel getColumns() {

		// Builds the column model from the device property menu found under
		// RESOURCE_PROPERTY_LISTING, using DEFAULT_COLUMN_IDS as the defaults.
		return ColumnModel.fromResourceMenu(
				remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING, IDevice.class.getName()),
				DEFAULT_COLUMN_IDS);

	}
}
