/*
 * Extends a base task history item with three added fields. The constructor hands the given item
 * to the superclass constructor and stores the two counts and the info text as given.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

/**
 * A file storage task history item extended with the counts of succeeded and failed devices and
 * the operation (install, uninstall or download) it ran.
 */
public class DevicesTaskIntanceHistoryItem extends TaskInstanceHistoryItem {

	/**
	 * Boxed Integers, so either count may be null.
	 */
	private Integer foundDevices;
	private Integer notFoundDevices;
	private String info;

	public DevicesTaskIntanceHistoryItem(TaskInstanceHistoryItem item, Integer foundDevices, Integer notFoundDevices, String info) {
		super(item);
		this.foundDevices = foundDevices;
		this.notFoundDevices = notFoundDevices;
		this.info = info;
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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * hashCode and equals defer to the superclass, so the three added fields play no part in
	 * equality. Two items that differ only in their counts or info compare equal when their base
	 * parts do.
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
