package com.samsung.solution.app.devicemgt.central.web.datacollection;

import java.util.Date;

import net.obsalio.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.obsalio.scheduler.ICompletedTaskInfo;

/**
 * One finished data collection run as the result list shows it: the schedule it belongs to, when
 * it ran, how it ended, and how many devices it covered.
 */
public class DataCollectionResult {

	private final Long id;
	private final Long scheduleId;
	private final String taskName;
	private String scheduleTaskName;
	private final String state;
	private final String stateDescription;
	private final Date startTime;
	private final Date endTime;
	private final int numberOfDevices;

	/**
	 * @param callBackParam the devices and properties of the run, or null when unknown
	 */
	public DataCollectionResult(ICompletedTaskInfo completedTaskInfo, IDeviceServiceTypeCallBackParam callBackParam) {
		this.id = completedTaskInfo.getResourceId();
		this.scheduleId = completedTaskInfo.getScheduledTaskResourceId();
		this.taskName = completedTaskInfo.getTaskName();
		this.state = completedTaskInfo.getTaskState() == null ? null : completedTaskInfo.getTaskState().name();
		this.stateDescription = completedTaskInfo.getTaskStateDescription();
		this.startTime = completedTaskInfo.getStartTime();
		this.endTime = completedTaskInfo.getEndTime();
		this.numberOfDevices = callBackParam == null || callBackParam.getDeviceResourceIds() == null ? 0
				: callBackParam.getDeviceResourceIds().size();
	}

	public Long getId() {
		return id;
	}

	public Long getScheduleId() {
		return scheduleId;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getScheduleTaskName() {
		return scheduleTaskName;
	}

	public void setScheduleTaskName(String scheduleTaskName) {
		this.scheduleTaskName = scheduleTaskName;
	}

	public String getState() {
		return state;
	}

	public String getStateDescription() {
		return stateDescription;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public int getNumberOfDevices() {
		return numberOfDevices;
	}
}
