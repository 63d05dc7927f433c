/*
 * Adds five per-state device counts (waiting, in progress, stopped, succeeded and failed) to a
 * task instance history item. The constructor passes the source item to the parent constructor and
 * stores the counts as given, so any of them may be null. hashCode and equals only call the
 * parent's versions. As a result the counts play no part in equality: two items that differ only
 * in their counts behave the same in sets and maps.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

/**
 * A firmware update task history item extended with the number of devices in each action state.
 */
public class FirmwareMgtTaskInstanceHistoryItem extends TaskInstanceHistoryItem {

	/**
	 * These counts are not checked against one another. Nothing here requires their sum to match
	 * the number of devices in the task.
	 */
	private Integer waitingDevices;
	private Integer inProgressDevices;
	private Integer stoppedDevices;
	private Integer succeedDevices;
	private Integer failedDevices;

	/**
	 * The item is handed to the parent constructor, which decides what is taken over from it. The
	 * five counts are kept exactly as passed.
	 */
	public FirmwareMgtTaskInstanceHistoryItem(TaskInstanceHistoryItem item, Integer waitingDevices, Integer inProgressDevices,
			Integer stoppedDevices, Integer succeedDevices, Integer failedDevices) {
		super(item);
		this.waitingDevices = waitingDevices;
		this.inProgressDevices = inProgressDevices;
		this.stoppedDevices = stoppedDevices;
		this.succeedDevices = succeedDevices;
		this.failedDevices = failedDevices;
	}

	public Integer getWaitingDevices() {
		return waitingDevices;
	}

	public void setWaitingDevices(Integer waitingDevices) {
		this.waitingDevices = waitingDevices;
	}

	public Integer getInProgressDevices() {
		return inProgressDevices;
	}

	public void setInProgressDevices(Integer inProgressDevices) {
		this.inProgressDevices = inProgressDevices;
	}

	public Integer getStoppedDevices() {
		return stoppedDevices;
	}

	public void setStoppedDevices(Integer stoppedDevices) {
		this.stoppedDevices = stoppedDevices;
	}

	public Integer getSucceedDevices() {
		return succeedDevices;
	}

	public void setSucceedDevices(Integer succeedDevices) {
		this.succeedDevices = succeedDevices;
	}

	public Integer getFailedDevices() {
		return failedDevices;
	}

	public void setFailedDevices(Integer failedDevices) {
		this.failedDevices = failedDevices;
	}

	/**
	 * Delegates to the parent, so a change in a count never changes the hash code. This keeps the
	 * hash code in line with equals.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Only the parent's comparison is used, so two objects whose counts differ can still be equal.
	 */
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
