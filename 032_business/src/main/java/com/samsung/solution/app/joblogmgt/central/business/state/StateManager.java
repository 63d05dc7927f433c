/*
 * Tracks and changes job log collection state for devices. enableCollection and disableCollection
 * reject an empty device list, make sure an XOA context with a managed domain is in place, copy
 * each device's properties into the task parameters and hand a one-time task to the scheduler
 * service. addJlmDevice stores a new device with disabled defaults and then calls
 * updateJlmDeviceState. updateJlmDeviceState finds the device through the listing service, sends a
 * JMS state request, and writes the reply's support flag, version and joblog index, or its error
 * code, back through the DAO. A failed request is logged and leaves the stored record as it was.
 */
package com.samsung.solution.app.joblogmgt.central.business.state;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.solution.app.joblogmgt.central.business.state.jms.DeviceStateCentralJmsReplier;
import com.samsung.solution.app.joblogmgt.central.business.state.task.StateTaskFactoryService;
import com.samsung.solution.app.joblogmgt.central.business.state.task.StateTaskProperties;
import com.samsung.solution.app.joblogmgt.central.dao.device.DeviceDao;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmStateEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmTaskTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmDevice;
import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmJoinedDevice;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.NjaJmsStateReply;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.JlmSchedule;
import com.samsung.solution.app.joblogmgt.common.localapi.state.IStateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.context.IXoaContextHolderSpiService;
import net.obsalio.xoacommunication.CommunicationException;

import org.osgi.service.log.LogService;

public class StateManager implements IStateManager {

	/**
	 * Public constant; no method in this class reads it.
	 */
	public static final String TASK_NAME = "Nja";
	private LogService logService;
	private DeviceDao deviceDao;
	/**
	 * Supplies the provider id, factory id and application id that go into both the task
	 * properties and the scheduled task info.
	 */
	private StateTaskFactoryService njaStateManagerFactoryService;
	private final IMessageCodeManagerService messageCodeManagerService;
	private ITaskSchedulerService schedulerService;
	/**
	 * Sends a device state request over JMS and blocks for the reply, so it can fail with a
	 * communication error, an interrupt or a timeout.
	 */
	private DeviceStateCentralJmsReplier njaStateCentralJmsRequester;
	private final IListingManagerService listingManagerService;
	private final IXoaContextHolderService xoaContextHolderService;
	private final IXoaContextHolderSpiService contextHolderSpiService;

	/**
	 * Message code keys that turn an empty device list into a JlmException, one for enable and one
	 * for disable.
	 */
	private static final String STATE_DEVICE_ENABLE_TASK_FAILED = "joblog.state.device.enable.task.failed";
	private static final String STATE_DEVICE_DISABLE_TASK_FAILED = "joblog.state.device.disable.task.failed";


	public StateManager(StateTaskFactoryService stateTaskFactoryService, LogService logService, IMessageCodeManagerService messageCodeManagerService, ITaskSchedulerService schedulerService, DeviceDao deviceDao, IListingManagerService listingManagerService, DeviceStateCentralJmsReplier njaStateCentralJmsRequester, IXoaContextHolderService xoaContextHolderService, IXoaContextHolderSpiService contextHolderSpiService) {
		this.njaStateManagerFactoryService = stateTaskFactoryService;
		this.logService = logService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.schedulerService = schedulerService;
		this.deviceDao = deviceDao;
		this.listingManagerService = listingManagerService;
		this.njaStateCentralJmsRequester = njaStateCentralJmsRequester;
		this.xoaContextHolderService = xoaContextHolderService;
		this.contextHolderSpiService = contextHolderSpiService;
	}

	/**
	 * Schedules a task that enables job log collection on the given devices.
	 * @throws TaskManagerException 
	 * @throws JlmException 
	 */
	@Override
	public void enableCollection(List<IResource> availableDeviceList, JlmSchedule jlmSchedule) throws TaskManagerException, JlmException  {
		// A null or empty list fails before any context or scheduler work is done, so no partial
		// task is ever built.
		if (availableDeviceList == null || availableDeviceList.size() <=0) {
			IMessageCode imessageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, STATE_DEVICE_ENABLE_TASK_FAILED);
			// The message is formatted with null arguments, so the text of the message code is
			// used as it is.
			throw new JlmException(imessageCode, JlmException.JlmExceptionCode.TaskFailure, imessageCode.getMessageFormat().format(null));
		}
		// Sets up the managed domain context from the schedule's domain id before the scheduler
		// and DAO services are used.
		ensureXoaContext(jlmSchedule.getMdId());

