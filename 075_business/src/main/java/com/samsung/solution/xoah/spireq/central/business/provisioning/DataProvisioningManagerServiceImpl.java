/*
 * Schedules data-provisioning work as tasks in a task scheduler, and lists the provisioning
 * services that providers expose. A create request either names a recurring trigger (monthly or
 * yearly), which maps to one shared task per trigger, or gives a start time for a one-time task.
 * The request's details are packed into a DataProvisioningTaskProperties, and its binary form
 * becomes the scheduled task's callback parameter. For recurring tasks, the cron expression is
 * taken from the clock at creation time. Updates only replace that callback parameter, and both
 * collection-based variants always throw.
 */
package com.samsung.solution.xoah.spireq.central.business.provisioning;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IDataProvisioningConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.provisioning.DataProvisionInfo;
import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.provisioning.IDataProvisioningManagerService;
import net.obsalio.provisioning.IDataProvisioningService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.provider.IProviderManagerSpiService;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class DataProvisioningManagerServiceImpl implements IDataProvisioningManagerService {

	private LogService logService;

	private IProviderManagerSpiService providerManagerSpiService;

	private ITaskSchedulerService taskSchedulerService;

	private BundleContext bundleContext;
	
	/**
	 * The listing service finds existing scheduled tasks by name, and the context holder supplies
	 * the managed domain that one-time tasks record.
	 */
	private IListingManagerService listingManagerService;
	private IXoaContextHolderService xoaContextHolderService;
	
	public DataProvisioningManagerServiceImpl(LogService logService,
								IProviderManagerSpiService providerManagerSpiService,
								ITaskSchedulerService taskSchedulerService,
								BundleContext bundleContext,
								IListingManagerService listingManagerService,
								IXoaContextHolderService xoaContextHolderService) {
		this.logService = logService;
		this.providerManagerSpiService = providerManagerSpiService;
		this.taskSchedulerService = taskSchedulerService;
		this.bundleContext = bundleContext;
		this.listingManagerService = listingManagerService;
		this.xoaContextHolderService = xoaContextHolderService;
	}

	@Override
	public List<IDataProvisioningService> getServices() {
		// Copies into a fresh list, so a null result from the provider manager becomes an empty
		// list rather than null.
		List<IDataProvisioningService> dataProvisioningServiceList = new ArrayList<IDataProvisioningService>();
		List<IDataProvisioningService> services = this.providerManagerSpiService
				.getXoaServiceFromAllProviders(IDataProvisioningService.class
						.getName());

		if (services != null)
			dataProvisioningServiceList.addAll(services);
		
		return dataProvisioningServiceList;
	}

	@Override
	public IDataProvisioningService getService(String providerId,
			String serviceId) {
		IDataProvisioningService dataProvisioningService = (IDataProvisioningService) this.providerManagerSpiService
				.getXoaService(IDataProvisioningService.class.getName(),
						providerId, serviceId);
		return dataProvisioningService;
	}

	@Override
	public String getId() {
		// Returned value is also written into every task's properties, so changing it changes what
		// stored tasks carry.
		return DataProvisioningManagerServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "com.samsung.solution.xoah.spireq.central.business";
	}

	@Override
	public String getServiceClassName() {
		return IDataProvisioningManagerService.class.getName();
	}

	@Override
	public IScheduledTaskInfo createSchedulableProvision(			
			DataProvisionInfo dataProvisionInfo) throws DataProvisioningException {
		// A null request is rejected before any state is touched.
		if(dataProvisionInfo == null){
			throw new DataProvisioningException(XoahSpiReqMesssageCodes
					.InvalidDataProvisionInfo, DataProvisioningException.DataProvisioningExceptionCode.Unknown, 
					XoahSpiReqMesssageCodes.InvalidDataProvisionInfo.getMessageFormat().format(null));
		}
		IScheduledTaskInfo scheduledTaskInfo = null;
		String taskName = null;
		IDataProvisioningConstants.TRIGGER_TYPE type;
		// This field carries the name of a TRIGGER_TYPE constant such as MONTHLY, not a real cron
		// string; the actual cron expression is built below.
		final String cronExpression = dataProvisionInfo.getCronExrpression(); 
		final DataProvisioningTaskProperties taskProperties = new DataProvisioningTaskProperties(
				getProviderId(), getId());
		// If contains cron expression, creating the monthly/yearly scheduler
		if (cronExpression != null && cronExpression.trim().length() > 0) {
			// valueOf is case-sensitive and throws IllegalArgumentException for any text that is
			// not exactly a constant name.
			type = IDataProvisioningConstants.TRIGGER_TYPE
					.valueOf(cronExpression);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(IDataProvisioningConstants.TRIGGER_TYPE.class.getName(),
					type);
			taskProperties.setProvisioningInfo(map);
			// Check for existing task
			scheduledTaskInfo = getDataProvisioningTask(type);
			// Create a new task if not already present
			if (scheduledTaskInfo == null) {
				taskName = getDataProvisioningTaskName(type);
				if (taskName != null) {
					scheduledTaskInfo = this
							.createScheduledTaskObject(taskName,
									taskProperties);

					if (scheduledTaskInfo != null) {
						// One clock reading feeds both the cron expression and the start time, so
						// the first firing lines up with the cron fields.
						Calendar calendar = Calendar.getInstance();
						switch (type) {
						case MONTHLY: {
							scheduledTaskInfo
									.setCronExpression(this
											.getMonthlyCronExpression(calendar));
							break;
						}
						case YEARLY: {
							scheduledTaskInfo
									.setCronExpression(this
											.getYearlyCronExpression(calendar));
							break;
						}
						// No cron expression is set here; the task still gets the Cron interval
						// below.
						case ONCE:
						default: {
							break;
						}
						}
						scheduledTaskInfo.setStartTime(calendar.getTime()); 
						scheduledTaskInfo.setRecurringInterval(RecurringIntervalEnum.Cron);
						try {
							this.taskSchedulerService
									.schedule(scheduledTaskInfo);
						} catch (TaskManagerException e) {
							// The scheduler's exception is only logged; callers receive a generic
							// UpdateProvisionFailed code.
							logService.log(LogService.LOG_ERROR,
									"DataProvisioningManagerServiceImpl(createSchedulableProvision): msg: " + e.getMessage(), e);
							throw new DataProvisioningException(XoahSpiReqMesssageCodes
									.UpdateProvisionFailed, DataProvisioningException.DataProvisioningExceptionCode.Unknown, 
									XoahSpiReqMesssageCodes.UpdateProvisionFailed.getMessageFormat().format(null));
						}
					}
				}
			}
		} //Else create a one time scheduler
		else {
			Calendar calendar = dataProvisionInfo.getStartTime();
			IXoaContext xoaContext = this.xoaContextHolderService.getXoaContext();
			// If the start time, context or managed domain is missing, nothing is scheduled and
			// the method returns null.
			if (calendar != null && xoaContext != null
					&& xoaContext.getManagedDomain() != null) {
				// The managed domain is captured now, from the caller's context, because the task
				// runs later outside that context.
				long managedDomainId = xoaContext.getManagedDomain()
						.getResourceId();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(IDataProvisioningConstants.TRIGGER_TYPE.class.getName(),
						IDataProvisioningConstants.TRIGGER_TYPE.ONCE);
				map.put(DataProvisionInfoExt.RESOURCE_CLASS_NAME.getId(),
						dataProvisionInfo.getResourceClassName());
				map.put(DataProvisionInfoExt.START_TIME.getId(), calendar);
				map.put(DataProvisionInfoExt.MANAGED_DOMAIN_REOURCE_ID.getId(),
						managedDomainId);
				taskProperties.setProvisioningInfo(map);

				// One-time names carry a millisecond timestamp, so each call makes a separate task
				// instead of reusing one.
				taskName = getDataProvisioningTaskName(IDataProvisioningConstants.TRIGGER_TYPE.ONCE);
				if (taskName != null) {
					scheduledTaskInfo = this.createScheduledTaskObject(
							taskName, taskProperties);

					if (scheduledTaskInfo != null) {
						scheduledTaskInfo.setStartTime(calendar.getTime());
						scheduledTaskInfo
								.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
						try {
							this.taskSchedulerService
									.schedule(scheduledTaskInfo);
						} catch (TaskManagerException e) {
							logService.log(LogService.LOG_ERROR,
									"DataProvisioningManagerServiceImpl(createSchedulableProvision): msg: " + e.getMessage(), e);
							throw new DataProvisioningException(XoahSpiReqMesssageCodes
									.UpdateProvisionFailed, DataProvisioningException.DataProvisioningExceptionCode.Unknown, 
									XoahSpiReqMesssageCodes.UpdateProvisionFailed.getMessageFormat().format(null));
						}
					}
				}
			}
		}
		return scheduledTaskInfo;
	}

	private IScheduledTaskInfo createScheduledTaskObject(String taskName,
			DataProvisioningTaskProperties taskProperties) {
		// Stays null when no name is given, and both callers then skip scheduling.
		IScheduledTaskInfo scheduledTaskInfo = null;
		if (taskName != null) {
			// The task records the bundle's application id, the manager interface and provider id,
			// the factory class that will run it, the serialized properties and the current user,
			// with the RescheduleIfActive rule.
			scheduledTaskInfo = this.taskSchedulerService
					.instanceScheduledTaskInfo(OsgiUtils
							.getApplicationId(this.bundleContext.getBundle()),

					taskName,

					IDataProvisioningManagerService.class.getName(), this
							.getProviderId(),

					DataProvisioningTaskFactoryService.class.getName(),

					taskProperties.getBinaryValue(), SecurityUtils.getUserId(),

					IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
		}

		return scheduledTaskInfo;
	}

	private String getYearlyCronExpression(Calendar calendar) {
		// Six fields, seconds first, with '?' for day of week. Calendar.MONTH is zero-based, hence
		// +1: 09:00:00 on day 7 of March (MONTH 2) gives "0 0 9 7 3 ?".
		String cronExp = String.format("%1$d %2$d %3$d %4$d %5$d ?",
										calendar.get(Calendar.SECOND),
										calendar.get(Calendar.MINUTE),
										calendar.get(Calendar.HOUR_OF_DAY),
										calendar.get(Calendar.DAY_OF_MONTH),
										calendar.get(Calendar.MONTH) + 1);
		return cronExp;
	}

	private String getMonthlyCronExpression(Calendar calendar) {
		// Days after 28 become "L", the last day of the month, so the task runs in every month.
		// 14:05:30 on day 31 gives "30 5 14 L * ?", and on day 12 gives "30 5 14 12 * ?".
		String cronExp = String.format("%1$d %2$d %3$d %4$s * ?",
										calendar.get(Calendar.SECOND),
										calendar.get(Calendar.MINUTE),
										calendar.get(Calendar.HOUR_OF_DAY),
										calendar.get(Calendar.DAY_OF_MONTH) > 28 ? "L"
												: String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		return cronExp;
	}

	
	@Override
	public IScheduledTaskInfo updateSchedulableProvision(IScheduledTaskInfo scheduledTaskInfo,
			DataProvisionInfo dataProvisionInfo) throws DataProvisioningException  {
		if(dataProvisionInfo == null){
			throw new DataProvisioningException(XoahSpiReqMesssageCodes
					.InvalidDataProvisionInfo, DataProvisioningException.DataProvisioningExceptionCode.Unknown, 
					XoahSpiReqMesssageCodes.InvalidDataProvisionInfo.getMessageFormat().format(null));
		}
		DataProvisioningTaskProperties taskProperties = null;
		// Here only null is checked, not blank text, so any non-null value must exactly name a
		// TRIGGER_TYPE constant.
		final String cronExp = dataProvisionInfo.getCronExrpression();
		if (cronExp != null) {
			taskProperties = new DataProvisioningTaskProperties(
					getProviderId(), getId());
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(IDataProvisioningConstants.TRIGGER_TYPE.class.getName(),
					IDataProvisioningConstants.TRIGGER_TYPE.valueOf(cronExp));
			taskProperties.setProvisioningInfo(map);
		} else if (dataProvisionInfo.getStartTime() != null) {
			taskProperties = new DataProvisioningTaskProperties(
					getProviderId(), getId());
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(IDataProvisioningConstants.TRIGGER_TYPE.class.getName(),
					IDataProvisioningConstants.TRIGGER_TYPE.ONCE);
			map.put(DataProvisionInfoExt.RESOURCE_CLASS_NAME.getId(),
					dataProvisionInfo.getResourceClassName());
			map.put(DataProvisionInfoExt.START_TIME.getId(), dataProvisionInfo.getStartTime());
			map.put(DataProvisionInfoExt.MANAGED_DOMAIN_REOURCE_ID.getId(),
					this.xoaContextHolderService.getXoaContext().getManagedDomain().getResourceId());
			taskProperties.setProvisioningInfo(map);
		}
		
		// When the request has neither a trigger name nor a start time, the task is returned as
		// given and the scheduler is not called.
		if (taskProperties != null) {
			// Only the callback parameter is replaced; the task's cron expression, start time and
			// interval are left as they were.
			scheduledTaskInfo.setCallbackParam(taskProperties.getBinaryValue());
			try {
				taskSchedulerService.update(scheduledTaskInfo);
			} catch (TaskManagerException e) {
				logService.log(LogService.LOG_ERROR,
						"DataProvisioningManagerServiceImpl(updateSchedulableProvision): msg: " + e.getMessage(), e);
				throw new DataProvisioningException(XoahSpiReqMesssageCodes
						.UpdateProvisionFailed, DataProvisioningException.DataProvisioningExceptionCode.Unknown, 
						XoahSpiReqMesssageCodes.UpdateProvisionFailed.getMessageFormat().format(null));
			}
		}
		return scheduledTaskInfo;
	}

	@Override
	public IScheduledTaskInfo createSchedulableProvision(Collection<DataProvisionInfo> dataProvisionInfoList)
			throws DataProvisioningException {
		// Batch creation is always rejected with OperationNotSupported.
		throw new DataProvisioningException(XoahSpiReqMesssageCodes
				.OperationNotSupported, DataProvisioningException.DataProvisioningExceptionCode.Unknown, 
				XoahSpiReqMesssageCodes.OperationNotSupported.getMessageFormat().format(null));
	}

	@Override
	public IScheduledTaskInfo updateSchedulableProvision(IScheduledTaskInfo scheduledTaskInfo,
			Collection<DataProvisionInfo> dataProvisionInfoList)
			throws DataProvisioningException {
		// Batch update is likewise always rejected.
		throw new DataProvisioningException(XoahSpiReqMesssageCodes
				.OperationNotSupported, DataProvisioningException.DataProvisioningExceptionCode.Unknown, 
				XoahSpiReqMesssageCodes.OperationNotSupported.getMessageFormat().format(null));
	}

	
	
	
	public void initialized() {
		// Only logs; no state is set up here.
		logService.log(LogService.LOG_INFO,
				"DataProvisioningManagerServiceImpl initialized");
	}
	
	private IScheduledTaskInfo getDataProvisioningTask(IDataProvisioningConstants.TRIGGER_TYPE type) {
		// The name is rebuilt the same way as at creation; for ONCE it holds a fresh timestamp and
		// so will not match an earlier task.
		String taskName = this.getDataProvisioningTaskName(type);
		IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
				.getService(IScheduledTaskInfo.class.getName());  
		// Returns the task whose TaskName property equals that name, so the naming scheme must
		// stay stable for recurring tasks to be found again.
		return scheduledTasksListingService.getResourceById(
				IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskName.getId(), taskName);
	}
	
	private String getDataProvisioningTaskName(IDataProvisioningConstants.TRIGGER_TYPE type) {
		String taskName = "DataProvisioning.";
		// Switching on a null type throws NullPointerException. MONTHLY gives
		// "DataProvisioning.MONTHLY", and ONCE gives "DataProvisioning.ONCE_" followed by the
		// current milliseconds.
		switch (type) {
		case ONCE: {
			taskName = taskName.concat(IDataProvisioningConstants.TRIGGER_TYPE.ONCE.name()).concat("_" + System.currentTimeMillis());
			break;
		}
		case MONTHLY: {
			taskName = taskName.concat(IDataProvisioningConstants.TRIGGER_TYPE.MONTHLY.name());
			break;
		}
		case YEARLY: {
			taskName = taskName.concat(IDataProvisioningConstants.TRIGGER_TYPE.YEARLY.name());
			break;
		}
		}
		return taskName;
	}

}
