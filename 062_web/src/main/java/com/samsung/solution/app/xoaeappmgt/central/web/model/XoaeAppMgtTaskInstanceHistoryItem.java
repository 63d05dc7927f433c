/*
 * Extends a task history item with counts of devices in the waiting, in-progress, stopped,
 * succeeded and failed states, built from an existing item plus the five counts.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import lombok.Getter;
import lombok.Setter;

public class XoaeAppMgtTaskInstanceHistoryItem extends TaskInstanceHistoryItem {
	
	/**
	 * Counts are boxed Integers, so any of them can hold null when the caller passes none.
	 */
	@Getter @Setter private Integer waitingDevices;
	@Getter @Setter private Integer inProgressDevices;
	@Getter @Setter private Integer stoppedDevices;
	@Getter @Setter private Integer succeedDevices;
	@Getter @Setter private Integer failedDevices;
	
	public XoaeAppMgtTaskInstanceHistoryItem(TaskInstanceHistoryItem taskInstanceHistoryItem, Integer waitingDevices,
			Integer inProgressDevices, Integer stoppedDevices, Integer succeedDevices, Integer failedDevices) {
		super(taskInstanceHistoryItem);
		this.failedDevices = failedDevices;
		this.inProgressDevices = inProgressDevices;
		this.stoppedDevices = stoppedDevices;
		this.succeedDevices = succeedDevices;
		this.waitingDevices = waitingDevices;
	}

	/**
	 * Equality and hashing defer to the superclass, so two items differing only in device counts
	 * compare equal.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
	
}
