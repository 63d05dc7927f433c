/*
 * Takes a snapshot of a schedule history item and of the devices in its callback parameter at
 * construction, then exposes it only through getters. The object does not change afterwards,
 * except through the dates and the device collection it shares with its sources. Equality and hash
 * code use only the id, so two items with the same id are equal even when their other fields
 * differ, and all items with a null id are equal to each other.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import net.obsalio.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.obsalio.scheduler.RecurringIntervalEnum;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem;

/**
 * A scheduled configuration task in the task history, with the devices it targets.
 */
public class ConfigurationScheduleHistoryItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String taskName;

	private String taskType;

	private String userId;

	private Date startTime;

	private Date nextTime;

	private Date endTime;

	private RecurringIntervalEnum recurringInterval;

	private String cronExpression;

	private String state;

	private int numberOfInstances;

	private Collection<Long> deviceResourceIds;

	public ConfigurationScheduleHistoryItem(ScheduleHistoryItem item, IDeviceServiceTypeCallBackParam callbackParam) {
		this.id = item.getId();
		this.taskName = item.getTaskName();
		this.taskType = item.getTaskType();
		this.userId = item.getUserId();
		this.startTime = item.getStartTime();
		this.nextTime = item.getNextTime();
		this.endTime = item.getEndTime();
		this.recurringInterval = item.getRecurringInterval();
		this.cronExpression = item.getCronExpression();
		this.state = item.getState();
		this.numberOfInstances = item.getNumberOfInstances();
		// A null callback parameter gives a null device list rather than an empty one; the
		// collection is kept as returned, not copied.
		this.deviceResourceIds = (callbackParam == null) ? null : callbackParam.getDeviceResourceIds();
	}

	public Long getId() {
		return id;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getTaskType() {
		return taskType;
	}

	public String getUserId() {
		return userId;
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

	public RecurringIntervalEnum getRecurringInterval() {
		return recurringInterval;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public String getState() {
		return state;
	}

	public int getNumberOfInstances() {
		return numberOfInstances;
	}

	public Collection<Long> getDeviceResourceIds() {
		return deviceResourceIds;
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which matches equals, where two null ids compare equal.
		return (id == null) ? 0 : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof also accepts subclasses, so a subclass instance with the same id is equal to
		// this one.
		if (!(obj instanceof ConfigurationScheduleHistoryItem)) {
			return false;
		}
		ConfigurationScheduleHistoryItem other = (ConfigurationScheduleHistoryItem) obj;
		return (id == null) ? other.id == null : id.equals(other.id);
	}
}
