/*
 * Extends a task instance history item with counts of found and not-found devices. It is built by
 * passing an existing item to the parent constructor and adding the two counts.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.device.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

public class DevicesTaskInstanceHistoryItem extends TaskInstanceHistoryItem {
	private Integer foundDevices;
	private Integer notFoundDevices;
	
	public DevicesTaskInstanceHistoryItem(TaskInstanceHistoryItem item, Integer foundDevices, Integer notFoundDevices) {
		super(item);
		this.foundDevices = foundDevices;
		this.notFoundDevices = notFoundDevices;
	}

	public Integer getFoundDevices() {
		return foundDevices;
	}

	public void setFoundDevices(Integer foundDevices) {
		this.foundDevices = foundDevices;
	}

	public Integer getNotFoundDevices() {
		return notFoundDevices;
	}

	public void setNotFoundDevices(Integer notFoundDevices) {
		this.notFoundDevices = notFoundDevices;
	}
	
	
	/**
	 * Both hashCode and equals only call the parent versions and add no check of the two counts.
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
