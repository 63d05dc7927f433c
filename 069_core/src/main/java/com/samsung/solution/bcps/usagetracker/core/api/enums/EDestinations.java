/*
 * Names scan destinations with the counter text each maps to, and resolves a text or a name by
 * case-insensitive substring, taking the first match in declaration order.
 */
package com.samsung.solution.bcps.usagetracker.core.api.enums;

/**
 * Java class for EDestinations.
 *
 * EDestinations의 Java class입니다.
 */
public enum EDestinations {
	None        ("None"),
	Smb         ("smbCount"),
	Ftp         ("ftpCount"),
	Usb         ("usbfileCount"),
	Email       ("mailtoCount"),
	Pc          ("scantopcCount"),
	WebDav      ("webdavCount"),
	Local       ("sharedfileCount"),

	Custom      ("BCPSolutionCount")
	;
	private final String value;

	private EDestinations(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Null and text that matches nothing fall back to Custom, not None. fromValue("file") gives
	 * Usb because "usbfileCount" comes before "sharedfileCount".
	 */
	public static EDestinations fromValue(String v) {
		if (v != null)
			for (EDestinations c: EDestinations.values()) {
				if (c.value.toLowerCase().contains(v.toLowerCase())) {
					return c;
				}
			}
		return Custom;
	}
	/**
	 * Goes by constant name and falls back to None, not Custom.
	 */
	public static EDestinations fromName(String v) {
		if (v != null)
			for (EDestinations c: EDestinations.values()) {
				if (c.name().toLowerCase().contains(v.toLowerCase())) {
					return c;
				}
			}
		return None;
	}

}
