/*
 * Serializable record that links an event log's id and description to the resource id of a managed
 * domain, offering a convenience constructor and plain accessors.
 */
package com.samsung.solution.xoah.spireq.central.dao.log;

import java.io.Serializable;

/**
 * Stored event log of a managed domain: its id and description.
 */
public class BeEventLogSetting implements Serializable {

	private static final long serialVersionUID = -5192437034851096652L;

	private Long id;
	private String logId;
	private String description;
	/**
	 * A primitive long, so an object built with the no-argument constructor has domain id 0 rather
	 * than null.
	 */
	private long managedDomainResourceId;

	public BeEventLogSetting() {
	}

	/**
	 * Fills every field except id, which stays null until setId is called.
	 */
	public BeEventLogSetting(String logId, String description, long managedDomainResourceId) {
		this.logId = logId;
		this.description = description;
		this.managedDomainResourceId = managedDomainResourceId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	public void setManagedDomainResourceId(long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}
}
