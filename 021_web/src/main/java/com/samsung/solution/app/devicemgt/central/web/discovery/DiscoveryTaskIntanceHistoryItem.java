/*
 * Extends a task history entry with two device counts for one discovery run: the constructor hands
 * the base entry to the superclass constructor and stores the counts beside it. The counts are
 * boxed, so null can stand for a count that is not known, and setters let them change afterwards.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

/**
 * A discovery task run in the task history, with the numbers of devices found and failed.
 */
public class DiscoveryTaskIntanceHistoryItem extends TaskInstanceHistoryItem {

	private static final long serialVersionUID = 1L;

	/**
	 * Nullable; the constructor stores whatever it is given, null included.
	 */
	private Integer numberOfFoundDevices;

	private Integer numberOfFailedDevices;

	public DiscoveryTaskIntanceHistoryItem(TaskInstanceHistoryItem item, Integer numberOfFoundDevices, Integer numberOfFailedDevices) {
		super(item);
		this.numberOfFoundDevices = numberOfFoundDevices;
		this.numberOfFailedDevices = numberOfFailedDevices;
	}

	public Integer getNumberOfFoundDevices() {
		return numberOfFoundDevices;
	}

	public void setNumberOfFoundDevices(Integer numberOfFoundDevices) {
		this.numberOfFoundDevices = numberOfFoundDevices;
	}

	public Integer getNumberOfFailedDevices() {
		return numberOfFailedDevices;
	}

	public void setNumberOfFailedDevices(Integer numberOfFailedDevices) {
		this.numberOfFailedDevices = numberOfFailedDevices;
	}
}
