/*
 * Mutable holder for the descriptor values of a plug-in package: its app id, name, version,
 * description and dependencies. The dependencies are kept as a single string rather than a list,
 * and every field stays null until its setter is called.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repomanager.apputils;

/**
 * Meta information read from the descriptor of a plug-in package.
 */
public class PluginAppMetaInfo {

	private String appId;

	private String name;

	private String version;

	private String description;

	private String dependencies;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDependencies() {
		return dependencies;
	}

	public void setDependencies(String dependencies) {
		this.dependencies = dependencies;
	}
}
