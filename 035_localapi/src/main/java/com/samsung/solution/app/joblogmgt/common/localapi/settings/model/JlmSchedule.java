/*
 * Mutable holder for one schedule: a start date, a schedule kind, a task name and a media id, with
 * plain getters and setters and no validation; unset object fields stay null.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.settings.model;

import java.util.Date;

/**
 * JLM schedule model.
 */
public class JlmSchedule {
	
	public static enum TaskScheduleType {OnceNotScheduled, OnceScheduled};
	
	private Date startDate;
	private TaskScheduleType scheduleType;
	private String TaskName;
	/**
	 * Primitive, so it reads 0 until setMdId is called and can never be null.
	 */
	private long mdId;
	
	/**
	 *  Schedule start date.
	 */
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public void setTaskName(String taskName) {
		TaskName = taskName;
	}
	public String getTaskName() {
		return TaskName;
	}
	public void setScheduleType(TaskScheduleType scheduleType) {
		this.scheduleType = scheduleType;
	}
	public TaskScheduleType getScheduleType() {
		return scheduleType;
	}
	/**
	 *  Media id of the collection schedule.
	 *  
	 * @param mdId
	 */
	public void setMdId(long mdId) {
		this.mdId = mdId;
	}
	public long getMdId() {
		return mdId;
	}
}
