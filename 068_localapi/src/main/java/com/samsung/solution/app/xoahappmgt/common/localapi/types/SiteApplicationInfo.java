/*
 * A mutable serializable bean for one application as a site manager reports it; all five fields
 * are plain strings.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import java.io.Serializable;

/**
 * An application as a site manager reports it: identity, name and run state.
 */
public class SiteApplicationInfo implements Serializable {

	private static final long serialVersionUID = 5582603127940366913L;

	private String appId;

	private String vendorId;

	private String version;

	private String name;

	/**
	 * Kept as free text; nothing here checks it against the constant names of AppRuntimeState.
	 */
	private String state;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
