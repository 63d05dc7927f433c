/*
 * Asks an injected system control service whether the web UI is available, and answers false when
 * that call throws.
 */
package com.samsung.solution.app.uiportal.root.webapp;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.systemcontrol.ISystemControlService;

import java.util.Arrays;

public class SystemControlServiceCheck {
	private static ISystemControlService systemchecker = null;

	public SystemControlServiceCheck(ISystemControlService systemChecker) {
		// This field is static, so each construction replaces the service that every instance
		// sees.
		SystemControlServiceCheck.systemchecker = systemChecker;
	}

	public Boolean isWebUiAvailable() {
		Boolean isAvailable = false;
		try {
			isAvailable = systemchecker.isWebUiAvailable();
		} catch (Exception e) {
			System.out.println(Arrays.toString(e.getStackTrace()));
		}
		return isAvailable;
	}
}
