/*
 * Mutable holder with Lombok-generated getters and setters describing one install action.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class InstallActionInfo {
	/**
	 * Boxed Long, so an unset device id stays null.
	 */
	private Long deviceId;
	private String repositoryFileName;
	private String repositoryFileVersion;
	private String applicationName;
	private String applicationVersion;
	private String applicationId;
}
