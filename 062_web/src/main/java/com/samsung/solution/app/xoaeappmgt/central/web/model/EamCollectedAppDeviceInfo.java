package com.samsung.solution.app.xoaeappmgt.central.web.model;

import lombok.Getter;
import lombok.Setter;

/**
 * One device holding a collected application, with the state of the application there.
 */
@Getter
@Setter
public class EamCollectedAppDeviceInfo {
	private Integer deviceId;
	private String networkName;
	private String modelName;
	private String appVersion;
	private String appStatus;
	private String licenseState;
	private String licenseType;
}
