/*
 * Extends a task run history item with two device counts. Each constructor lets the parent copy
 * the run's own data, from either an existing history item or a completed task, and then stores
 * the counts as given.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import net.obsalio.scheduler.ICompletedTaskInfo;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

/**
 * A configuration task run in the task history, with the numbers of devices configured and failed.
 */
public class ConfigurationTaskInstanceHistoryItem extends TaskInstanceHistoryItem {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so null is accepted; neither constructor checks that the counts are non-negative or
	 * consistent with each other.
	 */
	private Integer numberOfConfiguredDevices;

	private Integer numberOfFailedDevices;

	public ConfigurationTaskInstanceHistoryItem(TaskInstanceHistoryItem item, Integer numberOfConfiguredDevices, Integer numberOfFailedDevices) {
		super(item);
		this.numberOfConfiguredDevices = numberOfConfiguredDevices;
		this.numberOfFailedDevices = numberOfFailedDevices;
	}

	/**
	 * Differs from the other constructor only in what the parent copies from.
	 */
	public ConfigurationTaskInstanceHistoryItem(ICompletedTaskInfo completedTaskInfo, Integer numberOfConfiguredDevices, Integer numberOfFailedDevices) {
		super(completedTaskInfo);
		this.numberOfConfiguredDevices = numberOfConfiguredDevices;
		this.numberOfFailedDevices = numberOfFailedDevices;
	}

	public Integer getNumberOfConfiguredDevices() {
		return numberOfConfiguredDevices;
	}

	public void setNumberOfConfiguredDevices(Integer numberOfConfiguredDevices) {
		this.numberOfConfiguredDevices = numberOfConfiguredDevices;
	}

	public Integer getNumberOfFailedDevices() {
		return numberOfFailedDevices;
	}

	public void setNumberOfFailedDevices(Integer numberOfFailedDevices) {
		this.numberOfFailedDevices = numberOfFailedDevices;
	}
}
