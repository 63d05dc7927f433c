package com.samsung.solution.xoah.platform.ipc.application;

/**
 * What must be restarted after an application update, as given by the application's Restart entry.
 */
public enum RestartTypeEnum {
	None, System;

	/**
	 * Maps the Restart entry (case-insensitive) to a constant; a missing or unknown entry gives None.
	 */
	public static RestartTypeEnum toEnum(String restart_p) {
		if (restart_p != null) {
			for (RestartTypeEnum value : values()) {
				if (value.name().equalsIgnoreCase(restart_p.trim())) {
					return value;
				}
			}
		}
		return None;
	}
}
