/*
 * Names device attributes with their text keys and resolves a text to the first constant whose
 * text contains it, ignoring case, or to NONE.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for EDeviceInfo.
 *
 * EDeviceInfo의 Java class입니다.
 */
public enum EDeviceInfo {
	NONE("None"),
	ACCESS_IP("AccessIP"),
	DISPLAY_NAME("DisplayName"),
	DEVICE_KEY("DeviceKey"),
	DEVICE_STATUS("DeviceStatus"),
	SERIAL_NUMBER("SerailNumber"),

	RESERVED("Reserved")
	;

	private final String value;

	private EDeviceInfo(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * For example, fromValue("key") gives DEVICE_KEY and fromValue("name") gives DISPLAY_NAME.
	 */
	public static EDeviceInfo fromValue(String v) {
		if (v != null)
			for (EDeviceInfo c: EDeviceInfo.values()) {
				if (c.value.toLowerCase().contains(v.toLowerCase())) {
					return c;
				}
			}
		return NONE;
	}


}
