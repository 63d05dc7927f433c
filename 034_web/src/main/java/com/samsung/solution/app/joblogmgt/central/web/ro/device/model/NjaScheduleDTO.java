/*
 * Plain holder for one schedule's start date, schedule type, task name and mdId, with no checks on
 * any value.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.device.model;

import java.util.Date;

/**
 * Represents a job schedule.
 */
public class NjaScheduleDTO {

	private Date startDate;
	private String scheduleType;
	private String taskName;
	private Long mdId;
	
	public Date getStartDate() {
		return startDate;
	}
	
	/**
	 * Stores the caller's own Date object, which getStartDate returns unchanged, so mutating it
	 * elsewhere changes this schedule.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setScheduleType(String scheduleType) {
		this.scheduleType = scheduleType;
	}

	public String getScheduleType() {
		return scheduleType;
	}

	public void setMdId(Long mdId) {
		this.mdId = mdId;
	}

	public Long getMdId() {
		return mdId;
	}

	
}
