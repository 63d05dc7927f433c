/*
 * Builds scheduled-task descriptions for job-log collection. createScheduledTask asks the
 * scheduler service for a task info whose properties, serialized to bytes, hold the device list
 * plus the task factory's id and provider id. The runnable-task and update methods return null.
 * getId and getProviderId report the class name and provider literal that JoblogsCollectionHandler
 * uses to look this service up.
 */
package com.samsung.solution.app.joblogmgt.central.business.joblog.task;

import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.INjaJoblogCollectionService;

import java.util.Collection;
import java.util.UUID;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;

import org.osgi.service.log.LogService;

public class JoblogsCollectionService implements INjaJoblogCollectionService{

	private final LogService logService;
	private final JoblogsCollectionTaskFactoryService taskFactoryService;
	private final ITaskSchedulerService taskSchedulerService;

	public JoblogsCollectionService(final LogService logService,
			final JoblogsCollectionTaskFactoryService taskFactoryService,
			final ITaskSchedulerService taskSchedulerService) {
		this.logService = logService;
		this.taskFactoryService = taskFactoryService;
		this.taskSchedulerService = taskSchedulerService;
		
	}

	@Override
	public IScheduledTaskInfo createScheduledTask() {
		// Passes null as the device list.
		return createScheduledTask(null);
	}

	@Override
	public ITask createRunnableTask() {
		return null;
	}

	@Override
	public IScheduledTaskInfo createScheduledTask(
			Collection<IDevice> deviceList) {
		// The task name joins "Joblog Collection" and a random UUID with no separator, so each
		// call gets a distinct name. The owner is the current caller's user id from SecurityUtils.
		return this.taskSchedulerService.instanceScheduledTaskInfo(
				this.taskFactoryService.computeApplicationId(),
				"Joblog Collection" + UUID.randomUUID().toString(),
				INjaJoblogCollectionService.class.getName(), 
				taskFactoryService.getProviderId(),
				taskFactoryService.getId(),
				this.createJoblogCollectionSpiProperties(deviceList).getBinaryValue(), 
				SecurityUtils.getUserId(),
				IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
	}

	@Override
	public ITask createRunnableTask(Collection<IDevice> devices)
			throws JlmException {
		return null;
	}

	@Override
	public IScheduledTaskInfo updateScheduledTask(
			IScheduledTaskInfo taskToUpdate, Collection<IDevice> deviceList)
					throws JlmException {
		return null;
	}

	private JoblogsCollectionTaskProperties createJoblogCollectionSpiProperties(Collection<IDevice> deviceList){
		// The ids stored in the properties come from the task factory, not from this service's own
		// getId and getProviderId.
		return new JoblogsCollectionTaskProperties(deviceList, this.taskFactoryService.getId(), this.taskFactoryService.getProviderId());
	}

	@Override
	public String getId() {
		return JoblogsCollectionService.class.getName();
	}

	@Override
	public String getProviderId() {
		// The same literal the handler passes to getXoaService. Changing one without the other
		// makes the lookup return null.
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "Joblog Collection";
	}

	@Override
	public String getServiceClassName() {
		return ITaskFactorySpiService.class.getName();
	}

}
