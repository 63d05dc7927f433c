/*
 * Turns a scheduler task and the optional callback parameters of its device service into a
 * snapshot for display: enum values become their names, and device ids and property ids are copied
 * into lists this object owns. Everything is set in the constructor and there are no setters, but
 * the getters hand out the internal lists themselves.
 */
package com.samsung.solution.app.devicemgt.central.web.datacollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import net.obsalio.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.IScheduledTaskInfo;

/**
 * A data collection schedule as the data collection screen lists it: its name, timing and state,
 * and the devices and property ids it collects.
 */
public class DataCollectionSchedule {

	private final Long id;
	private final String taskName;
	private final String cronExpression;
	/**
	 * Holds the enum constant's name(), or null when the task has no recurring interval, so
	 * renaming a constant changes the text sent out.
	 */
	private final String recurringInterval;
	private final String state;
	private final Date startTime;
	private final Date nextTime;
	private final Date endTime;
	/**
	 * Start empty and are filled only when the callback parameters carry devices or properties, so
	 * their getters return an empty list rather than null.
	 */
	private final Collection<Long> deviceIds = new ArrayList<Long>();
	private final Collection<String> properties = new ArrayList<String>();

	/**
	 * @param callBackParam the devices and properties of the schedule, or null when unknown
	 */
	public DataCollectionSchedule(IScheduledTaskInfo scheduledTaskInfo, IDeviceServiceTypeCallBackParam callBackParam) {
		this.id = scheduledTaskInfo.getResourceId();
		this.taskName = scheduledTaskInfo.getTaskName();
		this.cronExpression = scheduledTaskInfo.getCronExpression();
		this.recurringInterval = scheduledTaskInfo.getRecurringInterval() == null ? null
				: scheduledTaskInfo.getRecurringInterval().name();
		this.state = scheduledTaskInfo.getState() == null ? null : scheduledTaskInfo.getState().name();
		this.startTime = scheduledTaskInfo.getStartTime();
		this.nextTime = scheduledTaskInfo.getNextTime();
		this.endTime = scheduledTaskInfo.getEndTime();
		if (callBackParam != null) {
			if (callBackParam.getDeviceResourceIds() != null) {
				// addAll copies the ids into this list, so later changes to the callback's
				// collection do not show up here.
				deviceIds.addAll(callBackParam.getDeviceResourceIds());
			}
			if (callBackParam.getProperties() != null) {
				for (IProperty<?> property : callBackParam.getProperties()) {
					// Only each property's id is kept, not its value; since this is a list, two
					// properties with the same id add that id twice.
					properties.add(property.getId());
				}
			}
		}
	}

	public Long getId() {
		return id;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public String getRecurringInterval() {
		return recurringInterval;
	}

	public String getState() {
		return state;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getNextTime() {
		return nextTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	/**
	 * Returns the internal list, so a caller that changes it changes this schedule too.
	 */
	public Collection<Long> getDeviceIds() {
		return deviceIds;
	}

	public Collection<String> getProperties() {
		return properties;
	}
}
