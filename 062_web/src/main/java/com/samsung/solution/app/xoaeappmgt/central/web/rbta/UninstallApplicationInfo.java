/*
 * Mutable holder of five String properties (id, appName, appId, vendorId, version), each null
 * until its setter is called.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

/**
 * The implicit no-argument constructor and matching get/set pairs follow the JavaBean pattern, so
 * bean-based tools can read and fill it by property name.
 */
public class UninstallApplicationInfo {

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String id;

	public String getAppName() {
		return this.appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	private String appName;

	public String getAppId() {
		return this.appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	private String appId;

	public String getVendorId() {
		return this.vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	private String vendorId;

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	private String version;

}