		StateTaskProperties stateTaskProperties = getDefaultProperties();
		stateTaskProperties.setTaskType(JlmTaskTypeEnum.EnableCollection);
		// Builds one property map per device, in list order, so the task carries a snapshot of
		// each device's state.
		List<Map<IProperty<?>, Object>> processedParameters = processStateTaskProperties(availableDeviceList, stateTaskProperties);
		stateTaskProperties.setParameters(processedParameters);
		IScheduledTaskInfo taskInfo = null;
		// Without a task name nothing is scheduled and the method returns quietly, even though the
		// properties were built.
		if (jlmSchedule != null && jlmSchedule.getTaskName() != null) {
			stateTaskProperties.setTaskName(jlmSchedule.getTaskName());
			// getBinaryValue is read only after the parameters and task name are set, so the
			// stored task payload includes both. Reordering these steps would drop them from the
			// payload.
			taskInfo = schedulerService.instanceScheduledTaskInfo(njaStateManagerFactoryService.computeApplicationId(), stateTaskProperties.getTaskName(),
					IStateManager.class.getName(), njaStateManagerFactoryService.getProviderId(),
					njaStateManagerFactoryService.getId(), stateTaskProperties.getBinaryValue(),
					SecurityUtils.getUserId(), IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);

			// Whether the task runs depends on the schedule type; runTask may leave the task
			// unscheduled.
			runTask(jlmSchedule, stateTaskProperties, taskInfo);
		}

	}

	/**
	 * Schedules a task that disables job log collection on the given devices.
	 * @throws TaskManagerException 
	 * @throws JlmException 
	 */
	@Override
	public void disableCollection(List<IResource> availableDeviceList, JlmSchedule jlmSchedule) throws TaskManagerException, JlmException {
		// Same guard as enableCollection but with the disable message key; the rest of the flow
		// differs only in the task type.
		if (availableDeviceList == null || availableDeviceList.size() <=0) {
			IMessageCode imessageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, STATE_DEVICE_DISABLE_TASK_FAILED);
			throw new JlmException(imessageCode, JlmException.JlmExceptionCode.TaskFailure, imessageCode.getMessageFormat().format(null));
		}
		// The context must be in place before the task properties and scheduler info are built, as
		// in enableCollection.
		ensureXoaContext(jlmSchedule.getMdId());
		StateTaskProperties stateTaskProperties = getDefaultProperties();
		stateTaskProperties.setTaskType(JlmTaskTypeEnum.DisableCollection);
		List<Map<IProperty<?>, Object>> processedParameters = processStateTaskProperties(availableDeviceList, stateTaskProperties);
		stateTaskProperties.setParameters(processedParameters);
		IScheduledTaskInfo taskInfo = null;

		if (jlmSchedule != null && jlmSchedule.getTaskName() != null) {
			stateTaskProperties.setTaskName(jlmSchedule.getTaskName());

			taskInfo = schedulerService.instanceScheduledTaskInfo(njaStateManagerFactoryService.computeApplicationId(), stateTaskProperties.getTaskName(),
					IStateManager.class.getName(), njaStateManagerFactoryService.getProviderId(),
					njaStateManagerFactoryService.getId(), stateTaskProperties.getBinaryValue(),
					SecurityUtils.getUserId(), IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);

			runTask(jlmSchedule, stateTaskProperties, taskInfo);
		}
	}
	
	/**
	 * Leaves an existing context alone when it already has a managed domain. Otherwise it loads
	 * the domain by resource id and installs a minimal context that only answers getManagedDomain.
	 */
	private void ensureXoaContext(Long managedDomainId) {

		IXoaContext context = xoaContextHolderService.getXoaContext();

		if (null != context) {

			if (null != context.getManagedDomain()) {
				return;
			}
		}

		IListingService<IManagedDomain> managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName());
		final IManagedDomain md = managedDomainListingService.getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),
				managedDomainId);

		IXoaContext xoaContext = new IXoaContext() {

			@Override
			public IManagedDomain getManagedDomain() {
				return md;
			}
		};

		// The context is installed through the SPI holder service, while the check above reads it
		// through the plain holder service.
		contextHolderSpiService.setContext(xoaContext);
	}

	/**
	 * Refreshes one device's stored state from a live JMS request. The request is keyed by the
	 * foreign resource id, which points at the platform device, not at the job log record itself.
	 */
	public void updateJlmDeviceState(JlmDevice jlmDevice) throws JlmException {
		final long deviceResourceId = jlmDevice.getPropertyValue(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId);
		NjaJmsStateReply njaJmsStateReply = getJlmDeviceState(deviceResourceId);

		// A null reply, from a missing device or a failed request, skips the DAO update, so the
		// stored state stays as it was.
		if (njaJmsStateReply != null) {

			// no error code: read the device info from the reply
			if (njaJmsStateReply.getErrorCode() == null) {
				parseInfo(njaJmsStateReply, jlmDevice);
			} else {
				// jms success but we have error code to deal with.
				jlmDevice.setErrorCode(njaJmsStateReply.getErrorCode());
				// Page not found still carries a support value from the reply. A communication
				// failure marks the device as Enable instead. Any other error code only records
				// the code.
				if (njaJmsStateReply.getErrorCode().equals(JlmException.JlmExceptionCode.HttpPageNotFound)) {
					jlmDevice.setJlmSupported(njaJmsStateReply.getSupported());
				} else if (njaJmsStateReply.getErrorCode().equals(JlmException.JlmExceptionCode.CommunicationFailed)){
					
					jlmDevice.setJlmSupported(JlmSupportedEnum.Enable);
					
				}
			}

			List<IResource> njaDeviceList = new ArrayList<>();
			njaDeviceList.add(jlmDevice);
			// The DAO takes a list, so the single device is wrapped in a one-element list.
			deviceDao.updateState(njaDeviceList);
		}

	}

	/**
	 * Stores the device first with NotSupported, DISABLED and an empty version, so a record exists
	 * even if the state request below returns nothing.
	 */
	public void addJlmDevice(JlmDevice jlmDevice) throws JlmException {
		jlmDevice.setJlmSupported(JlmSupportedEnum.NotSupported);
		jlmDevice.setJlmState(JlmStateEnum.DISABLED);
		jlmDevice.setVersion("");
		List<IResource> njaDeviceList = new ArrayList<>();
		njaDeviceList.add(jlmDevice);
		 deviceDao.store(njaDeviceList);
		 
		updateJlmDeviceState(jlmDevice);

	}

	/**
	 * Returns null when the device cannot be found or when the request throws. A null reply and a
	 * failure therefore look the same to the caller.
	 */
	private NjaJmsStateReply getJlmDeviceState(long deviceResourceId) {
		NjaJmsStateReply njaJmsStateReply = null;

		IDevice device = getDevice(deviceResourceId);

		if (device != null) {
			CommonRequest siteDeviceDTO = new CommonRequest();
			siteDeviceDTO.setDevice(device);

			// Request failures are logged and swallowed, so callers only see a null reply.
			try {
				njaJmsStateReply = njaStateCentralJmsRequester.jmsRequestSender(siteDeviceDTO);
			}  catch (CommunicationException e) {
				logService.log(LogService.LOG_ERROR, "Device state request failed for device " + deviceResourceId, e);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so code further up the call chain can still see that
				// the thread was interrupted.
				Thread.currentThread().interrupt();
				logService.log(LogService.LOG_ERROR, "Device state request interrupted for device " + deviceResourceId, e);
			} catch (TimeoutException e) {
				logService.log(LogService.LOG_ERROR, "Device state request timed out for device " + deviceResourceId, e);
			}
		}
		return njaJmsStateReply;
	}

	/**
	 * Queries devices whose id equals the given resource id and keeps only the first match. It
	 * returns null when the listing is empty or throws ListingException, which is only printed.
	 */
	private IDevice getDevice(long deviceResourceId) {
		List<IDevice> devicesList = null;
		IDevice device = null;
		try {
			
			IListingService<IDevice> iListingService = listingManagerService
					.getService(IDevice.class.getName());
			Object restriction = iListingService.getRestrictionFactory().eq("id",
					deviceResourceId);

			IQueryFilter queryFilter = iListingService
					.instanceQueryFilter(0, -1, null,
							Arrays.asList(restriction));
			devicesList = iListingService.getListing(queryFilter);
			// The loop stops after the first element, so if several devices were returned the
			// first one wins.
			for (Iterator<IDevice> iterator = devicesList.iterator(); iterator.hasNext();) {
				device = iterator.next();
				break;

			}
			
		} catch (ListingException e) {
			e.printStackTrace();
		}
		return device;
	}

	/**
	 * Reads only the first response string of the reply and parses it as a JSON object. A missing
	 * or non-object response makes Gson throw, which goes up to updateJlmDeviceState's caller.
	 */
	private JlmDevice parseInfo(NjaJmsStateReply njaJmsStateReply, JlmDevice jlmDevice) {

		String deviceInforesponse = njaJmsStateReply.getResponse().get(0);
		JsonElement jsonElement = new JsonParser().parse(deviceInforesponse);
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		// Missing fields fall back to 0 and "?". For example, {"firstIndex":42} gives
		// lastJoblogIndex 42 and version "?", and {} gives 0 and "?".
		long lastJoblogIndex = 0;
		String version = "?";
		if (jsonObject.get("firstIndex") != null) {
			// The device's firstIndex value is stored as the last joblog index.
			lastJoblogIndex = jsonObject.get("firstIndex").getAsLong();
		}
		if (jsonObject.get("version") != null) {
			version = jsonObject.get("version").getAsString();
		}

		jlmDevice.setLastJoblogIndex(lastJoblogIndex);
		jlmDevice.setJlmSupported(njaJmsStateReply.getSupported());
		jlmDevice.setVersion(version);

		return jlmDevice;
	}

	/**
	 * Only the two one-time schedule types lead to a schedule call. Any other type falls to
	 * default and the task info is never handed to the scheduler.
	 */
	private void runTask(JlmSchedule jlmSchedule, StateTaskProperties stateTaskProperties,
			IScheduledTaskInfo taskInfo) throws  TaskManagerException {

		if (taskInfo != null) {
			taskInfo.setTaskName(stateTaskProperties.getTaskName());
			switch (jlmSchedule.getScheduleType()) {
			case OnceNotScheduled:
				// OnceNotScheduled starts now. OnceScheduled uses the start date from the
				// schedule.
				taskInfo.setStartTime(new Date());
				taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
				schedulerService.schedule(taskInfo);
				break;
			case OnceScheduled:
				taskInfo.setStartTime(jlmSchedule.getStartDate());
				taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
				schedulerService.schedule(taskInfo);

				break;
			default:
				break;

			}
		}

	}

	/**
	 * Copies a fixed set of device and job log properties from each resource into its own map.
	 * Properties a resource lacks are stored with whatever getPropertyValue returns for them.
	 */
	private List<Map<IProperty<?>, Object>> processStateTaskProperties(List<IResource> availableDeviceList, StateTaskProperties stateTaskProperties) {
		List<Map<IProperty<?>, Object>> processedParametersList = new ArrayList<>();
		Map<IProperty<?>, Object> deviceproperty = null;
		for (IResource iResource : availableDeviceList) {
			deviceproperty = new HashMap<>();
			deviceproperty.put(IResource.IResourcePropertyIds.ResourceId, iResource.getResourceId());
			deviceproperty.put(IDeviceProperties.IpAddress, iResource.getPropertyValue(IDeviceProperties.IpAddress));
			deviceproperty.put(IDeviceProperties.SerialNumber, iResource.getPropertyValue(IDeviceProperties.SerialNumber));
			deviceproperty.put(IDeviceProperties.MacAddress, iResource.getPropertyValue(IDeviceProperties.MacAddress));
			deviceproperty.put(IDeviceProperties.ModelName, iResource.getPropertyValue(IDeviceProperties.ModelName));
			// This second put uses the same key as the one above, so the map keeps the resource's
			// ResourceId property value instead of getResourceId().
			deviceproperty.put(IResource.IResourcePropertyIds.ResourceId, iResource.getPropertyValue(IResource.IResourcePropertyIds.ResourceId));
			deviceproperty.put(JlmJoinedDevice.JlmId, iResource.getPropertyValue(JlmJoinedDevice.JlmId));
			deviceproperty.put(JlmJoinedDevice.Version, iResource.getPropertyValue(JlmJoinedDevice.Version));
			deviceproperty.put(JlmJoinedDevice.JlmState, iResource.getPropertyValue(JlmJoinedDevice.JlmState));
			deviceproperty.put(JlmJoinedDevice.LastJoblogIndex, iResource.getPropertyValue(JlmJoinedDevice.LastJoblogIndex));
			deviceproperty.put(JlmJoinedDevice.JlmSupported, iResource.getPropertyValue(JlmJoinedDevice.JlmSupported));

			processedParametersList.add(deviceproperty);
		}

		return processedParametersList;
	}

	/**
	 * Each call builds fresh properties from the factory's provider, id and application id, so
	 * enable and disable calls never share task state.
	 */
	private StateTaskProperties getDefaultProperties() {
		return new StateTaskProperties(njaStateManagerFactoryService.getProviderId(),
				njaStateManagerFactoryService.getId(), njaStateManagerFactoryService.computeApplicationId());

	}
}
