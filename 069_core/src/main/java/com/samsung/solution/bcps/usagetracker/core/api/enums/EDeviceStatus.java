/*
 * Lists connection and device-registration results, each with a text, and resolves a text to the
 * first constant whose text contains it, ignoring case, or to None.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for EDeviceStatus.
 *
 * EDeviceStatus의 Java class입니다.
 */
public enum EDeviceStatus {
	None("None"),
	Connected_Ok("ConnectedOk"),
	Connected_Version_Mismatched("VersionMismatched"),
	Connected_License_Expired("LicenseExpired"),
	Connection_Failed("ConnectionFailed"),
	Connection_Timeout("ConnectionTimeout"),

	Device_Added("DeviceAdded"),
	Device_LocalHost("NotAllowLocalhost"),
	Device_AlreadyExists("DeviceAlreadyExists"),
	Device_DoesNotExist("DeviceNotExist"),
	Device_Invalid_IP("DeviceInvalidIP")
	;

	private final String value;

	private EDeviceStatus(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Matches the text, not the name: fromValue("Connection") gives Connection_Failed as the first
	 * match, while fromValue("Device_Added") gives None because "DeviceAdded" has no underscore.
	 */
	public static EDeviceStatus fromValue(String v) {
		if (v != null)
			for (EDeviceStatus c: EDeviceStatus.values()) {
				if (c.value.toLowerCase().contains(v.toLowerCase())) {
					return c;
				}
			}
		return None;
	}
}
