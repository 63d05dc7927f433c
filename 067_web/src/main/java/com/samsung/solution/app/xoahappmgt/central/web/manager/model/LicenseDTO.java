package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import java.util.Calendar;

import lombok.Getter;
import lombok.Setter;

/**
 * One license of a plug-in as the license list shows it.
 */
@Getter
@Setter
public class LicenseDTO {
	private Long id;
	private String licenseType;
	private String state;
	private Calendar expirationDate;
	private int deviceCount;
}
