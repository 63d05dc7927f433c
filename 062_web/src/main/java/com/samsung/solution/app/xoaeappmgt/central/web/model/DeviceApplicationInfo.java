package com.samsung.solution.app.xoaeappmgt.central.web.model;

import lombok.Getter;
import lombok.Setter;

/**
 * One application on one device as the device details screen shows it; every value is display text.
 */
@Getter
@Setter
public class DeviceApplicationInfo {
	private String id;
	private String appid;
	private String vendorid;
	private String name;
	private String version;
	private String release;
	private String description;
	private String provider;
	private String type;
	private String status;
	private String licenseType;
	private String licenseState;
	private String activationDate;
	private String expirationDate;
	private String weeksRemained;
	private String devices;
	private String users;
}
