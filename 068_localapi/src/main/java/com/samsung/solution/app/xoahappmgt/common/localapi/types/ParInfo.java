/*
 * A mutable serializable bean for one repository package. Callers fill it field by field through
 * the setters, and any part left unset stays at its default.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import java.io.Serializable;

/**
 * A package of the repository: its name and description and the central and site applications it
 * holds.
 */
public class ParInfo implements Serializable {

	private static final long serialVersionUID = 2870416529981230713L;

	/**
	 * A primitive, so it reads 0, not null, until setId runs.
	 */
	private long id;

	private String name;

	private String description;

	/**
	 * Central and site applications are kept apart; either one is null until it is set.
	 */
	private ApplicationInfo centralApplicationInfo;

	private ApplicationInfo siteApplicationInfo;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ApplicationInfo getCentralApplicationInfo() {
		return centralApplicationInfo;
	}

	public void setCentralApplicationInfo(ApplicationInfo centralApplicationInfo) {
		this.centralApplicationInfo = centralApplicationInfo;
	}

	public ApplicationInfo getSiteApplicationInfo() {
		return siteApplicationInfo;
	}

	public void setSiteApplicationInfo(ApplicationInfo siteApplicationInfo) {
		this.siteApplicationInfo = siteApplicationInfo;
	}
}
